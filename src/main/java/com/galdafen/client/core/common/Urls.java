/*
 * Holds the client's server endpoints as public static strings, each built by appending an
 * index.php query to host. In every query g is App, m names a server module and a names an action
 * within it, so related endpoints share an m value. All strings are computed once, in declaration
 * order, when the class is initialised, and callers read the fields directly and add their own
 * request parameters. UIHelper.loadImage also uses HTTP and host to turn server-relative image
 * paths into full addresses.
 */
package com.galdafen.client.core.common;

/**
 * The fields are static but not final, so any code may reassign them. Because each endpoint is
 * concatenated when the class initialises, reassigning host later changes only code that reads
 * host itself, such as loadImage, while every endpoint keeps the prefix it had at start-up.
 */
public class Urls {
	/**
	 * Static initialisers run top to bottom, so HTTP must stay above host and host above each
	 * endpoint; a field that read host before it was assigned would start with the text null. HTTP
	 * is also the marker loadImage searches for: a url containing it is used as given, and any
	 * other is prefixed with host.
	 */
	public static String HTTP = "http://";

	/** 正式地址 */
	public static String host = HTTP + "app.learning-service.example";

	/** 自动登录 */
	public static String accessLogin = host + "/index.php?g=App&m=Login&a=accesslogin";
	/** 登录 */
	public static String login = host + "/index.php?g=App&m=Login&a=login";
	/** 更新 */
	public static String updateApp = host + "/index.php?g=App&m=Index&a=android";
	/** 设备信息上传*/
	public static String DevicePostUrl = host + "/index.php?g=App&m=Login&a=verifyDevice_info";
	/** 注册*/
	public static String register = host + "/index.php?g=App&m=Login&a=register";
	/** 验证 */
	public static String codeUrl = host + "/index.php?g=App&m=Login&a=appSendcode";
	/**
	 * forgetpwd is the same string as codeUrl, with m=Login and a=appSendcode, so both names reach
	 * one server action. Any difference between the two flows has to travel in the request
	 * parameters the caller sends.
	 */
	public static String forgetpwd = host + "/index.php?g=App&m=Login&a=appSendcode";
	/** banner */
	public static String bannerUrl = host + "/index.php?g=App&m=Index&a=getIndexAd";
	/** 文章标记 */
	public static String addreadLog = host + "/index.php?g=App&m=Tips&a=addreadLog";
	/** newsCate */
	public static String newsCate = Urls.host + "/index.php?g=App&m=Index&a=news_cate";
	/**首页文章详情 h5*/
	public static String newsH5 = Urls.host + "/index.php?g=App&m=Index&a=newsH5App";
	/** 评论列表 */
	public static String commentedList = Urls.host + "/index.php?g=App&m=Index&a=getNewsComment";
	/** 首页文章详情*/
	public static String newsDetail = Urls.host + "/index.php?g=App&m=Index&a=newsDetail";
	/** 首页文章收藏*/
	public static String collectNews = Urls.host + "/index.php?g=App&m=Index&a=collectNews";

	/** 关注达人*/
	public static String followMaster = Urls.host + "/index.php?g=App&m=Index&a=followMaster";
	/** 首页评论点赞*/
	public static String zanNewsComment = Urls.host + "/index.php?g=App&m=Index&a=zanNewsComment";
	/** 首页文章点赞*/
	public static String zanNews = Urls.host + "/index.php?g=App&m=Index&a=zanNews";
	/** 首页评论*/
	public static String addComment = Urls.host + "/index.php?g=App&m=Index&a=addComment";
	/** 视频*/
	public static String allVideoList= host + "/index.php?g=App&m=Index&a=videoList";
	/** newsList*/
	public static String newsList = host + "/index.php?g=App&m=Index&a=newsList";
	/** tipsRoundRec*/
	public static String tipsRoundRec = host + "/index.php?g=App&m=Tips&a=tipsRoundRec";
	/** tipsCate*/
	public static String tipsCate = host + "/index.php?g=App&m=Tips&a=tipsCate";
	/** collectInfo*/
	public static String collectInfo = host + "/index.php?g=App&m=User&a=collectInfo";
	/** collectInfodel*/
	public static String collectInfodel = host + "/index.php?g=App&m=User&a=collectInfodel";
	/** videoDetail*/
	public static String videoDetail = host + "/index.php?g=App&m=Index&a=videoDetail";

