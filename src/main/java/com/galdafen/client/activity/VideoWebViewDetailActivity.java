/*
 * Plays a video through an H5 page in a WebView and shows its author, description, episode list
 * and comments, with like, collect, follow and share actions. onCreate reads the aid extra and
 * creates the shared lists; init then builds the adapters and the share board and starts the
 * detail and comment requests. A successful detail response stores catid and starts the
 * episode-list request, records the status strings that the click handlers toggle, and loads the
 * H5 page. Comment paging works through the page field, which refresh, load-more, episode
 * switching and comment posting all reset or advance before calling commentList. Actions that
 * change data pass a login check in onClick first.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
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
import com.galdafen.client.model.VideoChildBean;
import com.galdafen.client.model.VideoDetailBean;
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
 * 视频详情(网页播放)：WebView 播放视频(可全屏)，作者和关注，简介，选集，评论，点赞、收藏和分享
 */
public class VideoWebViewDetailActivity extends SwipeBackActivity implements View.OnClickListener,CommentListAdapter.OnItemClick,AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    private Context context;
    /**
     * aid comes from the launching Intent. catid stays empty until a detail response sets it, so
     * the episode list can only be requested after that response.
     */
    private String aid="",catid = "";
    /**
     * Static, so it is shared by every instance: true between onResume and onPause, false
     * otherwise.
     */
    public static boolean isForeground = false;
    /**
     * ButterKnife fills these package-visible fields when ButterKnife.bind runs in onCreate; they
     * are null before that call.
     */
    @BindView(R.id.ui_video_detail_backBtn)
    ImageView backBtn;
    @BindView(R.id.ui_video_detail_collectBtn)
    ImageView collectBtn;
    /**
     * Tapping this layout opens the share board, after the login check.
     */
    @BindView(R.id.ui_video_detail_alter_shareLayout)
    RelativeLayout moreBtn;
    @BindView(R.id.ui_video_detail_titleText)
    TextView titleText;
    @BindView(R.id.ui_video_detail_curVideoText1)
    TextView curVideoText1;
    @BindView(R.id.ui_video_detail_curVideoNumText1)
    TextView curVideoNumText1;
    @BindView(R.id.ui_video_detail_curVideoLayout1)
    LinearLayout curVideoLayout1;
    @BindView(R.id.ui_video_detail_levelRecycler)
    RecyclerView levelRecycler;
    /**
     * Shows only the first page of comments.
     */
    @BindView(R.id.ui_video_detail_listview)
    MyListView RecommandListview;
    @BindView(R.id.ui_video_detail_listviewLayout)
    LinearLayout listviewLayout;
    /**
     * The bottom bar. Tapping it opens a top-level comment input, and it is also passed to both
     * comment adapters.
     */
    @BindView(R.id.ui_video_detail_alter_bottomLayout)
    LinearLayout commentText;
    @BindView(R.id.ui_video_detail_totalzanImage)
    ImageView totalzanImage;
    @BindView(R.id.ui_video_detail_totalZanNumText)
    TextView totalZanNumText;
    @BindView(R.id.ui_video_detail_totalZanLayout)
    LinearLayout totalZanLayout;
    @BindView(R.id.ui_video_detail_verticalRecycler)
    RecyclerView verticalRecycler;
    @BindView(R.id.ui_video_detail_curVideoText)
    TextView curVideoText;
    @BindView(R.id.ui_video_detail_curVideoNumText)
    TextView videoNumText;
    @BindView(R.id.ui_video_detail_colseBtn)
    ImageView colseBtn;
    /**
     * Shows every comment page loaded so far in the all-comments panel.
     */
    @BindView(R.id.ui_video_detail_totalCommentlistview)
    ListView totalCommentlistview;
    @BindView(R.id.ui_video_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_video_detail_totalCommentLayout)
    LinearLayout totalCommentLayout;
    @BindView(R.id.ui_video_detail_lookTotalBtn)
    TextView lookTotalBtn;
    @BindView(R.id.ui_video_detail_closeCommentBtn)
    ImageView closeCommentBtn;
    @BindView(R.id.ui_recommd_detail_msgText)
    TextView msgText;
    @BindView(R.id.ui_video_detail_videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.ui_video_detail_webview)
    WebView webview;
    /**
     * Receives the page's video view while it is fullscreen.
     */
    @BindView(R.id.ui_video_detail_fullView)
    FrameLayout videoFullView;
    @BindView(R.id.ui_video_detail_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ui_video_detail_headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.ui_video_detail_heading)
    CircularImage heading;
    @BindView(R.id.ui_video_detail_nickNameText)
    TextView nickNameText;
    @BindView(R.id.ui_video_detail_desText)
    TextView desText;
    @BindView(R.id.ui_video_detail_attentionText)
    TextView attentionText;
    @BindView(R.id.ui_video_detail_alter_header_menuImage)
    ImageView menuImage;
    @BindView(R.id.ui_video_detail_titleLayout)
    LinearLayout videoTitleLayout;
    @BindView(R.id.ui_video_detail_sourceText)
    TextView sourceText;
    @BindView(R.id.ui_video_detail_playCountText)
    TextView playCountText;
    @BindView(R.id.ui_video_detail_alter_addTimeText)
    TextView addTimeText;
    @BindView(R.id.ui_video_detail_descText)
    TextView descText;
    @BindView(R.id.ui_video_detail_menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.ui_video_detail_circleLayout)
    LinearLayout circleLayout;
    @BindView(R.id.ui_video_detail_wechatLayout)
    LinearLayout wechatLayout;
    @BindView(R.id.ui_video_detail_commentCountText)
    TextView commentCountText;
    @BindView(R.id.ui_video_detail_commentListLayout)
    RelativeLayout commentListLayout;
    @BindView(R.id.ui_video_detail_collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.ui_video_detail_scrollview)
    MyScrollView scrollview;
    @BindView(R.id.ui_video_detail_headerLayout)
    LinearLayout headerLayout;

    /**
     * Both episode adapters are built on the same videoDatas list, so a single refill in
     * initVideoList updates the horizontal strip and the vertical list together.
     */
    private BaseRecyclerAdapter<VideoChildBean> videoAdapter;
    private BaseRecyclerAdapter<VideoChildBean> verticalAdapter;
    private List<VideoChildBean> videoDatas;

    /**
     * The first pair holds only page 1 for the inline preview. The second pair accumulates every
     * loaded page. In each pair, a CommentBean and its Moment share the same index.
     */
    private CommentListAdapter commentAdapter;
    private List<CommentBean> datas;
    private ArrayList<Moment> momentsDatas;
    private CommentListAdapter pagingCommentAdapter;
    private List<CommentBean> pagingDatas;
    private ArrayList<Moment> pagingMomentsDatas;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Each of the three dialogs is tied to its own request stream: detail and user actions,
     * episode list, and comments. The concurrent requests therefore do not dismiss each other's
     * dialog.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog1;
    private LoadingDialog loadingDialog2;

    /** 全屏播放时网页交出的视频 View */
    private View customView;
    /**
     * Held so the page can be told when its fullscreen view is dropped.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_webview_detail);
        ButterKnife.bind(this);
        context=this;
        // The launching Intent must carry extras, because getExtras() is dereferenced without a
        // null check.
        aid=getIntent().getExtras().getString("aid");
        // The lists are created before init because the adapters keep these references; later
        // refills call clear() and add() rather than replacing the lists.
        videoDatas=new ArrayList<>();
        datas = new ArrayList<>();
        momentsDatas=new ArrayList<>();
        pagingDatas=new ArrayList<>();
        pagingMomentsDatas=new ArrayList<>();
        init();
    }

    private void init() {
        loadingDialog=new LoadingDialog(context);
        loadingDialog .setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog1=new LoadingDialog(context);
        loadingDialog1 .setCancelable(false);
        loadingDialog1.setCanceledOnTouchOutside(false);

        loadingDialog2=new LoadingDialog(context);
        loadingDialog2 .setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);

        // Configures the WebView before initHttp's success handler calls loadUrl on it.
        initWebView();

        videoAdapter = new BaseRecyclerAdapter<VideoChildBean>(videoDatas, R.layout.item_video_level, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final VideoChildBean model, final int position) {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.item_video_level_layout);
                ImageView playingImage = (ImageView) holder.itemView.findViewById(R.id.item_video_playingImage);
                // isSelected is set in initVideoList on the entry whose aid matches the current
                // aid. That entry gets a grey background, the playing icon and a red title.
                if (model.isSelected()) {
                    layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    playingImage.setVisibility(View.VISIBLE);
                    holder.textColorId(R.id.item_video_level_titleText, R.color.red);
                } else {
                    layout.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.textColorId(R.id.item_video_level_titleText,R.color.tx_black);
                    playingImage.setVisibility(View.GONE);
                }
                holder.text(R.id.item_video_level_titleText,model.getTitle());
                holder.text(R.id.item_video_timeText,model.getVideo_duration());
            }
        };

        verticalAdapter = new BaseRecyclerAdapter<VideoChildBean>(videoDatas, R.layout.item_video_detail_vertical, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final VideoChildBean model, final int position) {
                holder.text(R.id.item_videoDetail_titleText, model.getTitle());
                holder.text(R.id.item_videoDetail_timeText,model.getVideo_duration());
                // Marks the same selected entry in the vertical list with a red title and the
                // playing icon.
                if (model.isSelected()){
                    holder.textColorId(R.id.item_videoDetail_titleText,R.color.red);
                    holder.image(R.id.item_videoDetail_imageview,R.drawable.playing_icon);
                } else {
                    holder.textColorId(R.id.item_videoDetail_titleText,R.color.tx_black);
                    holder.image(R.id.item_videoDetail_imageview,R.drawable.vedio_detail_icon);
                }
            }
        };
        LinearLayoutManager levelManager = new LinearLayoutManager(context);
        // The episode strip scrolls sideways; the vertical list below uses the same data.
        levelManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        levelRecycler.setLayoutManager(levelManager);
        levelRecycler.setAdapter(videoAdapter);

        LinearLayoutManager verticalManager = new LinearLayoutManager(context);
        verticalManager.setOrientation(LinearLayoutManager.VERTICAL);
        verticalRecycler.setLayoutManager(verticalManager);
        verticalRecycler.setAdapter(verticalAdapter);

        // Each comment adapter receives the shared dialog, its own Moment list, its own tag
        // handler and the bottom bar.
        commentAdapter = new CommentListAdapter(this,loadingDialog,momentsDatas,newTagHandler(),commentText);
        commentAdapter.setDatas(datas);
        RecommandListview.setAdapter(commentAdapter);

        //全部评论
        pagingCommentAdapter = new CommentListAdapter(this, loadingDialog,pagingMomentsDatas, newTagHandler(),commentText);
        pagingCommentAdapter.setDatas(pagingDatas);
        totalCommentlistview.setAdapter(pagingCommentAdapter);

        mShareListener = new CustomShareListener(this);
        // The board lists five platforms; picking one calls share() with that platform.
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
        // The detail and comment requests run at the same time; the episode list is requested from
        // the detail callback.
        initHttp();
        commentList();
        initListener();
    }

    /**
     * Creates a separate click handler for each adapter. Tapping a name or a comment body opens
     * the input aimed at that user.
     */
    private CustomTagHandler newTagHandler() {
        return new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(View view, User commentator, User receiver) {
                inputComment(view, commentator);
            }

            @Override
            public void onReceiverClick(View view, User receiver) {
                inputComment(view, receiver);
            }

            @Override
            public void onContentClick(View view, final User commentator, final User receiver) {
                // Only a content tap checks for the user's own comment, by comparing
                // commentator.mId with the stored uid; name taps always open the input.
                if (commentator!=null && commentator.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                    ToastUtil.show(context, "不能回复自己的评论");
                } else
                    inputComment(view, commentator);
            }
        });
    }

    /**
     * 网页播放器：进度条显示加载进度，网页请求全屏时把视频 View 放到 videoFullView 并横屏
     */
    private void initWebView() {
        // The H5 player page needs JavaScript to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView and returns true, so navigation never
                // leaves the screen.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage, for example 40
                // while the page is part-loaded.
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
                // While a fullscreen view is already shown, a new request is refused by reporting
                // it hidden right away.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                videoFullView.addView(view);
                videoFullView.setVisibility(View.VISIBLE);
                // Fullscreen playback switches the screen to landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Leaves fullscreen. It is called from the page's hide request and from the back key, and does
     * nothing when no fullscreen view is held.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        videoFullView.removeView(customView);
        videoFullView.setVisibility(View.GONE);
        // Cleared before the callback, so any further call returns at the null check above.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Always returns to portrait, whatever the orientation was before fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        commentText.setOnClickListener(this);
        // Only the first-page adapter reports comment taps to onItemClick(int).
        commentAdapter.setClick(this);
        totalZanLayout.setOnClickListener(this);
        curVideoLayout1.setOnClickListener(this);
        colseBtn.setOnClickListener(this);
        lookTotalBtn.setOnClickListener(this);
        commentListLayout.setOnClickListener(this);
        closeCommentBtn.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // The login values are read once per click and used by the login check below.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // The first switch handles view-only actions that need no login; each of its cases
        // returns.
        switch (v.getId()) {
            case R.id.ui_video_detail_backBtn:
                scrollToFinishActivity();
                return;
            case R.id.ui_video_detail_curVideoLayout1:
                listviewLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.ui_video_detail_colseBtn:
                listviewLayout.setVisibility(View.GONE);
                return;
            case R.id.ui_video_detail_lookTotalBtn:
            case R.id.ui_video_detail_commentListLayout:
                totalCommentLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.ui_video_detail_closeCommentBtn:
                totalCommentLayout.setVisibility(View.GONE);
                return;
            case R.id.ui_video_detail_menuLayout:
                // 展开/收起简介
                if (descText.getVisibility() == View.VISIBLE) {
                    descText.setVisibility(View.GONE);
                    menuImage.setRotation(0);
                } else {
                    descText.setVisibility(View.VISIBLE);
                    menuImage.setRotation(180);
                }
                return;
        }
        // 以下操作都要先登录
        if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ui_video_detail_collectBtn:
                // Only "2" triggers collecting; any other value cancels. Before the detail loads
                // collect_status is "", so a tap then calls cancelConllect.
                if ("2".equals(collect_status)){
                    collects();
                } else {
                    cancelConllect();
                }
                break;
            case R.id.ui_video_detail_alter_shareLayout:
                ShareBoardConfig config = new ShareBoardConfig();
                // Shows board items without a background shape.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.ui_video_detail_wechatLayout:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ui_video_detail_circleLayout:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ui_video_detail_alter_bottomLayout:
                // Starts a top-level comment with no reply target.
                inputComment(v);
                break;
            case R.id.ui_video_detail_totalZanLayout:
                zanNews();
                break;
            case R.id.ui_video_detail_attentionText:
                // Before the detail loads master_uid is "", so this comparison only matches once
                // the author's uid is known.
                if (master_uid.equals(uid)) {
                    ToastUtil.show(context, "不能关注自己");
                } else {
                    followMaster();
                }
                break;
        }
    }

    /**
     * Shares whatever the last detail response stored; share_url is "" before that response
     * arrives.
     */
    private void share(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(share_url);
        web.setTitle(shareTitle);//标题
        // An empty or null thumbnail path falls back to the bundled round_logo image; otherwise
        // the path is prefixed with the host.
        if (shareImage==null||"".equals(shareImage)){
            web.setThumb(new UMImage(VideoWebViewDetailActivity.this, R.drawable.round_logo));
        } else
            web.setThumb(new UMImage(VideoWebViewDetailActivity.this, Urls.host+shareImage));  //缩略图
        new ShareAction(VideoWebViewDetailActivity.this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * The 1-based comment page. It is read by commentList and adjusted by refresh, load-more,
     * episode switching and comment posting.
     */
    private int page=1;
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advanced before the request; a failed request steps it back in onFailure.
        page++;
        commentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        commentList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 切换选集：换 aid 后重新加载详情、选集和评论
        aid=videoAdapter.getDatas().get(position).getAid();
        listviewLayout.setVisibility(View.GONE);
        page = 1;
        initHttp();
        commentList();
    }

    @Override
    public void onItemClick(int position) {
        // Refuses a reply to the user's own comment. Otherwise it replies to that comment's
        // author, built from its cid, uid and nickname.
        if (commentAdapter.getDatas().get(position).getUid().equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
            ToastUtil.show(context, "对不起,不能评论自己的评论");
        } else
            inputComment(RecommandListview, new User(commentAdapter.getDatas().get(position).getCid(), commentAdapter.getDatas().get(position).getUid(), commentAdapter.getDatas().get(position).getNickname()));
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // Resumes the WebView together with the activity, and pauses it in onPause.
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
        // Releases the WebView before the activity is torn down.
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Filled by each detail response and read by share(), the click handlers and the toggle
     * requests; the status values are compared with "1" and "2".
     */
    private String share_url="";
    private String shareImage = "";
    private String shareTitle = "";
    private String master_uid = "";//作者uid
    private String follow_status = "";//关注状态
    private String collect_status="";//收藏状态
    private String zanNum = "";
    private String zan_status = "";

    private void showFollow() {
        // "1" shows the followed state; any other value shows the follow button.
        if ("1".equals(follow_status)) {
            attentionText.setBackgroundResource(R.drawable.attion_normal_icon);
            attentionText.setText("已关注");
        } else {
            attentionText.setBackgroundResource(R.drawable.attion_sel_icon);
            attentionText.setText("关注");
        }
    }

    /**
     * Unlike the other screen, this request always sends uid and access_token, even when they are
     * empty.
     */
    private void initHttp() {
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        HttpHelper.get(context, Urls.videoDetail,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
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
                    ResultConsel result= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // The same data string is parsed twice: NewsDetailBean supplies the
                        // display fields and VideoDetailBean only the catid.
                        NewsDetailBean videoDetail=JSON.parseObject(result.getData(),NewsDetailBean.class);
                        catid = JSON.parseObject(result.getData(), VideoDetailBean.class).getCatid();
                        // Starts the episode-list request right after catid is set and before the
                        // views below are filled.
                        initVideoList();

                        titleText.setText(videoDetail.getTitle());
                        sourceText.setText(videoDetail.getNickname());
                        playCountText.setText(videoDetail.getViews()+"次播放");
                        addTimeText.setText(videoDetail.getAdddate());
                        descText.setText(videoDetail.getInfo_desc());
                        nickNameText.setText(videoDetail.getNickname());
                        desText.setText(videoDetail.getFans_num()+"粉丝");
                        UIHelper.loadImage(context, videoDetail.getHeadimgurl(), heading);
                        commentCountText.setText(videoDetail.getComment_count());

                        master_uid = videoDetail.getUid();
                        follow_status = videoDetail.getFollow_status();
                        showFollow();

                        // The like count is kept as text; zanNews parses it to adjust it by one.
                        zanNum = videoDetail.getZans();
                        zan_status = videoDetail.getZan_status();
                        totalZanNumText.setText(zanNum);
                        if ("1".equals(zan_status)) {
                            totalzanImage.setImageResource(R.drawable.zan_selected);
                        } else {
                            totalzanImage.setImageResource(R.drawable.like_num);
                        }

                        collect_status = videoDetail.getCollect_status();
                        if ("1".equals(collect_status)) {
                            collectBtn.setImageResource(R.drawable.collect_selected_1);
                        } else {
                            collectBtn.setImageResource(R.drawable.collect_normal_1);
                        }
                        // share_url is prefixed with the host, so share() can use it as a full
                        // link.
                        share_url = Urls.host+videoDetail.getShare_url();
                        shareTitle = videoDetail.getTitle();
                        shareImage = videoDetail.getThumb1();
                        // 网页播放
                        webview.loadUrl(Urls.newsH5 + "&aid=" + aid);
                    } else {
                        // When errcode is "10086" the stored uid and token are cleared, so later
                        // requests fail the login check in onClick.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
                // Placed after the try/catch so the dialog closes on both a parsed result and a
                // parse error.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    private void initVideoList(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("catid",catid);
        // Requests page 1 with a page size of 2000, so the whole category arrives in a single
        // response.
        params.put("page",1);
        params.put("pagesize", 2000);
        HttpHelper.get(context, Urls.allVideoList,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog1 != null && !loadingDialog1.isShowing()) {
                    loadingDialog1.setTitle("正在加载");
                    loadingDialog1.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog1 != null && loadingDialog1.isShowing())
                    loadingDialog1.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result=JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        JSONArray array=new JSONArray(result.getData());
                        // Cleared before the refill, so the list never holds entries from an
                        // earlier episode.
                        videoDatas.clear();
                        curVideoNumText1.setText("/"+array.length());
                        videoNumText.setText("/"+array.length());
                        for (int j=0;j<array.length();j++){
                            VideoChildBean videoChild=JSON.parseObject(array.getJSONObject(j).toString(), VideoChildBean.class);
                            // The match shows a 1-based position. For example, the third entry has
                            // j=2, so the header reads "3/N".
                            if (videoChild.getAid().equals(aid)) {
                                curVideoText1.setText(""+(j+1));
                                curVideoText.setText(""+(j+1));
                                videoChild.setSelected(true);
                            } else {
                                videoChild.setSelected(false);
                            }
                            videoDatas.add(videoChild);
                        }
                        // Both adapters are refreshed with the same list.
                        videoAdapter.refresh(videoDatas);
                        verticalAdapter.refresh(videoDatas);
                    }else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){

                }
                if (loadingDialog1 != null && loadingDialog1.isShowing())
                    loadingDialog1.dismiss();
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
        // Pages hold 10 comments; the checks below compare against the same 10.
        params.put("pagesize",10);
        HttpHelper.get(context,Urls.commentedList,params,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
                    loadingDialog2.setTitle("正在加载");
                    loadingDialog2.show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog2 != null && loadingDialog2.isShowing())
                    loadingDialog2.dismiss();
                // Both indicators are ended, since either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadmore. For example, a failed load of page 3
                // returns page to 2, so the next load-more retries page 3.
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
                        // 第一页同时刷新评论区和“全部评论”
                        if (page == 1) {
                            datas.clear();
                            momentsDatas.clear();
                            pagingDatas.clear();
                            pagingMomentsDatas.clear();
                        }
                        // The empty message appears only when the first page itself is empty.
                        if (array.length()==0&&page==1) {
                            msgText.setVisibility(View.VISIBLE);
                        } else {
                            msgText.setVisibility(View.GONE);
                        }
                        // A short page disables load-more. For example, 7 rows stops paging, while
                        // exactly 10 leaves it on.
                        refreshLayout.setLoadmoreFinished(array.length()<10);
                        if (page==1) {
                            // The view-all button shows only when the first page is full.
                            lookTotalBtn.setVisibility(array.length()<10 ? View.GONE : View.VISIBLE);
                        }
                        for (int j=0;j<array.length();j++) {
                            CommentBean comment = JSON.parseObject(array.getJSONObject(j).toString(), CommentBean.class);
                            ArrayList<Comment> comments_back = new ArrayList<>();
                            // getChild_data() must be non-null; a null list throws and ends in the
                            // catch below.
                            for (CommentChildBean bean : comment.getChild_data()) {
                                // A non-empty b_uid makes the child a reply to that user;
                                // otherwise the child has no receiver.
                                if (bean.getB_uid() != null && !"".equals(bean.getB_uid())) {
                                    //回复
                                    comments_back.add(new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), new User(bean.getCid(), bean.getB_uid(), bean.getB_nickname())));
                                } else {
                                    comments_back.add( new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), null));
                                }
                            }
                            // Only page 1 feeds the inline preview, while every page is added to
                            // the accumulated lists.
                            if (1 == page) {
                                datas.add(comment);
                                momentsDatas.add(new Moment(comment.getContents(), comments_back));
                            }
                            pagingDatas.add(comment);
                            pagingMomentsDatas.add(new Moment(comment.getContents(), comments_back));
                        }
                        commentAdapter.notifyDataSetChanged();
                        pagingCommentAdapter.notifyDataSetChanged();
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                }catch (Exception e){
                    // Notifies in the catch as well, so rows added before the exception still
                    // appear.
                    commentAdapter.notifyDataSetChanged();
                    pagingCommentAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // The finally block ends both indicators even when parsing throws.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
                if (loadingDialog2 != null && loadingDialog2.isShowing())
                    loadingDialog2.dismiss();
            }
        });
    }

    public void inputComment(View view) {
        inputComment(view, null);
    }

    public void inputComment(View view, final User toReplyUser) {
        // Uses RecommandListview as the list argument and the tapped view as the anchor; the
        // listener runs with the entered text.
        CommentFun.inputComment(this, RecommandListview, view, toReplyUser, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                // pid is a field read by addComment, so it is set first: the replied comment's
                // cid, or "0" for a top-level comment.
                if (null != toReplyUser) {
                    pid=toReplyUser.cid;
                    addComment(toReplyUser.mId,content);
                } else {
                    pid="0";
                    addComment("",content);
                }
            }
        });
    }

    private String pid="";
    private void addComment(String b_uid,String contents){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("pid", pid);
        // b_uid is sent only for replies, when it is non-empty.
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
                        // After a successful post, the comments reload from page 1 so the new
                        // comment appears.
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
        // Sends type 2 with the aid; cancelConllect sends the same type to its own endpoint.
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
                        // The local status becomes "1", so the next tap in onClick calls
                        // cancelConllect.
                        collect_status = "1";
                        ToastUtil.show(context,"收藏成功");
                        collectBtn.setImageResource(R.drawable.collect_selected_1);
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
                        // The local status becomes "2", so the next tap in onClick calls collects.
                        collect_status = "2";
                        ToastUtil.show(context,"已取消");
                        collectBtn.setImageResource(R.drawable.collect_normal_1);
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

    /**
     * Calls the same endpoint for both liking and unliking; the outcome is decided locally from
     * the previous zan_status.
     */
    private void zanNews(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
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
                        // Flips the state and moves the count by one. For example, zanNum "12"
                        // with status "1" becomes "11" with status "2". A non-numeric zanNum
                        // throws and is reported by the catch.
                        if ("1".equals(zan_status)) {
                            zanNum = (Integer.parseInt(zanNum)-1)+"";
                            zan_status = "2";
                            totalzanImage.setImageResource(R.drawable.like_num);
                            ToastUtil.show(context,"恭喜您，取消赞成功");
                        } else {
                            zanNum = (Integer.parseInt(zanNum)+1)+"";
                            zan_status = "1";
                            totalzanImage.setImageResource(R.drawable.zan_selected);
                            ToastUtil.show(context,"恭喜您，点赞成功");
                        }
                        totalZanNumText.setText(zanNum);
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
                        // Flips the follow state locally after a successful call and redraws the
                        // button with showFollow.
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
        private WeakReference<VideoWebViewDetailActivity> mActivity;
        private CustomShareListener(VideoWebViewDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WEIXIN_FAVORITE platform shows a collect message; every other platform shows the
            // shared message.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 全屏时返回先退出全屏
            if (customView != null) {
                // The back key leaves fullscreen first; the next press finishes the screen.
                // Returning true stops the default back handling in both cases.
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
        // Passes activity results on to UMShareAPI, which the share SDK uses to finish shares that
        // return from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
