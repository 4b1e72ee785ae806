/*
 * Shows one question: initHttp loads its detail once (asker, title, text, images, topic tag,
 * follow and like state, share link), and solutionList pages its answers ten at a time, driven by
 * the pull-to-refresh and load-more callbacks. Answers are kept in three parallel lists, datas,
 * solutionDatas and momentsDatas, so one list position indexes all three, and taps read the answer
 * id from solutionDatas at that position. Follow, like, share, invite and answer first require a
 * stored uid and access_token; without them the user is sent to LoginActivity. A broadcast
 * received after an answer is posted reloads the detail and the first page of answers.
 */
package com.galdafen.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.TopicCommentListAdapter;
import com.galdafen.client.adapter.TopicImageAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyGridView;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollView;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.SolutionBean;
import com.galdafen.client.model.TopicCommentBean;
import com.galdafen.client.model.TopicDetailBean;
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 问题详情: 提问者、问题标题内容图片、话题标签, 回答列表, 关注问题、问题点赞, 邀请回答, 分享, 我来回答。
 * 启动时必须带问题 "id"。
 */
public class TopicDetailAlterActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshLoadmoreListener, TopicCommentListAdapter.OnItemClick {

    /**
     * Set to this in onCreate and used as the Context for requests, the loading dialog, adapters,
     * toasts and Intents.
     */
    private Context context;
    @BindView(R.id.ui_issuse_detail_scrollview)
    MyScrollView scrollview;
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_main_rightBtn)
    ImageView rightBtn;
    @BindView(R.id.ui_issuse_detail_heading)
    CircularImage heading;// 提问者头像
    @BindView(R.id.ui_issuse_detail_nickNameText)
    TextView nickNameText;// 提问者昵称
    @BindView(R.id.ui_issuse_detail_addTimeText)
    TextView addTimeText;// 提问时间
    @BindView(R.id.ui_issuse_detail_gzImageview)
    ImageView gzImageview;// 关注问题
    @BindView(R.id.ui_issuse_detail_titleText)
    TextView mTitleText;// 问题标题
    @BindView(R.id.ui_issuse_detail_contentText)
    TextView contentText;// 问题内容
    @BindView(R.id.ui_issuse_detail_thumbImage)
    ImageView thumbImage;// 一张图片
    @BindView(R.id.ui_issuse_detail_imageview1)
    ImageView imageview1;// 两张图片
    @BindView(R.id.ui_issuse_detail_imageview2)
    ImageView imageview2;
    @BindView(R.id.ui_issuse_detail_styleLayout)
    LinearLayout styleLayout;
    @BindView(R.id.ui_issuse_detail_myGridView)
    MyGridView myGridView;// 三张及以上图片
    @BindView(R.id.ui_issuse_detail_looMoreText)
    TextView looMoreText;// 查看全部内容
    @BindView(R.id.ui_issuse_detail_flowlayout)
    TagFlowLayout flowlayout;// 话题标签
    @BindView(R.id.ui_issuse_detail_headLayout)
    LinearLayout headLayout;
    @BindView(R.id.ui_issuse_detail_listview)
    MyListView listview;// 回答列表
    @BindView(R.id.ui_issuse_detail_msgText)
    TextView msgText;// 无回答提示
    @BindView(R.id.ui_issuse_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_issuse_detail_bottomLayout)
    LinearLayout bottomLayout;// 我来回答
    @BindView(R.id.ui_issuse_detail_commentCountText)
    TextView commentCountText;// 回答数量
    @BindView(R.id.ui_issuse_detail_commentListLayout)
    RelativeLayout commentListLayout;
    @BindView(R.id.ui_recommend_detail_zantBtn)
    ImageView zanImage;// 点赞图标
    @BindView(R.id.ui_issuse_detail_zanLayout)
    RelativeLayout zanLayout;
    @BindView(R.id.ui_issuse_detail_shareLayout)
    RelativeLayout shareLayout;
    @BindView(R.id.ui_issuse_detail_imageLayout)
    RelativeLayout imageLayout;// 图片区域
    @BindView(R.id.ui_issuse_detail_inviteAnswerLayout)
    LinearLayout inviteAnswerLayout;// 邀请回答

    /**
     * This is static and true only between onResume() and onPause(), so other classes can tell
     * whether this screen is in front.
     */
    public static boolean isForeground = false;

    /**
     * One dialog shared by initHttp, followIssue, zanIssue and invite. Each onStart shows it only
     * when it is not already showing, so one request does not retitle a dialog another request
     * opened. Each completion dismisses it if it is showing.
     */
    private LoadingDialog loadingDialog;
    private TopicCommentListAdapter myAdapter;
    /**
     * solutionList clears all three lists together on page 1 and appends to all three once per
     * answer item, so their sizes stay equal and an index into one is valid for the others.
     */
    private List<TopicCommentBean> datas;// 回答
    private List<SolutionBean> solutionDatas;// 与datas一一对应, 取回答id
    private ArrayList<Moment> momentsDatas;// 与datas一一对应, 回答下的评论
    private TopicImageAdapter imageAdapter;
    private List<String> tagDatas;
    private TagAdapter<String> tagAdapter;
    private String id;// 问题id
    /**
     * 1-based page of the answer list last requested. onRefresh resets it to 1, onLoadmore
     * increments it before requesting, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Both status fields hold "1" or "2". initHttp overwrites them with the server's value, and
     * followIssue and zanIssue flip them after a successful request.
     */
    private String follow_status = "2";// 关注状态 1(已关注)  2(未关注)
    private String zan_status = "2";// 点赞状态 1(已赞)  2(未赞)
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Both stay empty until initHttp succeeds. The share board callback reads them at click time,
     * not when the board is built.
     */
    private String share_url = "";
    private String shareTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_issuse_detail);
        // Binding must follow setContentView and come before init, because init and initListener
        // touch every bound view.
        ButterKnife.bind(this);

        context = this;
        datas = new ArrayList<>();
        solutionDatas = new ArrayList<>();
        momentsDatas = new ArrayList<>();
        tagDatas = new ArrayList<>();
        // This question id is sent with every request in this class, under the names id, issue_id,
        // other_id or topic_issue_id.
        id = getIntent().getExtras().getString("id");

        // 回答成功后刷新回答列表
        IntentFilter filter = new IntentFilter("data.broadcast.AnwserAction");
        // Registered here and unregistered in onDestroy, so the receiver only fires while this
        // activity exists.
        registerReceiver(broadcastReceiver, filter);
        init();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 数据更新,问题回答成功后的更新
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // autoRefresh reaches onRefresh through the listener set in initListener, which
            // reloads answers from page 1. initHttp separately reloads the question detail,
            // including the answer count.
            refreshLayout.autoRefresh();
            initHttp();
        }
    };

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // The dialog cannot be closed by back or by an outside touch, so only the request handlers
        // dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("问题详情");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        rightBtn.setImageResource(R.drawable.toptic_detail_share);

        // momentsDatas and datas are the same list objects that solutionList later clears and
        // fills before calling notifyDataSetChanged.
        myAdapter = new TopicCommentListAdapter(context, loadingDialog, momentsDatas, null, null);
        myAdapter.setDatas(datas);
        listview.setAdapter(myAdapter);

        imageAdapter = new TopicImageAdapter(context);
        myGridView.setAdapter(imageAdapter);

        // Inflates one ui_tag_topic TextView per string in tagDatas. initHttp refills tagDatas
        // with at most one topic name and then calls notifyDataChanged.
        tagAdapter = new TagAdapter<String>(tagDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag_topic, flowlayout, false);
                view.setText(s);
                return view;
            }
        };
        flowlayout.setAdapter(tagAdapter);

        // The listener only shows toasts for share result, error and cancel.
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms. Choosing one builds a fresh ShareAction for that
        // platform alone, using the link and title current at that moment.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // share_url is Urls.host plus the question's share path, as set by initHttp. The
                // thumbnail is always the bundled round_logo.
                UMWeb web = new UMWeb(share_url);
                web.setTitle(shareTitle);// 问题标题
                web.setThumb(new UMImage(TopicDetailAlterActivity.this, R.drawable.round_logo));
                new ShareAction(TopicDetailAlterActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });

        // initListener must run before autoRefresh, so the refresh it starts reaches onRefresh and
        // loads page 1. initHttp fetches the question detail in parallel with the answer page.
        initListener();
        refreshLayout.autoRefresh();// 首次自动加载回答
        initHttp();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        gzImageview.setOnClickListener(this);
        looMoreText.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        inviteAnswerLayout.setOnClickListener(this);
        // The adapter calls back onItemClick(int) when an answer's content is tapped. A tap on the
        // row itself is handled by the list listener below.
        myAdapter.setClick(this);
        // Opens the comment list of the tapped answer. position indexes solutionDatas, which
        // matches the adapter's rows.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {// 点击回答, 进入回答的评论列表
                Intent intent = new Intent(context, AnwserCommentListActivity.class);
                intent.putExtra("solution_id", solutionDatas.get(position).getId());
                // zan_nums arrives as a String and is passed on as an int extra.
                intent.putExtra("zan_nums", Integer.parseInt(solutionDatas.get(position).getZan_nums()));
                intent.putExtra("zan_status", solutionDatas.get(position).getZan_status());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Login data is read on every click, so a login or logout done on another screen is seen
        // at once.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_issuse_detail_looMoreText:// 查看全部内容
                // Removes the line limit so the full text shows. The link hides itself because
                // there is nothing left to expand.
                contentText.setMaxLines(Integer.MAX_VALUE);
                looMoreText.setVisibility(View.GONE);
                break;
            case R.id.ui_issuse_detail_gzImageview:// 关注问题
                // An empty or missing uid or token counts as logged out. The same check guards
                // follow, like, share, invite and answer.
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    followIssue(uid, access_token);
                }
                break;
            case R.id.ui_issuse_detail_zanLayout:// 问题点赞
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    zanIssue(uid, access_token);
                }
                break;
            // The title-bar button and the bottom share area fall through to the same handling.
            case R.id.ui_main_rightBtn:// 分享
            case R.id.ui_issuse_detail_shareLayout:
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    ShareBoardConfig config = new ShareBoardConfig();
                    // BG_SHAPE_NONE draws the board's platform icons without a background shape.
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                }
                break;
            case R.id.ui_issuse_detail_inviteAnswerLayout:// 邀请回答
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    // Request code 0 is what onActivityResult checks before sending an invitation.
                    startActivityForResult(new Intent(context, TutorListActivity.class), 0);
                }
                break;
            case R.id.ui_issuse_detail_bottomLayout:// 我来回答
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    // AnwserActivity receives this question's id as issue_id.
                    Intent intent = new Intent(context, AnwserActivity.class);
                    intent.putExtra("issue_id", id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share API first so its callbacks still fire. The invite
        // branch then runs independently.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the tutor picker, with data, triggers invite. The picker must
        // put "masteruid" and "nickname" into its extras.
        if (requestCode == 0 && resultCode == 1 && data != null) {// 邀请回答选中的导师
            invite(data.getExtras().getString("masteruid"), data.getExtras().getString("nickname"));
        }
    }

    /**
     * 点击回答内容, 进入回答详情
     */
    @Override
    public void onItemClick(int i) {
        // i is the answer's index in the adapter, which is also its index in solutionDatas. This
        // opens the answer detail screen.
        Intent intent = new Intent(context, AnwserDetailAcitity.class);
        intent.putExtra("id", solutionDatas.get(i).getId());
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request. If the request fails, solutionList's onFailure steps it
        // back, so the next load-more asks for the same page again.
        page++;
        solutionList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1. solutionList then replaces all three answer lists
        // instead of appending.
        page = 1;
        solutionList();
    }

    /*
    * 获取问题详情GET
    * @uid  用户ID
    * @access_token   token值
    * @id   问题id
    * */
    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // uid and access_token are added only when non-empty, so a logged-out user still gets the
        // detail with just id.
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("id", id);
        HttpHelper.get(context, Urls.getIssueDetail, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A network failure only shows the error. Views and status fields keep their
                // previous values.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // The same data string is parsed twice: TopicDetailBean supplies the
                        // question fields, and TopicListBean supplies the asker's identity, time
                        // and topic name.
                        TopicDetailBean bean = JSON.parseObject(consel.getData(), TopicDetailBean.class);
                        TopicListBean info = JSON.parseObject(consel.getData(), TopicListBean.class);// 提问者信息
                        // Only "1" shows the asker's nickname and avatar. Any other value,
                        // including null, shows the anonymous name and the bundled me_head image.
                        if ("1".equals(info.getIs_anonymous())) {// 是否匿名1实名0匿名
                            nickNameText.setText(info.getNickname());
                            UIHelper.loadImage(context, info.getHeadimgurl(), heading);
                        } else {
                            nickNameText.setText("匿名用户");
                            heading.setImageResource(R.drawable.me_head);
                        }
                        addTimeText.setText(info.getAddtime());
                        mTitleText.setText(bean.getTitle());
                        contentText.setText(bean.getTopic_content());
                        // Text over 100 characters reveals the "see all" link. This code only
                        // makes it visible; the click handler is what hides it.
                        if (bean.getTopic_content() != null && bean.getTopic_content().length() > 100) {
                            looMoreText.setVisibility(View.VISIBLE);
                        }
                        // The icon follows the server state. "1" shows gz_normal_icon, and every
                        // other value shows gz_sel_icon.
                        follow_status = bean.getFollow_status();
                        if ("1".equals(follow_status)) {
                            gzImageview.setImageResource(R.drawable.gz_normal_icon);// 已关注
                        } else {
                            gzImageview.setImageResource(R.drawable.gz_sel_icon);// 未关注
                        }
                        zan_status = bean.getZan_status();
                        if ("1".equals(zan_status)) {
                            zanImage.setImageResource(R.drawable.zan_selected);// 已赞
                        } else {
                            zanImage.setImageResource(R.drawable.like_num);// 未赞
                        }
                        share_url = Urls.host + bean.getShare_url();
                        shareTitle = bean.getTitle();
                        // The answer count comes from the detail response, not from the size of
                        // the loaded answer list.
                        commentCountText.setText(bean.getReplay_num() + " 回答");
                        // Clearing first keeps a reload from duplicating the tag. An empty or null
                        // topic name leaves the tag row empty.
                        tagDatas.clear();
                        if (info.getTopic_name() != null && !"".equals(info.getTopic_name())) {
                            tagDatas.add(info.getTopic_name());
                        }
                        tagAdapter.notifyDataChanged();
                        showImages(bean.getImages());
                    } else {
                        // When errcode is "10086", the stored uid and token are blanked, so later
                        // actions hit the login check and go to LoginActivity. The server message
                        // is shown either way.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // The dialog is dismissed whether parsing succeeded, failed or threw.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 图片: 一张显示大图, 两张并排, 三张及以上九宫格
     */
    private void showImages(List<String> images) {
        // All three layouts are hidden first, so a reload with a different image count leaves none
        // from the previous layout showing.
        thumbImage.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
        myGridView.setVisibility(View.GONE);
        // With no images the whole image area is removed.
        if (images == null || images.size() == 0) {
            imageLayout.setVisibility(View.GONE);
            return;
        }
        imageLayout.setVisibility(View.VISIBLE);
        // One image fills thumbImage. Two images share the side-by-side pair: for example, two
        // URLs go to imageview1 and imageview2.
        if (images.size() == 1) {
            thumbImage.setVisibility(View.VISIBLE);
            UIHelper.loadImage(context, images.get(0), thumbImage);
        } else if (images.size() == 2) {
            styleLayout.setVisibility(View.VISIBLE);
            UIHelper.loadImage(context, images.get(0), imageview1);
            UIHelper.loadImage(context, images.get(1), imageview2);
        } else {
            // Three or more images go to the grid. For example, five URLs are handed to
            // imageAdapter, which then redraws.
            myGridView.setVisibility(View.VISIBLE);
            imageAdapter.setDatas(images);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 回答列表
    * @issue_id 问题id
    * */
    private void solutionList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        // No loading dialog is shown here. The refresh layout's own header and footer show
        // progress instead.
        params.put("issue_id", id);
        params.put("page", page);
        // pagesize 10 pairs with the array.length() < 10 check on success. With 23 answers, pages
        // 1 and 2 return 10 each, and page 3 returns 3, which marks load-more finished. With
        // exactly 20 answers, page 3 returns an empty array and finishes it then.
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.getSolutionList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Rollback only happens past page 1. For example, after page 2 is loaded,
                // load-more sets page to 3; a failure puts it back to 2, so the next load-more
                // asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // Both finish calls are made because the same request serves refresh and
                // load-more, and only one of them is active.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // The data string is parsed as an org.json array. Each element is
                        // re-serialized and parsed by fastjson into both a TopicCommentBean and a
                        // SolutionBean, so one item feeds both lists.
                        JSONArray array = new JSONArray(consel.getData());
                        // Page 1 replaces the lists, while later pages append to them.
                        if (1 == page) {
                            datas.clear();
                            solutionDatas.clear();
                            momentsDatas.clear();
                        }
                        for (int j = 0; j < array.length(); j++) {
                            String item = array.getJSONObject(j).toString();
                            TopicCommentBean bean = JSON.parseObject(item, TopicCommentBean.class);
                            SolutionBean solution = JSON.parseObject(item, SolutionBean.class);
                            // Each answer gets a Moment holding its content and an empty comment
                            // list, kept at the same index as the answer.
                            Moment moment = new Moment(bean.getContent(), new ArrayList<Comment>());
                            datas.add(bean);
                            solutionDatas.add(solution);
                            momentsDatas.add(moment);
                        }
                        myAdapter.notifyDataSetChanged();
                        // Whether the empty message or the list shows depends on the total loaded,
                        // not on this page. An empty later page leaves the list visible.
                        if (datas.size() == 0) {// 暂无回答
                            msgText.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        } else {
                            msgText.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                        // 不足一页即为最后一页
                        refreshLayout.setLoadmoreFinished(array.length() < 10);
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {
                    // Items parsed before the exception are already in the lists, so the adapter
                    // is told to show them.
                    myAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Whatever happens, both refresh and load-more animations are stopped here.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /*
    * 关注问题
    * */
    private void followIssue(String uid, String access_token) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // type 2 tells the follow endpoint that other_id is a question id.
        params.put("type", 2);// 关注问题
        params.put("other_id", id);// 问题id
        HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // The request carries no desired state. On success the local state flips:
                        // "1" becomes "2" with gz_sel_icon and a cancel toast, and anything else
                        // becomes "1" with gz_normal_icon.
                        if ("1".equals(follow_status)) {
                            follow_status = "2";
                            gzImageview.setImageResource(R.drawable.gz_sel_icon);
                            ToastUtil.show(context, "已取消关注");
                        } else {
                            follow_status = "1";
                            gzImageview.setImageResource(R.drawable.gz_normal_icon);
                            ToastUtil.show(context, "关注成功");
                        }
                        // 广播通知关注状态已改变
                        sendBroadcast(new Intent("data.broadcast.attionAction"));
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /*
    * 问题点赞
    * */
    private void zanIssue(String uid, String access_token) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // Only the question id is sent. Whether this is a like or an unlike is not part of the
        // request.
        params.put("id", id);// 问题id
        HttpHelper.get(context, Urls.zanIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // On success zan_status flips between "1" (zan_selected icon) and "2"
                        // (like_num icon). The like count is not updated on this screen.
                        if ("1".equals(zan_status)) {
                            zan_status = "2";
                            zanImage.setImageResource(R.drawable.like_num);
                        } else {
                            zan_status = "1";
                            zanImage.setImageResource(R.drawable.zan_selected);
                        }
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /*
    * 邀请回答
    * @topic_issue_id 问题id  @masteruid 导师uid
    * */
    private void invite(String masteruid, final String nickname) {
        // Login is checked again because the stored token may have been cleared while the tutor
        // picker was open.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("topic_issue_id", id);
        // masteruid is the tutor picked in TutorListActivity and topic_issue_id is this question.
        params.put("masteruid", masteruid);
        HttpHelper.get(context, Urls.inviteMaster, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // nickname is final so this anonymous handler can read it for the
                        // confirmation toast.
                        ToastUtil.show(context, "恭喜您,您已成功向" + nickname + "发送邀请");
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Static, and holding the activity only through a WeakReference, so the listener itself does
     * not keep the activity reachable.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<TopicDetailAlterActivity> mActivity;

        private CustomShareListener(TopicDetailAlterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The toast's Context is whatever the weak reference still holds when the share result
            // arrives.
            Toast.makeText(mActivity.get(), "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same scrollToFinishActivity path as the back arrow.
        // Returning true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