	/** 课程模块 */
	/** recommendsCourse*/
	public static String recommendsCourse = host + "/index.php?g=App&m=Course&a=recommends";
	/** courseList*/
	public static String courseList = host + "/index.php?g=App&m=Course&a=course_list";
	/** courseDetail*/
	public static String courseDetail = host + "/index.php?g=App&m=Course&a=course_detail";

	/** 课程h5*/
	public static String courseH5 = host + "/index.php?g=App&m=Course&a=h5&aid=";
	/** 课程评论列表 */
	public static String course_comments = host	+ "/index.php?g=App&m=Course&a=course_comments";
	/* 评论 - 举报 */
	public static String comment_report = host + "/index.php?g=App&m=Course&a=comment_report";
	/* 视频 - 目录 */
	public static String course_culums = host + "/index.php?g=App&m=Course&a=course_culums";
	/* 评论 - 点赞 */
	public static String commentZan = host + "/index.php?g=App&m=Course&a=post_comment_zan";
	/* 我的关注话题管理*/
	public static String myTopic = host + "/index.php?g=App&m=TopicManage&a=index";
	/**课程评论*/
	public static String post_comment= host + "/index.php?g=App&m=Course&a=post_comment";

	/**
	 * 名师答疑模块
	 *
	 */
	/**话题问题集合*/
	public static String topicList = host + "/index.php?g=App&m=Topic&a=issueList";

	/** issueIndexList（推荐问题列表）  */
	public static String issueIndexList = host + "/index.php?g=App&m=Topic&a=issueIndexList";

	/** tipsCate（话题分类）  */
	public static String topTipsCate = host + "/index.php?g=App&m=Topic&a=tipsCate";

	/**关注问题*/
	public static String followIssue = host + "/index.php?g=App&m=Topic&a=followIssue";
	/**问题详情 */

	public static String getIssueDetail= host + "/index.php?g=App&m=Topic&a=getIssueDetail";
	/** 解答列表 */
	public static String getSolutionList= host + "/index.php?g=App&m=Topic&a=getSolutionList";
	/** 达人列表  */
	public static String gerMasterList = host + "/index.php?g=App&m=Index&a=gerMasterList";
	/**邀请*/
	public static String inviteMaster =	host + "/index.php?g=App&m=Topic&a=inviteMaster";
	/**达人回复问题*/
	public static String addSolution = host + "/index.php?g=App&m=Topic&a=addSolution";
	/**话题问题集合 (发布问题  选择话题）*/
	public static String issueListbytopic = host + "/index.php?g=App&m=Topic&a=issueListbytopic";
	/**发布问题*/
	public static String addIssue = host + "/index.php?g=App&m=Topic&a=addIssue";
	/**问题图片上传*/
	public static String uploadsImgone = host + "/index.php?g=App&m=User&a=uploadsImg";
	/**解答详情*/
	public static String getSolutionDetail = host + "/index.php?g=App&m=Topic&a=getSolutionDetail";
	/**解答点赞*/
	public static String  zanSolution= host + "/index.php?g=App&m=Topic&a=zanSolution";
	/**解答评论列表*/
	public static String  anwserCommentList= host + "/index.php?g=App&m=Topic&a=getCommentList";
	/**
	 * Callers extend endpoints in different ways. courseH5 ends in aid= and takes an id appended
	 * directly, while mineAboutUs and booksUrl already fix id. Plain ones such as this need each
	 * added parameter to begin with an ampersand, because the query already has its question mark.
	 */
	public static String  commentSolution= host + "/index.php?g=App&m=Topic&a=commentSolution";
	/**
	 * replyComment shares m=Topic with commentSolution and zanComment. Course comments instead use
	 * post_comment, comment_report and post_comment_zan under m=Course, so each comment feature is
	 * tied to its module by the m value.
	 */
	public static String  replyComment= host + "/index.php?g=App&m=Topic&a=replyComment";

