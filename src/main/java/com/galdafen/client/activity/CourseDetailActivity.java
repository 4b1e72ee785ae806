/*
 * Shows the course named by the "aid" extra. The screen has a cover image sized to the screen
 * width, a ViewPager with intro, catalogue and comment pages inside a scroll view, and collect,
 * consult and buy actions. init inflates the three pages, wires adapters and listeners, then
 * starts three independent requests (detail, comments, catalogue) whose callbacks fill adapters
 * and record each list's pixel height. Because the pager sits inside a scroll view, its height is
 * set by hand from those recorded heights whenever a page is selected or the intro web page
 * reports its height through the Mobile bridge. onScroll keeps the tab strip pinned, and a
 * broadcast reloads the comments.
 */
package com.galdafen.client.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.CoursListAdapter;
import com.galdafen.client.adapter.CourseDetailCommentLstAdapter;
import com.galdafen.client.adapter.CourseDetailTeaListAdapter;
import com.galdafen.client.adapter.CourseDetailVideoCulumsAdapter;
import com.galdafen.client.core.common.DataHelper;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyScrollViewWebView;
import com.galdafen.client.core.widget.TRSWebView;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.galdafen.client.model.CourseDetailBean;
import com.galdafen.client.model.CourseDetailCommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VideoCulumsBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 课程详情（无播放器）：封面、介绍/目录/评论三个页签、收藏、咨询客服、购买课程。
 */
public class CourseDetailActivity extends SwipeBackActivity implements View.OnClickListener,MyScrollViewWebView.OnScrollListener{

	@BindView(R.id.ui_corseDetail_headImage)
	ImageView headImage;
	@BindView(R.id.ui_corseDetail_backBtn)
	ImageView backBtn;
	@BindView(R.id.ui_corseDetail_collectBtn)
	ImageView collectBtn;
	@BindView(R.id.ui_corseDetail_moreBtn)
	ImageView moreBtn;
	@BindView(R.id.ui_corseDetail_mainLayout)
	LinearLayout mainLayout;
	@BindView(R.id.ui_corseDetail_scrollview)
	MyScrollViewWebView scrollview;
	@BindView(R.id.ui_corseDetail_tabs)
	PagerSlidingTabStrip tabs;
	@BindView(R.id.ui_corseDetail_pager)
	ViewPager pager;
	@BindView(R.id.ui_corseDetail_headLayout)
	RelativeLayout headLayout;
	@BindView(R.id.ui_corseDetail_tabsLayout)
	LinearLayout tabsLayout;
	@BindView(R.id.ui_corseDetail_consultBtn)
	ImageView consultBtn;
	@BindView(R.id.ui_corseDetail_buyCourseBtn)
	Button buyCourseBtn;
	
	private TextView curseTitleText;//课程标题
	private TextView videioTitleText;//目录标题
	private TextView pricesText;//价格
	private TextView salenumText;//购买人数
	private LinearLayout teaListLayout;
	private ListView teaListview;
	private CourseDetailTeaListAdapter teaListAdapter;
	private LinearLayout courseListLayout;//关联课程布局
	private ListView courseListview;
	private CoursListAdapter coursListAdapter;//相关课程
	private TextView msgText;
	private LinearLayout lookTotalLayout;//查看全部布局
	private ListView culumsListview;
	private ListView commentList;
	private CourseDetailCommentLstAdapter commentListAdapter;
	private WebViewWithProgress webViewWithProgress;
	private TRSWebView webview;
	private CourseDetailVideoCulumsAdapter culumsAdapter;
	private TextView pilunBtn;
	/**
	 * Cleared and refilled on each comment load, then handed to the comment adapter.
	 */
	private List<CourseDetailCommentListBean> commentListDatas;//评论数据
	/**
	 * Appended to by courseCulums and never cleared; in this class that request runs once, from
	 * init.
	 */
	private List<VideoCulumsBean> culumsDatas;//目录数据
	
