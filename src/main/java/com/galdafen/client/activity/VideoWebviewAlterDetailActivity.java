/*
 * Loads one video's details by its aid, plays it in a WebView page, and lets the user like,
 * collect, share, follow the author, browse recommended videos and read or post paged comments.
 * onCreate reads the aid and calls init, which builds the adapters and share board, then starts
 * three separate requests: details, the first comment page and the first recommendation page.
 * Their success callbacks fill the fields and views. Like, collect and follow status live in
 * string fields that the detail response sets and that are flipped locally after each successful
 * action request. Actions that change server state go through onClick, which first checks for a
 * stored uid and access_token. Posting a comment stores the parent id in pid, sends the post, then
 * reloads the comment list from page 1.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.CommentListAdapter;
import com.galdafen.client.adapter.RecommendVideoAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollView;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.CommentBean;
import com.galdafen.client.model.CommentChildBean;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.NewsDetailBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
import com.galdafen.client.model.VideoDeatilBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.CustomTagHandler;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 视频详情(网页播放，第二种布局)：WebView 播放视频(可全屏)，标题和简介，点赞，作者和关注，推荐视频，评论，收藏和分享
 */
public class VideoWebviewAlterDetailActivity extends SwipeBackActivity implements View.OnClickListener,CommentListAdapter.OnItemClick,AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Same object as this; the anonymous callbacks below use it as their Context.
     */
    private Context context;
    /**
     * Id of the shown video, read from the "aid" intent extra and sent with the detail, comment,
     * recommend, like and collect requests.
     */
    private String aid="";
    @BindView(R.id.ui_video_detail_alter_fullView)
    FrameLayout videoFullView;
    @BindView(R.id.ui_video_detail_alter_webview)
    WebView webview;
    @BindView(R.id.ui_video_detail_alter_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ui_video_detail_alter_backImage)
    ImageView backImage;
    @BindView(R.id.ui_video_detail_alter_videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.ui_video_detail_alter_heading)
    CircularImage heading;
    @BindView(R.id.ui_video_detail_alter_nickNameText)
    TextView nickNameText;
    @BindView(R.id.ui_video_detail_alter_desText)
    TextView desText;
    @BindView(R.id.ui_video_detail_alter_attentionText)
    TextView attentionText;
    @BindView(R.id.ui_video_detail_alter_commentListview)
    MyListView commentListview;
    @BindView(R.id.ui_video_detail_alter_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_video_detail_alter_bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.ui_video_detail_alter_commentListLayout)
    RelativeLayout commentListLayout;
    @BindView(R.id.ui_video_detail_alter_collectImage)
    ImageView collectImage;
    @BindView(R.id.ui_video_detail_alter_collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.ui_video_detail_alter_shareLayout)
    RelativeLayout shareLayout;
    @BindView(R.id.ui_video_detail_alter_titleText)
    TextView videoTitleText;
    @BindView(R.id.ui_video_detail_alter_header_menuImage)
    ImageView menuImage;
    @BindView(R.id.ui_video_detail_alter_header_titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.ui_video_detail_alter_header_sourceText)
    TextView sourceText;
    @BindView(R.id.ui_video_detail_alter_header_playCountText)
    TextView playCountText;
    @BindView(R.id.ui_video_detail_alter_header_addTimeText)
    TextView addTimeText;
    @BindView(R.id.ui_video_detail_alter_header_descText)
    TextView descText1;
    @BindView(R.id.ui_video_detail_alter_header_menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.ui_video_detail_alter_header_zanImage)
    ImageView zanImage;
    @BindView(R.id.ui_video_detail_alter_header_zanCount)
    TextView zanCount;
    @BindView(R.id.ui_video_detail_alter_header_zanLayout)
    LinearLayout zanLayout;
    @BindView(R.id.ui_video_detail_alter_header_circleLayout)
    LinearLayout circleLayout;
    @BindView(R.id.ui_video_detail_alter_header_wechatLayout)
    LinearLayout wechatLayout;
    @BindView(R.id.ui_video_detail_alter_header_recommendListview)
    MyListView recommendListview;
    @BindView(R.id.ui_video_detail_alter_header_lookMoreLayout)
    LinearLayout lookMoreLayout;
    @BindView(R.id.ui_video_detail_alter_msgText)
    TextView msgText;
    @BindView(R.id.ui_video_detail_alter_commentCountText)
    TextView commentCountText;
    @BindView(R.id.ui_video_detail_alter_scrollView)
    MyScrollView scrollView;
    @BindView(R.id.ui_video_detail_alter_header_headerLayout)
    LinearLayout headerLayout;

    /**
     * Comment adapter; it gets momentsDatas at construction and datas through setDatas, so the two
     * lists must stay index-aligned.
     */
    private CommentListAdapter commentAdapter;
    /**
     * Raw comment beans; index j here matches index j in momentsDatas, and both lists are cleared
     * together when page 1 loads.
     */
    private List<CommentBean> datas;
    /**
     * Display form of each comment with its replies, built alongside datas in commentList.
     */
    private ArrayList<Moment> momentsDatas;
    private RecommendVideoAdapter recommendAdapter;
    /**
     * Grows with every loaded recommendation page and is never cleared, so see-more appends rather
     * than replaces.
     */
    private List<VideoDeatilBean> recommendDatas;
    /** 推荐视频的 aid，与 recommendDatas 一一对应 */
    private List<String> recommendAids;

    /**
     * Share board opened from the share button; its click callback passes the chosen platform to
     * share.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Used for detail loading and user actions; the comment list uses loadingDialog1, so the
     * detail and comment requests started together in init each show and close their own dialog.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog1;

    /** 全屏播放时网页交出的视频 View */
    private View customView;
    /**
     * Callback from the page's full-screen request; hideCustomView calls it so the page learns
     * that the full-screen view was removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Absolute share link, built as Urls.host plus the relative share url from the detail
     * response; empty until that response arrives.
     */
    private String share_url="";
    /**
     * Relative thumbnail path; share prefixes it with Urls.host, or uses the bundled logo when it
     * is empty.
     */
    private String shareImage = "";
    private String shareTitle = "";
    /**
     * Compared with the stored uid in onClick to block following oneself, and sent as master_uid
     * in followMaster.
     */
    private String master_uid = "";//作者uid
    /**
     * "1" means followed; showFollow picks the button look from it, and followMaster flips it
     * between "1" and "2" after success.
     */
    private String follow_status = "";//关注状态
    /**
     * "1" means collected and "2" not; onClick sends the collect request only for "2", and any
     * other value sends the cancel request.
     */
    private String collect_status="";//收藏状态
    /**
     * Like count kept as a string; zanNews parses it, adds or subtracts one, and writes it back.
     */
    private String zanNum = "";
    private String zan_status = "";
    /**
     * 1-based comment page of 10 items; onLoadmore increments it, onRefresh and a successful post
     * reset it to 1, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * 1-based recommendation page of 4 items; only the see-more button increments it.
     */
    private int recommendPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_webview_alter_detail);
        // Binding must follow setContentView, because the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        context=this;
        // getExtras() is dereferenced directly, so the launching Intent must carry extras;
        // onItemClick below puts "aid" for recommended videos.
        aid=getIntent().getExtras().getString("aid");
        // The lists are created before init because the adapters built there keep references to
        // these same list objects.
        datas = new ArrayList<>();
        momentsDatas=new ArrayList<>();
        recommendDatas=new ArrayList<>();
        recommendAids=new ArrayList<>();
        init();
    }

    private void init() {
        // Neither dialog can be dismissed by the user; only the request callbacks close them.
        loadingDialog=new LoadingDialog(context);
        loadingDialog .setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog1=new LoadingDialog(context);
        loadingDialog1 .setCancelable(false);
        loadingDialog1.setCanceledOnTouchOutside(false);

        // WebView callbacks are set before any page loads; the first load happens in initHttp's
        // success path.
        initWebView();

        // The tag handler turns taps on names and text inside a comment into reply actions;
        // bottomLayout is passed to the adapter as well.
        commentAdapter = new CommentListAdapter(this,loadingDialog,momentsDatas,new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(View view, User commentator, User receiver) {
                // Tapping a commentator's name replies to that commentator.
                inputComment(view, commentator);
            }

            @Override
            public void onReceiverClick(View view, User receiver) {
                inputComment(view, receiver);
            }

            @Override
            public void onContentClick(View view, final User commentator, final User receiver) {
                // Tapping the text of your own comment is refused. If commentator is null, the
                // else branch calls inputComment with null, which posts a top-level comment with
                // pid "0".
                if (commentator!=null && commentator.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                    ToastUtil.show(context, "不能回复自己的评论");
                } else
                    inputComment(view, commentator);
            }
        }),bottomLayout);
        // The adapter holds the same list object that commentList fills, so notifyDataSetChanged
        // is enough to refresh it.
        commentAdapter.setDatas(datas);
        commentListview.setAdapter(commentAdapter);

        recommendAdapter = new RecommendVideoAdapter(this);
        recommendAdapter.setDatas(recommendDatas);
        recommendListview.setAdapter(recommendAdapter);

        // Kept in a field and shared by every ShareAction that share builds.
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms; picking one calls share with it, the same path the
        // inline share buttons use.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                share(share_media);
            }
        });
        initHttp();
        commentList();
        recommendVideo();
        initListener();
    }

    /**
     * 网页播放器：进度条显示加载进度，网页请求全屏时把视频 View 放到 videoFullView 并横屏
     */
    private void initWebView() {
        // Scripts on the player page can run; full-screen requests they make arrive in
        // onShowCustomView below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps each navigation
                // inside the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; at 100 the bar hides, otherwise it shows the
                // current value, so 40 shows a bar at 40.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one full-screen view at a time: a second request is declined at once by
                // reporting it hidden, and the current one stays in place.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                // The page's video view goes into videoFullView and the screen turns landscape;
                // hideCustomView reverses both.
                videoFullView.addView(view);
                videoFullView.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // When the page leaves full screen on its own, it uses the same teardown as the
                // back key.
                hideCustomView();
            }
        });
    }

    private void hideCustomView() {
        // Called both when the page leaves full screen and on a back press; with no full-screen
        // view it does nothing.
        if (customView == null) {
            return;
        }
        videoFullView.removeView(customView);
        videoFullView.setVisibility(View.GONE);
        // Clearing customView makes onKeyDown's next back press finish the activity instead of
        // leaving full screen.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Orientation is forced to portrait, not restored to what it was before full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initListener() {
        // One listener, this, serves every clickable view; onClick dispatches on the view id.
        backImage.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        commentListLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        lookMoreLayout.setOnClickListener(this);
        // Taps on a comment row reach onItemClick(int); taps on a recommended row reach
        // onItemClick(AdapterView, ...).
        commentAdapter.setClick(this);
        recommendListview.setOnItemClickListener(this);
        // Pull-down calls onRefresh and pull-up calls onLoadmore, and both reload comments through
        // commentList.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so a login made in LoginActivity counts on return without
        // rebuilding the page.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // First switch holds the actions open to everyone; each case returns, so it never reaches
        // the login check.
        switch (v.getId()) {
            case R.id.ui_video_detail_alter_backImage:
                scrollToFinishActivity();
                return;
            case R.id.ui_video_detail_alter_commentListLayout:
                // 跳到评论列表
                scrollView.smoothScrollTo(0, commentListview.getTop());
                return;
            case R.id.ui_video_detail_alter_header_lookMoreLayout:
                // The next page is fetched and appended to the recommendations already shown.
                recommendPage++;
                recommendVideo();
                return;
            case R.id.ui_video_detail_alter_header_menuLayout:
                // 展开/收起简介
                if (descText1.getVisibility() == View.VISIBLE) {
                    // Arrow rotation tracks the state: 0 when the description is hidden, 180 when
                    // it is shown.
                    descText1.setVisibility(View.GONE);
                    menuImage.setRotation(0);
                } else {
                    descText1.setVisibility(View.VISIBLE);
                    menuImage.setRotation(180);
                }
                return;
        }
        // 以下操作都要先登录
        if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
            // A missing uid or token sends the user to LoginActivity; the tapped action is not run
            // afterwards.
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ui_video_detail_alter_collectLayout:
                // "2" means not collected, so the tap collects; "1", or an empty value before
                // details load, sends the cancel request.
                if ("2".equals(collect_status)){
                    collects();
                } else {
                    cancelConllect();
                }
                break;
            case R.id.ui_video_detail_alter_shareLayout:
                // Item backgrounds on the board are turned off; the board's own click callback
                // then calls share.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.ui_video_detail_alter_header_wechatLayout:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ui_video_detail_alter_header_circleLayout:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ui_video_detail_alter_bottomLayout:
                // Posting from the bottom bar has no reply target, so pid becomes "0" and no b_uid
                // is sent.
                inputComment(v);
                break;
            case R.id.ui_video_detail_alter_header_zanLayout:
                zanNews();
                break;
            case R.id.ui_video_detail_alter_attentionText:
                // Blocks following oneself; before details arrive master_uid is empty and never
                // matches the non-empty logged-in uid.
                if (master_uid.equals(uid)) {
                    ToastUtil.show(context, "不能关注自己");
                } else {
                    followMaster();
                }
                break;
        }
    }

    private void share(SHARE_MEDIA share_media) {
        // Builds a web-link share with a title and thumbnail, then shares straight to the given
        // platform without opening the board.
        UMWeb web = new UMWeb(share_url);
        web.setTitle(shareTitle);//标题
        // The thumbnail falls back to the bundled round logo when the detail gave no image path.
        if (shareImage==null||"".equals(shareImage)){
            web.setThumb(new UMImage(VideoWebviewAlterDetailActivity.this, R.drawable.round_logo));
        } else
            web.setThumb(new UMImage(VideoWebviewAlterDetailActivity.this, Urls.host+shareImage));  //缩略图
        new ShareAction(VideoWebviewAlterDetailActivity.this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Next comment page; commentList appends because page is no longer 1, and its failure
        // handler steps page back.
        page++;
        commentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes commentList clear both comment lists before adding the fresh results.
        page = 1;
        commentList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 推荐视频
        Intent intent = new Intent(context, VideoWebviewAlterDetailActivity.class);
        // position indexes recommendAids, which is filled in the same loop and order as
        // recommendDatas, so it names the tapped video; a new instance of this activity opens for
        // it.
        intent.putExtra("aid", recommendAids.get(position));
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // Your own comments cannot be replied to; otherwise the reply target is built from the
        // row's cid, uid and nickname, the same User shape commentList uses for replies.
        if (commentAdapter.getDatas().get(position).getUid().equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
            ToastUtil.show(context, "对不起,不能评论自己的评论");
        } else
            inputComment(commentListview, new User(commentAdapter.getDatas().get(position).getCid(), commentAdapter.getDatas().get(position).getUid(), commentAdapter.getDatas().get(position).getNickname()));
    }

    @Override
    protected void onResume() {
        // The WebView resumes and pauses with the activity, so the page stops its work while the
        // activity is hidden.
        webview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the activity ends; it must not be used after this.
        webview.destroy();
        super.onDestroy();
    }

    private void showFollow() {
        // "1" shows the followed look and text; any other value, including empty, shows the follow
        // button.
        if ("1".equals(follow_status)) {
            attentionText.setBackgroundResource(R.drawable.attion_normal_icon);
            attentionText.setText("已关注");
        } else {
            attentionText.setBackgroundResource(R.drawable.attion_sel_icon);
            attentionText.setText("关注");
        }
    }

    private void initHttp() {
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        // Detail request; its success path sets every status field the buttons depend on and
        // starts the player page.
        HttpHelper.get(context, Urls.videoDetail,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                // The dialog is shown only if it is not already up, so overlapping requests on
                // loadingDialog share one dialog and the first to finish dismisses it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // The response is an envelope: flag "Success" means data holds the detail
                    // JSON; otherwise msg and errcode describe the failure.
                    ResultConsel result= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        NewsDetailBean videoDetail=JSON.parseObject(result.getData(),NewsDetailBean.class);
                        videoTitleText.setText(videoDetail.getTitle());
                        sourceText.setText(videoDetail.getNickname());
                        // Counts are appended to fixed labels, so views 120 becomes "120次播放".
                        playCountText.setText(videoDetail.getViews()+"次播放");
                        addTimeText.setText(videoDetail.getAdddate());
                        descText1.setText(videoDetail.getInfo_desc());
                        nickNameText.setText(videoDetail.getNickname());
                        desText.setText(videoDetail.getFans_num()+"粉丝");
                        UIHelper.loadImage(context, videoDetail.getHeadimgurl(), heading);
                        commentCountText.setText(videoDetail.getComment_count());

                        // Status fields are copied here, so later taps toggle from the server's
                        // view of this user.
                        master_uid = videoDetail.getUid();
                        follow_status = videoDetail.getFollow_status();
                        showFollow();

                        zanNum = videoDetail.getZans();
                        zan_status = videoDetail.getZan_status();
                        zanCount.setText(zanNum);
                        if ("1".equals(zan_status)) {
                            zanImage.setImageResource(R.drawable.zan_selected);
                        } else {
                            zanImage.setImageResource(R.drawable.like_num);
                        }

                        collect_status = videoDetail.getCollect_status();
                        if ("1".equals(collect_status)) {
                            collectImage.setImageResource(R.drawable.collect_selected_1);
                        } else {
                            collectImage.setImageResource(R.drawable.collect_normal_1);
                        }
                        // The share link and thumbnail path are saved for share; the image stays
                        // relative and is prefixed there.
                        share_url = Urls.host+videoDetail.getShare_url();
                        shareTitle = videoDetail.getTitle();
                        shareImage = videoDetail.getThumb1();
                        // 网页播放
                        webview.loadUrl(Urls.newsH5 + "&aid=" + aid);
                    } else {
                        // When errcode equals this code, the stored uid and access_token are
                        // blanked, so the next protected tap sends the user to login.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors, and view updates that throw, show an error toast; the dialog
                    // is still dismissed below.
                    UIHelper.ToastError(context, e.toString());
                }
                // Dismissal comes after the try, so the dialog closes on success, server failure
                // and parse errors alike.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * 推荐视频，每页 4 条，“查看更多”加载下一页
     */
    private void recommendVideo(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("page",recommendPage);
        params.put("pagesize",4);
        HttpHelper.get(context, Urls.recommendVideo,params,new TextHttpResponseHandler(){
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        JSONArray array=new JSONArray(result.getData());
                        // Each item is read twice from the same JSON object, once into the bean
                        // for display and once for its aid, which keeps both lists aligned.
                        for (int j=0;j<array.length();j++){
                            recommendDatas.add(JSON.parseObject(array.getJSONObject(j).toString(), VideoDeatilBean.class));
                            recommendAids.add(array.getJSONObject(j).getString("aid"));
                        }
                        recommendAdapter.notifyDataSetChanged();
                        // 不足一页说明没有更多了
                        if (array.length()<4) {
                            lookMoreLayout.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){

                }
            }
        });
    }

    private void commentList(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("page",page);
        // Ten comments per page; the success handler compares the result size with this 10 to
        // decide whether more pages exist.
        params.put("pagesize",10);
        HttpHelper.get(context,Urls.commentedList,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                // This dialog also shows during pull refresh and load-more, together with the
                // refresh layout's own indicator.
                if (loadingDialog1 != null && !loadingDialog1.isShowing()) {
                    loadingDialog1.setTitle("正在加载");
                    loadingDialog1.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog1 != null && loadingDialog1.isShowing())
                    loadingDialog1.dismiss();
                // Both the refresh and load-more indicators are stopped, whichever one started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Undoes onLoadmore's increment, so the next pull asks for the same page again;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        JSONArray array=new JSONArray(result.getData());
                        // Page 1 replaces the list: both parallel lists are cleared before this
                        // page's items are added.
                        if (page == 1) {
                            datas.clear();
                            momentsDatas.clear();
                        }
                        // The empty message shows only when the first page is empty; an empty
                        // later page keeps the existing comments and hides the message.
                        if (array.length()==0&&page==1) {
                            msgText.setVisibility(View.VISIBLE);
                        } else {
                            msgText.setVisibility(View.GONE);
                        }
                        // Fewer than 10 results marks the last page and stops load-more; for
                        // example, results of 10, 10, then 3 allow two load-mores and then stop.
                        refreshLayout.setLoadmoreFinished(array.length()<10);
                        for (int j=0;j<array.length();j++) {
                            CommentBean comment = JSON.parseObject(array.getJSONObject(j).toString(), CommentBean.class);
                            datas.add(comment);
                            ArrayList<Comment> comments_back = new ArrayList<>();
                            // Child entries become the comment's replies; a non-empty b_uid marks
                            // a reply aimed at that user, otherwise the receiver is null.
                            if (comment.getChild_data() != null) for (CommentChildBean bean : comment.getChild_data()) {
                                if (bean.getB_uid() != null && !"".equals(bean.getB_uid())) {
                                    //回复
                                    comments_back.add(new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), new User(bean.getCid(), bean.getB_uid(), bean.getB_nickname())));
                                } else {
                                    comments_back.add( new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), null));
                                }
                            }
                            // One Moment per comment, added in the same order as datas, so adapter
                            // positions match in both lists.
                            momentsDatas.add(new Moment(comment.getContents(), comments_back));
                        }
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                }catch (Exception e){
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // finally stops the indicators even when parsing throws; the null check guards
                    // the view field.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
                if (loadingDialog1 != null && loadingDialog1.isShowing())
                    loadingDialog1.dismiss();
            }
        });
    }

    /**
     * Entry point for a top-level comment, with no reply target.
     */
    public void inputComment(View view) {
        inputComment(view, null);
    }

    /**
     * Opens the comment input through CommentFun; the callback receives the typed text when it is
     * committed.
     */
    public void inputComment(View view, final User toReplyUser) {
        CommentFun.inputComment(this, commentListview, view, toReplyUser, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                if (null != toReplyUser) {
                    // pid is written to the field before addComment reads it: the target's cid for
                    // a reply, or "0" for a new top-level comment; b_uid is the target's uid or
                    // empty.
                    pid=toReplyUser.cid;
                    addComment(toReplyUser.mId,content);
                } else {
                    pid="0";
                    addComment("",content);
                }
            }
        });
    }

    /**
     * Parent comment id for the next addComment call; only inputComment's commit callback sets it.
     */
    private String pid="";
    private void addComment(String b_uid,String contents){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("pid", pid);
        // b_uid is sent only for replies; top-level posts leave the parameter out.
        if (b_uid!=null&&!"".equals(b_uid)){
            params.put("b_uid", b_uid);
        }
        params.put("contents",contents);
        HttpHelper.post(context,Urls.addComment,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // After a successful post, the list reloads from page 1 so the new comment
                        // appears; that reload uses loadingDialog1, while loadingDialog is
                        // dismissed below.
                        page = 1;
                        commentList();
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                } catch (Exception e) {

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    private void collects(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        // The same type value 2 is sent to both the collect and the cancel endpoints.
        params.put("type", 2);
        HttpHelper.post(context, Urls.collectInfo,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // Status and icon change only after the server confirms; a failed or
                        // unparsable reply leaves them as they were.
                        collect_status = "1";
                        ToastUtil.show(context,"收藏成功");
                        collectImage.setImageResource(R.drawable.collect_selected_1);
                    }else {
                        ToastUtil.show(context,result.getMsg());
                    }
                } catch (Exception e) {

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    private void cancelConllect(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("type", 2);
        HttpHelper.post(context,Urls.collectInfodel,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // Back to "2", so the next tap on the collect button sends the collect
                        // request again.
                        collect_status = "2";
                        ToastUtil.show(context,"已取消");
                        collectImage.setImageResource(R.drawable.collect_normal_1);
                    } else {
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    private void zanNews(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        // One endpoint both likes and unlikes; the client decides which happened from zan_status.
        HttpHelper.get(context,Urls.zanNews,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // Toggle example: zanNum "12" with zan_status "1" becomes "11" and "2";
                        // with any other status it becomes "13" and "1". If zanNum is not an
                        // integer, parseInt throws before either field changes, and the catch
                        // shows the error.
                        if ("1".equals(zan_status)) {
                            zanNum = (Integer.parseInt(zanNum)-1)+"";
                            zan_status = "2";
                            zanImage.setImageResource(R.drawable.like_num);
                            ToastUtil.show(context,"恭喜您，取消赞成功");
                        } else {
                            zanNum = (Integer.parseInt(zanNum)+1)+"";
                            zan_status = "1";
                            zanImage.setImageResource(R.drawable.zan_selected);
                            ToastUtil.show(context,"恭喜您，点赞成功");
                        }
                        zanCount.setText(zanNum);
                    }else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){
                    UIHelper.ToastError(context, e.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    private void followMaster() {
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        // Only the author's uid identifies the target; aid is not sent.
        params.put("master_uid",master_uid);
        HttpHelper.get(context,Urls.followMaster,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // The request is the same for follow and unfollow; the local status
                        // decides which message and look follow.
                        if ("1".equals(follow_status)) {
                            follow_status = "2";
                            ToastUtil.show(context, "恭喜您，取消关注成功");
                        } else {
                            follow_status = "1";
                            ToastUtil.show(context, "恭喜您，关注成功");
                        }
                        showFollow();
                    }else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /***
     * 分享回调
     */
    private static class CustomShareListener implements UMShareListener {
        /**
         * A weak reference, so the share SDK holding this listener does not keep a finished
         * activity alive.
         */
        private WeakReference<VideoWebviewAlterDetailActivity> mActivity;
        private CustomShareListener(VideoWebviewAlterDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares by enum constant name: that constant reports a collect message, and every
            // other platform reports a share message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity.get(), "分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen first; only a back press outside full screen finishes the
        // activity through the swipe-back exit, and in both cases the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 全屏时返回先退出全屏
            if (customView != null) {
                hideCustomView();
            } else {
                scrollToFinishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by the share SDK are forwarded, so it can deliver its
        // callbacks for shares that went through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