	/** my_topic即话题页面 */
	/** fansList我的粉丝*/
	public static String fansList = host + "/index.php?g=App&m=TopicManage&a=fansList";
	/** userList*/
	public static String userList = host + "/index.php?g=App&m=TopicManage&a=userList";
	/** topicIssueList*/
	public static String topicIssueList = host + "/index.php?g=App&m=TopicManage&a=topicIssueList";
	/** attionTopicList*/
	public static String attionTopicList = host + "/index.php?g=App&m=TopicManage&a=topicList";
	/** myTopicIssue 我的话题问题*/
	public static String myTopicIssue = host + "/index.php?g=App&m=TopicManage&a=myTopicIssue";
	/** mySolutionList我的解答*/
	public static String mySolutionList = host + "/index.php?g=App&m=TopicManage&a=mySolutionList";

	/**评论点赞*/
	public static String zanComment = host + "/index.php?g=App&m=Topic&a=zanComment";
	/**回复列表*/
	public static String replyList = host + "/index.php?g=App&m=Message&a=replyList";
	/**收到赞列表*/
	public static String zansList = host + "/index.php?g=App&m=Message&a=zansList";
	/**关注列表*/
	public static String followList = host + "/index.php?g=App&m=Message&a=followList";

	/**名师直播*/
	public static String getMasterLive = host + "/index.php?g=App&m=Index&a=getMasterLive";
	/**名师直播 所有*/
	public static String getMasterLiveAll = host + "/index.php?g=App&m=Index&a=getMasterLiveAll";
	/**推荐消息*/
	public static String tipsList = host + "/index.php?g=App&m=Tips&a=tipsList";



	/***************************************************/
	/**我的页面*/
	/**mine_check_wxc*/
	public static String mineWxcheck = host + "/index.php?g=App&m=User&a=checkWechatId";
	/** mine_user_info*/
	public static String mineUserInfoSave = host + "/index.php?g=App&m=User&a=editUserInfo";
	/** mine_user_info*/
	public static String mineUserInfoUrl = host + "/index.php?g=App&m=User&a=userIndex";
	/** mine_user_password*/
	public static String mineUserPassword = host + "/index.php?g=App&m=User&a=alterPassword";
	/** mine_user_feedback*/
	public static String mineUserFeedback = host + "/index.php?g=App&m=User&a=feedBack";
	/** mine_aboutUs*/
	public static String mineAboutUs = host + "/index.php?g=App&m=Index&a=getH5&id=1";
	/** mine_collect_url*/
	public static String mineCollectUrl = host + "/index.php?g=App&m=User&a=myCollectList";
	/** mine_orders_url*/
	public static String mineOrdersUrl = host + "/index.php?g=App&m=User&a=myorders";
	/** mine_course_history_url*/
	public static String mineCourseHistoryUrl = host + "/index.php?g=App&m=User&a=myhistory";
	/** mine_coupons_url*/
	public static String mineCouponsUrl = host + "/index.php?g=App&m=User&a=mycoupons";
	/** mine_coupons_num_url*/
	public static String mineCouponsNumUrl = host + "/index.php?g=App&m=User&a=mycoupons_num";
	/**mine_coupons_post_url*/
	public static String mineCouponsPostUrl = host + "/index.php?g=App&m=User&a=mycoupons_post";
	/**mycoupons*/

	public static String mycoupons = host + "/index.php?g=App&m=User&a=mycoupons";


	/**下单*/
	public static String post_order= host + "/index.php?g=App&m=Course&a=post_order";

	/**支付*/
	public static String alipayType= host + "/index.php?g=App&m=Alipay&a=alipay";
	/**
	 * Course payments use the Alipay and Wxpay modules and VIP payments use AlipayVip and
	 * WxpayVip. The action names alipay and wxpay repeat across both pairs, so only m tells a
	 * course payment from a VIP one.
	 */
	public static String wxpayType= host + "/index.php?g=App&m=Wxpay&a=wxpay";

	/**播放记录提交*/
	public static String myhistory_post= host + "/index.php?g=App&m=User&a=myhistory_post";

	/**userIndex*/
	public static String userIndex= host + "/index.php?g=App&m=User&a=userIndex";
	/**wxlogin*/
	public static String wxlogin= host + "/index.php?g=App&m=Login&a=wxlogin";

	/**我的头像上传*/
	public static String uploadsAvatar= host + "/index.php?g=App&m=User&a=uploadsAvatar";


	/**getMemberInfo*/
	public static String getMemberInfo= host + "/index.php?g=App&m=User&a=getMemberInfo";