	private String aid = "";
	private Context context;
	private LoadingDialog loadingDialog;
	private List<View> viewList;
	
	/**
	 * Cover height is three fifths of the window width; a 1080 px wide window gives 648 px.
	 */
	private int bannerViewHeight = 0;
	/**
	 * These list heights are in pixels and stay 0 until the matching request fills its list; the
	 * pager height formulas add them up.
	 */
	private int teaListHeight = 0;
	private int courseListHeight = 0;
	private int webViewHeight = 0;
	private int commentListHeight = 0;
	private int culumsListHeight = 0;
	/**
	 * "1" means collected and "2" means not; it is set from the detail response and after each
	 * collect or cancel call. It is empty until the detail loads.
	 */
	private String collect_status = "";
	private Mobile mobile = new Mobile();
	
	/**
	 * Static, so other classes can check it; true between onResume and onPause.
	 */
	public static boolean isForeground = false;
	
	private DataHelper dataHelper;
	
	/**
	 * Any "data.broadcast.zanAction" broadcast reloads the first comment page. The receiver is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	commentList();//刷新评论列表
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_course_detail);
		ButterKnife.bind(this); 
		this.context = this;
		viewList = new ArrayList<View>();
		// The launching intent must carry an "aid" extra or this line throws.
		aid = getIntent().getExtras().getString("aid");
		commentListDatas = new ArrayList<CourseDetailCommentListBean>();
		culumsDatas = new ArrayList<VideoCulumsBean>();
		bannerViewHeight = DensityUtil.getWindowWidth(this) * 3 /5;
		
		IntentFilter filter = new IntentFilter("data.broadcast.zanAction");
		registerReceiver(broadcastReceiver, filter);
		
		init();
	}
	
	private void init(){
		dataHelper = new DataHelper(context);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		// Applies the width-derived banner height computed in onCreate.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
		params.height = bannerViewHeight; 
		headImage.setLayoutParams(params); 
		
		// The order these pages are added fixes tab indexes 0, 1 and 2, which onPageSelected and
		// the adapter titles depend on.
		View courseView = View.inflate(context, R.layout.view_course_intro, null);
		View culumsView = View.inflate(context, R.layout.view_culums_list, null);
		View commentView = View.inflate(context, R.layout.view_comment_list,null);
		viewList.add(courseView);
		viewList.add(culumsView);
		viewList.add(commentView);
		
		//课程信息页面的初始化
		curseTitleText = (TextView)courseView.findViewById(R.id.view_courseDetail_titleText);
		pricesText = (TextView)courseView.findViewById(R.id.view_courseDetail_pricesText);
		salenumText = (TextView)courseView.findViewById(R.id.view_courseDetail_salenumText);
		teaListLayout = (LinearLayout)courseView.findViewById(R.id.view_courseDetail_teaListLayout);
		teaListview = (ListView)courseView.findViewById(R.id.view_courseDetail_teaListview);
		courseListLayout = (LinearLayout)courseView.findViewById(R.id.view_courseDetail_courseListLayout);
		courseListview = (ListView)courseView.findViewById(R.id.view_courseDetail_courseListview);
		webViewWithProgress = (WebViewWithProgress)courseView.findViewById(R.id.view_courseDetail_webview);
		webview = webViewWithProgress.getWebView(); 
		webview.getSettings().setJavaScriptEnabled(true);  
		// JavaScript is enabled and the Mobile instance is exposed as "mobile", so page script can
		// call onGetWebContentHeight.
		webview.addJavascriptInterface(mobile, "mobile");
		webview.setOnContentChangeListener(new TRSWebView.onContentChangeListener() {

            @Override
            public void onContentChange() {
            	// The same height recompute also runs from Java whenever the web view reports a
            	// content change.
            	mobile.onGetWebContentHeight();//内容变化后重新计算高度
            }
        });
        // The course id is appended directly to the H5 base URL.
        webview.loadUrl(Urls.courseH5+aid);
        
        //评论页面的初始化
		commentList = (ListView)commentView.findViewById(R.id.view_commentList_listview);
		msgText = (TextView)commentView.findViewById(R.id.view_commentList_msgText);
		lookTotalLayout = (LinearLayout)commentView.findViewById(R.id.view_commentList_lookTotalLayout);
		pilunBtn = (TextView)commentView.findViewById(R.id.view_commentList_pilunBtn);
		//课程目录页面的初始化
		videioTitleText = (TextView)culumsView.findViewById(R.id.view_culumsList_titleText);
		culumsListview = (ListView)culumsView.findViewById(R.id.view_culumsList_listview);
		
		// The adapter must be set before tabs.setViewPager, which reads its page count and titles.
		pager.setAdapter(new MyPagerAdapter(viewList)); 
		tabs.setViewPager(pager);
		setTabsValue();
		pager.setCurrentItem(0); 
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)pager.getLayoutParams();
		// A 1000 dp placeholder height stays until a page is selected or the web view reports its
		// height.
		params1.height = DensityUtil.dip2px(context, 1000);
		pager.setLayoutParams(params1);
		
		//adapter的初始化
		teaListAdapter = new CourseDetailTeaListAdapter(context);
		teaListview.setAdapter(teaListAdapter);
		coursListAdapter = new CoursListAdapter(context);
		courseListview.setAdapter(coursListAdapter);
		commentListAdapter = new CourseDetailCommentLstAdapter(context);
		commentList.setAdapter(commentListAdapter);
		culumsAdapter = new CourseDetailVideoCulumsAdapter(context);
		culumsListview.setAdapter(culumsAdapter);
		
		// Listeners are attached before the three requests start, so their callbacks find the
		// views wired.
		initListener();
		initHttp();
		commentList();
		courseCulums();
		// Starts the scroll view at the top after the pages are inflated.
		scrollview.smoothScrollTo(0, 0);
	}
	
	private void initListener(){
		backBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		lookTotalLayout.setOnClickListener(this);
		pilunBtn.setOnClickListener(this);
		scrollview.setOnScrollListener(this);
		consultBtn.setOnClickListener(this);
		buyCourseBtn.setOnClickListener(this);
		// Every layout pass would put tabsLayout back at its laid-out position, so onScroll is
		// reapplied after each one to keep it pinned.
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	        @Override
	        public void onGlobalLayout() {  
	            onScroll(scrollview.getScrollY());
	        }  
	    });
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {  

            @Override  
            public void onPageSelected(int position) {  
                switch (pager.getCurrentItem()) {  
                case 0:  
                	// The intro page is at least 1.5 window heights tall; a 1920 px window gives
                	// 2880 px.
                	if(webViewHeight < DensityUtil.getWindowHeight((Activity) context)*3/2){
                		webViewHeight =  DensityUtil.getWindowHeight((Activity) context)*3/2;
					}
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// Four 45 dp rows plus a 60 dp row plus the measured parts. If dip2px turns 45
					// into 90 and 60 into 120, then with a 300 px tutor list, a 2880 px web view
					// and no related courses the pager is 360 + 120 + 300 + 2880 = 3660 px.
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+webViewHeight+courseListHeight;
					pager.setLayoutParams(params);
                    break;  
                case 1:  
                	LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// The catalogue page adds one 45 dp row and one 60 dp row to the catalogue
					// list height.
					params1.height = DisplayUtil.dip2px(context, 45)+DisplayUtil.dip2px(context, 60)+culumsListHeight;
					pager.setLayoutParams(params1);
                    break;  
                case 2:   
                	LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// The comment page adds two 45 dp rows and one 60 dp row to the comment list
					// height, which is 80 dp when there are no comments.
					params2.height = DisplayUtil.dip2px(context, 45)*2+DisplayUtil.dip2px(context, 60)+commentListHeight;
					pager.setLayoutParams(params2);
                    break;  
                default:  
                    
                }  
            }  

            @Override  
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
            }  

            @Override  
            public void onPageScrollStateChanged(int state) {  
            }  
        });  
		
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(context, TotalReplyActivity.class);
				intent.putExtra("aid", aid);
				// The tapped comment's fields are passed through so the reply screen can show it
				// without reloading; its cid goes in as "pid".
				intent.putExtra("pid", commentListAdapter.getDatas().get(position).getCid());
				intent.putExtra("passzan", commentListAdapter.getDatas().get(position).getPasszan());
				intent.putExtra("headimgurl", commentListAdapter.getDatas().get(position).getHeadimgurl());
				intent.putExtra("nickname", commentListAdapter.getDatas().get(position).getNickname());
				intent.putExtra("contents", commentListAdapter.getDatas().get(position).getContents());
				intent.putExtra("adddate", commentListAdapter.getDatas().get(position).getAdddate());
				intent.putExtra("cmtnum", commentListAdapter.getDatas().get(position).getCmtnum());
				intent.putExtra("zans", commentListAdapter.getDatas().get(position).getZans());
				startActivity(intent);
			}
		});
		
		teaListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(context, TutorDetailAlterActivity.class);
				intent.putExtra("userid", teaListAdapter.getDatas().get(position).getUid());
				startActivity(intent);
			}
		});
		
		culumsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Items whose vids is "0000" show a buy-first toast; tapping any other catalogue
				// item does nothing here.
				if("0000".equals(culumsAdapter.getDatas().get(position).getVids())){
					ToastUtil.show(context, "请先购买课程在观看");
				}
			}
		});
		
		courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if("1".equals(coursListAdapter.getDatas().get(position).getIsvideo())){//视频课程单列
					Intent intent = new Intent(context, CourseDetailActivity.class);
					intent.putExtra("aid", coursListAdapter.getDatas().get(position).getAid());
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, CourseVideoDetailActivity.class);
					intent.putExtra("aid", coursListAdapter.getDatas().get(position).getAid());
					startActivity(intent);
				}
			}
		});
	}
	
	private void setTabsValue() {
        // The indicator and underline heights are converted from dp, and the text size from sp,
        // using the current display metrics.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setIndicatorinFollowerTv(true);//显示游标下的跟随文字
        tabs.setMsgToastPager(true);//显示新消息提示
        tabs.setTextColor(Color.parseColor("#333333"));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabs.setSelectedTextColorResource(R.color.red);
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,dm));
        tabs.setUnderlineColorResource(R.color.line_color);
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true); 
    }

	@Override
	public void onClick(View view) {
		final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		final String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
		switch (view.getId()) {
		case R.id.ui_corseDetail_backBtn:
			scrollToFinishActivity();
			break;
		case R.id.ui_corseDetail_collectBtn:
			if(uid != null && 
					!"".equals(uid) && 
					accessToken != null && 
					!"".equals(accessToken)){
				// Status "2" sends a collect request; any other value, including the empty value
				// before the detail loads, sends a cancel.
				if("2".equals(collect_status)){
					collects();
				}else{
					cancelConllect();
				}
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_corseDetail_moreBtn:
			
			break;
		case R.id.ui_corseDetail_consultBtn:
			if(uid != null && 
					!"".equals(uid) && 
					accessToken != null && 
					!"".equals(accessToken)){
				if(null != RongIM.getInstance()){
					String imageUrl = SharedPreferencesUrls.getInstance().getString("headimgurl", "");
					String head_url = "";
					// A stored avatar path without Urls.HTTP is treated as relative, so "/a.png"
					// becomes Urls.host + "/a.png"; a full URL is used as is.
					if(imageUrl.indexOf(Urls.HTTP) == -1){
						head_url = Urls.host+imageUrl;
					}else{
						head_url = imageUrl;
					}
		    		RongIM.getInstance().setCurrentUserInfo(new UserInfo(uid, SharedPreferencesUrls.getInstance().getString("nickname", ""), Uri.parse(head_url)));
		    	}
				
				com.galdafen.client.model.UserInfo info = new com.galdafen.client.model.UserInfo();
		    	info.setUSERID(SharedPreferencesUrls.getInstance().getString("im_kf", ""));
		    	info.setUSERNAME("示例客服");
		    	info.setUSERICON(Urls.host+"/statics/images/app_icon.png");
		    	
		    	// A local record for the service account keyed by "im_kf" is updated or created,
		    	// holding the name and icon shown in the chat.
		    	if(dataHelper.HaveUserInfo(SharedPreferencesUrls.getInstance().getString("im_kf", ""))){
		    		dataHelper.UpdateUserInfo("示例客服", Urls.host+"/statics/images/app_icon.png", SharedPreferencesUrls.getInstance().getString("im_kf", ""));
		    	}else{
		    		dataHelper.SaveUserInfo(info);
		    	}
		    	
		    	// uid must parse as an int, or parseInt throws. Ids above 10 open a private chat
		    	// with the service account; others go to the conversation list.
		    	if(Integer.parseInt(uid)>10){
		    		RongIM.getInstance().startPrivateChat(context, SharedPreferencesUrls.getInstance().getString("im_kf", ""), "示例客服");
		    	}else{
		    		UIHelper.goToAct(context, ConversationListActivity.class);
		    	}
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_corseDetail_buyCourseBtn:
			// The choice depends on the button text that initHttp sets; while the text reads "已购买"
			// the user only gets a toast.
			if("购买课程".equals(buyCourseBtn.getText().toString().trim())){
				Intent intent = new Intent(context, BuyCourseActivity.class);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}else{
				ToastUtil.show(context, "对不起，您已购买课程了！");
			}
			break;
		case R.id.view_commentList_pilunBtn:
			// The comment input UI is opened, and the submitted text goes to addComment.
			CommentFun.inputComment(this, commentList, commentList, null, new CommentFun.InputCommentListener() {
				
				@Override
				public void onCommitComment(String commentText) {
					addComment(commentText);
				}
			});
			break;
		case R.id.view_commentList_lookTotalLayout:
			
			break;
		default:
			break;
		}
	}
	
	private void initHttp(){
		final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		final String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		HttpHelper.get(context, Urls.courseDetail, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						CourseDetailBean bean = JSON.parseObject(consel.getData(), CourseDetailBean.class);
						curseTitleText.setText(bean.getTitle());
						videioTitleText.setText(bean.getTitle());
						pricesText.setText("￥"+bean.getPrices());
						salenumText.setText("有"+bean.getSalenum()+"人学过");
						UIHelper.loadImage(context, Urls.host+bean.getThumb(), headImage);
						// A null tutor list throws here and is reported by the catch below; an
						// empty one hides the tutor section.
						if(bean.getTutors().size() == 0
								|| bean.getTutors().isEmpty()){
							teaListLayout.setVisibility(View.GONE);
						}else{
							teaListLayout.setVisibility(View.VISIBLE);
							teaListAdapter.setDatas(bean.getTutors());
							teaListAdapter.notifyDataSetChanged();
							// The height is measured after notifyDataSetChanged so it reflects the
							// new rows.
							teaListHeight = UIHelper.getTotalHeightofListView(teaListview);
						}
						// Only course "53" shows related courses; every other course hides the
						// section and counts its height as 0.
						if("53".equals(bean.getAid())){//关联课程
							if(bean.getCourses().size() == 0 
									|| bean.getCourses().isEmpty()){
								courseListLayout.setVisibility(View.GONE);
							}else{
								courseListLayout.setVisibility(View.VISIBLE);
								coursListAdapter.setDatas(bean.getCourses());
								coursListAdapter.notifyDataSetChanged();
								courseListHeight = UIHelper.getTotalHeightofListView(courseListview);
							}
						}else{
							courseListHeight = 0;
							courseListLayout.setVisibility(View.GONE);
						}
						
						collect_status = bean.getIscollect();
						if("1".equals(collect_status)){
							collectBtn.setImageResource(R.drawable.collect_selected_1);
						}else{
							collectBtn.setImageResource(R.drawable.collect_normal_1);
						}
						
						// The button reads "已购买" only for a logged-in user whose paystatus is "1".
						if(uid != null && 
								!"".equals(uid) && 
								access_token != null && 
								!"".equals(access_token) && 
								"1".equals(bean.getPaystatus())){
							buyCourseBtn.setText("已购买");
						}else{
							buyCourseBtn.setText("购买课程");
						}
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {
					// Unlike the other handlers here, a parse error in this one is shown to the
					// user.
					UIHelper.ToastError(context, e.toString());
				}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	private void commentList(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		params.put("page", 1);
		// Loads only the first 10 comments; the length check below relies on this page size.
		params.put("pagesize", 10);
		HttpHelper.get(context, Urls.course_comments, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						JSONArray array = new JSONArray(consel.getData());
						// Fewer than 10 results means the page was not full, so the "view all" row
						// is hidden.
						if(array.length()<10){
							lookTotalLayout.setVisibility(View.GONE);
						}else{
							lookTotalLayout.setVisibility(View.VISIBLE);
						}
						if(array.length() == 0){
							msgText.setVisibility(View.VISIBLE);
							commentList.setVisibility(View.GONE);
							// With no comments, a fixed 80 dp is used as the page height in place
							// of a measured list.
							commentListHeight = DisplayUtil.dip2px(context, 80);
						}else{
							msgText.setVisibility(View.GONE);
							commentList.setVisibility(View.VISIBLE);
							if(commentListDatas.size() != 0){
								commentListDatas.clear();
							}
							for(int i=0;i<array.length();i++){
								CourseDetailCommentListBean bean = JSON.parseObject(array.getJSONObject(i).toString(), CourseDetailCommentListBean.class);
								commentListDatas.add(bean);
							}
							commentListAdapter.setDatas(commentListDatas);
							commentListAdapter.notifyDataSetChanged();
							commentListHeight = UIHelper.getTotalHeightofListView(commentList);
						}
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	private void courseCulums(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		HttpHelper.get(context, Urls.course_culums, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						JSONArray array = new JSONArray(consel.getData());
						for(int i=0;i<array.length();i++){
							VideoCulumsBean bean = JSON.parseObject(array.getJSONObject(i).toString(), VideoCulumsBean.class);
							bean.setSeleted(false);
							culumsDatas.add(bean);
						}
						culumsAdapter.setDatas(culumsDatas);
						culumsAdapter.notifyDataSetChanged();
						// The height is measured once the appended items are in the adapter.
						culumsListHeight = UIHelper.getTotalHeightofListView(culumsListview);
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	private void collects(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);//课程id
		// type 1 is sent with both collect and cancel requests.
		params.put("type", 1);
		HttpHelper.post(context, Urls.collectInfo, params, new TextHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在提交");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						// Local state and the icon change only after the server confirms.
						collect_status = "1";
						ToastUtil.show(context, "收藏成功");
						collectBtn.setImageResource(R.drawable.collect_selected_1);
					}else{
						// Error code "10086" wipes the stored uid and token, so later actions
						// treat the user as logged out.
						if("10086".equals(consel.getErrcode())){
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
						}
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
		});
	}
	
	private void cancelConllect(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);//课程id
		params.put("type", 1);
		HttpHelper.post(context, Urls.collectInfodel, params, new TextHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在提交");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						// On success the status becomes "2", so the next tap collects again.
						collect_status = "2";
						ToastUtil.show(context, "已取消");
						collectBtn.setImageResource(R.drawable.collect_normal_1);
					}else{
						if("10086".equals(consel.getErrcode())){
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
						}
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
		});
	}
	
	private void addComment(String msg){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		// Login is checked again here because the comment input can be submitted without a login
		// check in onClick.
		if(uid != null && 
				!"".equals(uid) && 
				access_token != null && 
				!"".equals(access_token)){
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("access_token", access_token);
			params.put("aid", aid);
			params.put("contents", msg);
			HttpHelper.post(context, Urls.post_comment, params, new TextHttpResponseHandler() {
				
				@Override
				public void onStart() {
					if(loadingDialog != null && 
							!loadingDialog.isShowing()){
						loadingDialog.setTitle("正在提交");
						loadingDialog.show();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable e) {
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					UIHelper.ToastError(context, e.toString());
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
						if("Success".equals(consel.getFlag())){
							// A successful post reloads the first comment page, which also updates
							// the comment page height.
							commentList();
						}else{
							if("10086".equals(consel.getErrcode())){
								SharedPreferencesUrls.getInstance().putString("uid", "");
								SharedPreferencesUrls.getInstance().putString("access_token", "");
							}
							ToastUtil.show(context, consel.getMsg());
						}
					} catch (Exception e) {}
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			});
		}else{
			ToastUtil.show(context, "请先登录您的账号");
			UIHelper.goToAct(context, LoginActivity.class);
		}
	}

	@Override
	protected void onResume() {
		// Web view timers and media are resumed and paused together with the activity.
		isForeground = true;
		webview.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		webview.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is removed and the web view released before the
		// activity is torn down.
		unregisterReceiver(broadcastReceiver);
		webview.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Bridge object exposed to page JavaScript as "mobile". Only methods annotated with
	 * JavascriptInterface are callable from script, and they run on a WebView thread, not the UI
	 * thread.
	 */
	private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {//js调用的获取内容高度方法
            // Posting to the web view moves the measuring and layout changes onto the UI thread.
            webview.post(new Runnable() {

                @Override
                public void run() {
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the full
                    // content height, not a height limited by the parent.
                    webview.measure(0, 0);
                    int measuredHeight = webview.getMeasuredHeight();//内容高度
                    webViewHeight = measuredHeight;
                    if(webViewHeight < DensityUtil.getWindowHeight((Activity) context)*3/2){
                		webViewHeight =  DensityUtil.getWindowHeight((Activity) context)*3/2;
					}
                    ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();//webview布局参数
                    layoutParams.height = webViewHeight;//设置webview的高度
                    webview.setLayoutParams(layoutParams);//设置webview的新高度
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// This uses the intro page formula no matter which page is selected at the
					// time.
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+webViewHeight+courseListHeight ;
					pager.setLayoutParams(params);
                }
            });
        }
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus); 
	    if (hasFocus) { 
	        // The cover's bottom edge is captured once the window has focus and layout has run;
	        // until then picBottom stays 0.
	        picBottom = headImage.getBottom();
	    } 
	} 
	  
	//滚动悬浮tab
	private int picBottom = 0;
	@Override
	public void onScroll(int scrollY) {
	    // The tabs never rise above the cover's bottom edge. With picBottom 648, scrollY 200
	    // places them at 648, and scrollY 900 places them at 900, which keeps them at the top of
	    // the visible area.
	    int currentY = Math.max(scrollY, picBottom);
	    tabsLayout.layout(0, currentY, tabsLayout.getWidth(), currentY +tabsLayout.getHeight());  
	}
	
	/**
	 * Pages are the three pre-inflated views, so each view is its own page key.
	 */
	public class MyPagerAdapter extends PagerAdapter {  
        private final String[] titles = { "介绍", "目录", "评论" };  
        private List<View> viewList;
        
        public MyPagerAdapter(List<View> viewList) { 
            this.viewList = viewList;  
        }  

        @Override  
        public int getCount() {  
            return viewList.size();  
        }  

        @Override  
        public Object instantiateItem(ViewGroup container, int position) {    
            // Reuses the same view object each time the pager asks for a page instead of inflating
            // a new one.
            container.addView(viewList.get(position));
            return viewList.get(position);  
        }  

        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {  
            ((ViewPager) container).removeView(viewList.get(position));  
        }  

        @Override  
        public CharSequence getPageTitle(int position) {  
            // titles has three entries, so viewList must hold no more than three views.
            return titles[position];  
        } 

        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;  
        }  
    }  
}