	/**管理页面*/
	/**教学管理*/
	public static String verbalCate = host + "/index.php?g=App&m=VerbalTrick&a=verbalCate";

	/**实操*/
	/**getTeachList*/
	public static String getTeachList = host + "/index.php?g=App&m=Practicalteach&a=getTeachList";

	/**vip会员介绍*/
	public static String vipInfo = host + "/index.php?g=App&m=VipRecharge&a=vipInfo";

	/**口才模块*/
	/**getVervalListbycate*/
	public static String getVervalListbycate = host + "/index.php?g=App&m=VerbalTrick&a=getVervalListbycate";
	/**getVervalListbywords*/
	public static String getVervalListbywords = host + "/index.php?g=App&m=VerbalTrick&a=getVervalListbywords";
	/**VerBal addreadLog*/
	public static String verBalAddreadLog = host + "/index.php?g=App&m=VerbalTrick&a=addreadLog";
	/**热门搜索词*/
	public static String getSearchHotwords = host + "/index.php?g=App&m=VerbalTrick&a=getSearchHotwords";
	/**获取当前用户的搜索记录*/
	public static String getSearchHistory = host + "/index.php?g=App&m=VerbalTrick&a=getSearchHistory";

	/**购买vip服务*/
	public static String buyVipService = host + "/index.php?g=App&m=VipRecharge&a=buyVipService";
	/**vip支付*/
	public static String alipayVip= host + "/index.php?g=App&m=AlipayVip&a=alipay";
	/**
	 * wxpayVip is the VIP counterpart of wxpayType; swapping the two fields would keep the action
	 * wxpay but send the request to the other module.
	 */
	public static String wxpayVip= host + "/index.php?g=App&m=WxpayVip&a=wxpay";




	/**实操*/
	/**getDetail*/
	public static String getDetail= host + "/index.php?g=App&m=Practicalteach&a=getDetail";
	/**
	 * getDetail and getDetailH5 are separate actions in the Practicalteach module that
	 * getTeachList also uses. Neither carries a trailing parameter, so an identifier must be added
	 * with a leading ampersand.
	 */
	public static String getDetailH5= host + "/index.php?g=App&m=Practicalteach&a=getDetailH5";
	/**
	 * getMasterHotcourse lives under Practicalteach, not under MasterCenter where the tutor
	 * endpoints below sit, so a change to either module's path touches only the fields carrying
	 * that m value.
	 */
	public static String getMasterHotcourse= host + "/index.php?g=App&m=Practicalteach&a=getMasterHotcourse";

	/** 名师直播书籍h5*/
	public static String booksUrl = Urls.host + "/index.php?g=App&m=Index&a=getH5&id=3";

	/**首页*/
	/**推荐接口*/
	public static String recommends = host + "/index.php?g=App&m=Indexnew&a=recommends";
	/**视频列表*/
	public static String videoList = host + "/index.php?g=App&m=Indexnew&a=videoIndexList";
	/**视频推荐*/
	public static String recommendVideo = host + "/index.php?g=App&m=Indexnew&a=recommendVideo";
	/**文章推荐*/
	public static String recommendNews = host + "/index.php?g=App&m=Indexnew&a=recommendNews";
	/**待解决问题*/
	public static String waitAnswerList = host + "/index.php?g=App&m=Topic&a=waitAnswerList";
	/**消息*/
	public static String  getNotice= host + "/index.php?g=App&m=Indexnew&a=getNotice";

	/**导师个人中心*/
	public static String  tutorDetail= host + "/index.php?g=App&m=MasterCenter&a=index";
	/**文章列表*/
	public static String  tutorNewslis= host + "/index.php?g=App&m=MasterCenter&a=getNewslist";
	/**我的文章*/
	public static String  tutorArticle= host + "/index.php?g=App&m=MasterCenter&a=myNewsList";
	/**我的视频*/
	public static String  tutorVideo= host + "/index.php?g=App&m=MasterCenter&a=myVideoList";
	/**导师问题列表*/
	public static String  tutorIssueList= host + "/index.php?g=App&m=MasterCenter&a=issueList";
	/**导师问答列表*/
	public static String  getQaList= host + "/index.php?g=App&m=MasterCenter&a=getQaList";
	/**问题点赞*/
	public static String  zanIssue= host + "/index.php?g=App&m=Topic&a=zanIssue";

}
