/*
 * Shows one video article, chosen by the "aid" intent extra, with its player, episode list,
 * comments, collect, like and share actions. Start-up builds three loading dialogs, the player
 * view and the adapters, then requests the detail and the first comment page. The detail response
 * supplies catid, the share fields, the counters and the player source, and then starts the
 * episode-list request for that category. Comments arrive ten per page through the shared page
 * field: page 1 feeds both the preview list and the full panel, and later pages feed only the
 * panel. Every server call sends uid and access_token from shared preferences, and lifecycle and
 * configuration changes are passed on to the video view.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.videoview.vod.UIVodVideoView;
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
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.CommentBean;
import com.galdafen.client.model.CommentChildBean;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
import com.galdafen.client.model.VideoChildBean;
import com.galdafen.client.model.VideoDetailBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.CustomTagHandler;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.VideoLayoutParams;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Acts as its own listener for four sources: view clicks (onClick), taps on preview comment rows
 * (onItemClick(int)), AdapterView item clicks carrying an episode position (the four-argument
 * onItemClick), and the refresh layout's pull-to-refresh and load-more (onRefresh, onLoadmore).
 */
public class VideoDetailActivity extends SwipeBackActivity implements View.OnClickListener,CommentListAdapter.OnItemClick,AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    private Context context;
    /**
     * aid picks the article whose detail, comments, likes and collect state are requested; it
     * comes from the intent and is replaced by onItemClick. catid stays empty until a detail
     * response fills it, and initVideoList sends whatever value it holds at call time.
     */
    private String aid="",catid = "";
    /**
     * Player data-source bundle: init puts playMode and uuid into it, and each successful detail
     * response adds vuid before the whole bundle is passed to setDataSource.
     */
    private Bundle mBundle;
    @BindView(R.id.ui_video_detail_backBtn)
    ImageView backBtn;
    @BindView(R.id.ui_video_detail_collectBtn)
    ImageView collectBtn;
    @BindView(R.id.ui_video_detail_moreBtn)
    ImageView moreBtn;
    @BindView(R.id.ui_video_detail_titleText)
    TextView titleText;
    @BindView(R.id.ui_video_detail_viewsNumText)
    TextView viewsNumText;
    @BindView(R.id.ui_video_detail_zanNumText)
    TextView zanNumText;
    @BindView(R.id.ui_video_detail_listview)
    MyListView RecommandListview;
    @BindView(R.id.ui_video_detail_commentText)
    TextView commentText;
    @BindView(R.id.ui_video_detail_videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.ui_video_detail_levelRecycler)
    RecyclerView levelRecycler;

    /**
     * Horizontal episode strip adapter; it and verticalAdapter are both built over videoDatas, so
     * one refill of that list shows in both after their refresh calls.
     */
    private BaseRecyclerAdapter<VideoChildBean> videoAdapter;
    @BindView(R.id.ui_video_detail_curVideoText)
    TextView curVideoText;
    @BindView(R.id.ui_video_detail_curVideoNumText)
    TextView videoNumText;
    /**
     * Episode list of the current category, rebuilt by initVideoList, where the entry whose aid
     * equals the current aid, if any, is marked selected.
     */
    private List<VideoChildBean> videoDatas;

    private CommentListAdapter commentAdapter;
    /**
     * Preview comments: datas and momentsDatas hold page 1 only and stay index-aligned, one Moment
     * per parsed CommentBean, because commentAdapter reads both by position.
     */
    private List<CommentBean> datas;
    private ArrayList<Moment> momentsDatas;
    private CommentListAdapter pagingCommentAdapter;
    /**
     * Full comment panel data: these two grow with every loaded page and are cleared only on
     * refresh, on an empty first page or when page 1 is loaded again.
     */
    private List<CommentBean> pagingDatas;
    private ArrayList<Moment> pagingMomentsDatas;
    @BindView(R.id.ui_recommd_detail_msgText)
    TextView msgText;
    @BindView(R.id.ui_video_detail_listviewLayout)
    LinearLayout listviewLayout;
    @BindView(R.id.ui_video_detail_zanImage)
    ImageView zanImage;
    @BindView(R.id.ui_video_detail_curVideoLayout1)
    LinearLayout curVideoLayout1;
    @BindView(R.id.ui_video_detail_colseBtn)
    ImageView colseBtn;
    @BindView(R.id.ui_video_detail_curVideoNumText1)
    TextView curVideoNumText1;
    @BindView(R.id.ui_video_detail_curVideoText1)
    TextView curVideoText1;

    @BindView(R.id.ui_video_detail_lookTotalBtn)
    TextView lookTotalBtn;
    @BindView(R.id.ui_video_detail_totalCommentLayout)
    LinearLayout totalCommentLayout;
    @BindView(R.id.ui_video_detail_totalCommentlistview)
    ListView totalCommentlistview;
    @BindView(R.id.ui_video_detail_closeCommentBtn)
    ImageView closeCommentBtn;
    @BindView(R.id.ui_video_detail_totalZanLayout)
    LinearLayout totalZanLayout;
    @BindView(R.id.ui_video_detail_totalZanNumText)
    TextView totalZanNumText;
    @BindView(R.id.ui_video_detail_totalzanImage)
    ImageView totalzanImage;
    /**
     * Each request kind has its own dialog, loadingDialog1 for the episode list and loadingDialog2
     * for comments, so requests running side by side do not dismiss each other's dialog.
     */
    private LoadingDialog loadingDialog2;
    private LoadingDialog loadingDialog1;
    private BaseRecyclerAdapter<VideoChildBean> verticalAdapter;
    @BindView(R.id.ui_video_detail_verticalRecycler)
    RecyclerView verticalRecycler;
    @BindView(R.id.ui_video_detail_verticalRecyclerLayout)
    LinearLayout verticalRecyclerLayout;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Shared by the detail request, comment posting, collect, uncollect and like; it is also
     * handed to both comment adapters.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window settings are applied before super.onCreate and setContentView;
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, as during
        // playback.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_detail);
        ButterKnife.bind(this);
        context=this;
        // Callers must start this activity with an "aid" string extra; if the intent carries no
        // extras at all, getExtras returns null and this line throws.
        aid=getIntent().getExtras().getString("aid");
        // The lists are created before init because the adapters built there keep these very list
        // references.
        videoDatas=new ArrayList<>();
        datas = new ArrayList<>();
        momentsDatas=new ArrayList<>();
        pagingDatas=new ArrayList<>();
        pagingMomentsDatas=new ArrayList<>();
        init();
    }

    private void init() {
        // Non-cancellable dialogs stay up until the matching response handler dismisses them,
        // which each onSuccess and onFailure below does.
        loadingDialog=new LoadingDialog(context);
        loadingDialog .setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog1=new LoadingDialog(context);
        loadingDialog1 .setCancelable(false);
        loadingDialog1.setCanceledOnTouchOutside(false);

        loadingDialog2=new LoadingDialog(context);
        loadingDialog2 .setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);

        mBundle = new Bundle();
        // initData reads playMode back into mPlayMode; with 10000 the branch below takes the VOD
        // path.
        mBundle.putInt("playMode", 10000);
        mBundle.putString("uuid", "YOUR_LECLOUD_UUID");

        // initData must follow the bundle setup: it reads "path", which is not put here, so
        // mPlayUrl becomes null, and playMode, which is 10000.
        initData();
        // Trace: mPlayMode is 10000 and mHasSkin is true, so videoView becomes a UIVodVideoView,
        // which is why the cast to UIVodVideoView in initHttp holds.
        if (mPlayMode != 10000) {
            videoView = new BaseMediaDataVideoView(this);
        } else {
            videoView = mHasSkin ? new UIVodVideoView(this) : new VodVideoView(this);
        }
        if (videoView instanceof UIVodVideoView) {
            ((UIVodVideoView) videoView).setNeedBuy(false);//是否需要购买
            ((UIVodVideoView) videoView).setTrySeeTime(2 * 60);
            ((UIVodVideoView) videoView).setVideoAutoPlay(true);
        }
        // The listener is attached before the view enters the container, so state and rate
        // callbacks from the player reach handlePlayerEvent and onGetVideoRateList.
        videoView.setVideoViewListener(mVideoViewListener);
        videoContainer.addView((View) videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));

        // The selected episode gets a grey row, a visible playing icon and a red title; the others
        // are set back to white, black text and a hidden icon, since a recycled holder keeps
        // whatever the last bind set.
        videoAdapter = new BaseRecyclerAdapter<VideoChildBean>(videoDatas, R.layout.item_video_level, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final VideoChildBean model, final int position) {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.item_video_level_layout);
                ImageView playingImage = (ImageView) holder.itemView.findViewById(R.id.item_video_playingImage);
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

        // Vertical panel version of the episode list: the selected entry shows a red title and the
        // playing icon, and every other entry shows the default icon.
        verticalAdapter = new BaseRecyclerAdapter<VideoChildBean>(videoDatas, R.layout.item_video_detail_vertical, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final VideoChildBean model, final int position) {
                holder.text(R.id.item_videoDetail_titleText, model.getTitle());
                holder.text(R.id.item_videoDetail_timeText,model.getVideo_duration());
                if (model.isSelected()){
                    holder.textColorId(R.id.item_videoDetail_titleText,R.color.red);
                    holder.image(R.id.item_videoDetail_imageview,R.drawable.playing_icon);
                } else {
                    holder.textColorId(R.id.item_videoDetail_titleText,R.color.tx_black);
                    holder.image(R.id.item_videoDetail_imageview,R.drawable.vedio_detail_icon);
                }
            }
        };
        // levelRecycler scrolls sideways through the episodes.
        if (levelRecycler instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            levelRecycler.setLayoutManager(layoutManager);
            levelRecycler.setAdapter(videoAdapter);
        }

        // verticalRecycler gets its own vertical manager; one LinearLayoutManager instance can be
        // attached to only one RecyclerView, hence a second one.
        if (levelRecycler instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            verticalRecycler.setLayoutManager(layoutManager);
            verticalRecycler.setAdapter(verticalAdapter);
        }
        // Preview comment adapter over momentsDatas; the CustomTagHandler callbacks turn a tap on
        // a commentator or receiver name into a reply to that user, and commentText and the shared
        // loadingDialog are passed in.
        commentAdapter = new CommentListAdapter(this,loadingDialog,momentsDatas,new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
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
                // A tap on the content of one's own comment is refused with a toast; with a null
                // commentator the check is skipped and inputComment gets null, which starts a
                // top-level comment.
                if (commentator!=null && commentator.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                    ToastUtil.show(context, "不能回复自己的评论");
                } else
                    inputComment(view, commentator);
            }
        }),commentText);
        // datas supplies the CommentBean rows by position, next to momentsDatas given to the
        // constructor.
        commentAdapter.setDatas(datas);
        RecommandListview.setAdapter(commentAdapter);

        //全部评论
        pagingCommentAdapter = new CommentListAdapter(this, loadingDialog,pagingMomentsDatas, new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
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
                // Same self-reply rule as the preview adapter, applied to rows of the full comment
                // panel.
                if (commentator!=null && commentator.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                    ToastUtil.show(context, "不能回复自己的评论");
                } else
                    inputComment(view, commentator);
            }
        }),commentText);
        // Full panel adapter: pagingDatas with pagingMomentsDatas, both filled page by page in
        // commentList.
        pagingCommentAdapter.setDatas(pagingDatas);
        totalCommentlistview.setAdapter(pagingCommentAdapter);

        // autoRefresh starts the refresh header; this activity becomes the refresh listener only
        // later in initListener, and the first comment page is also requested by the direct
        // commentList call at the end of init.
        refreshLayout.autoRefresh();
        // Share results come back through a listener that holds this activity only weakly.
        mShareListener = new CustomShareListener(this);



        // The board lists five platforms; picking one builds a new web share each time, so it uses
        // the share fields as they stand at that moment.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {

            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
            {
                // share_url, shareTitle and shareImage come from the latest detail response; until
                // one arrives they keep their empty initial values.
                UMWeb web = new UMWeb(share_url);
                web.setTitle(shareTitle);//标题
                // With a null or empty thumbnail path the bundled round logo is used; otherwise
                // the relative path is prefixed with Urls.host.
                if (shareImage==null||"".equals(shareImage)){
                    web.setThumb(new UMImage(VideoDetailActivity.this, R.drawable.round_logo));
                } else
                web.setThumb(new UMImage(VideoDetailActivity.this, Urls.host+shareImage));  //缩略图
                new ShareAction(VideoDetailActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
        // initHttp returns early and opens the login screen when uid or token is empty, while
        // commentList and initListener still run, so comments are requested with empty
        // credentials.
        initHttp();
        commentList();
        initListener();
    }

    private void initData() {
        if (null == mBundle) {
            Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
            return;
        }
        // mPlayUrl decides in initHttp between setDataSource(path) and setDataSource(bundle); it
        // is null here, so the bundle branch is the one taken.
        mPlayUrl = mBundle.getString("path");
        mPlayMode = mBundle.getInt("playMode", -1);
    }
    /**
     * commentAdapter.setClick sends preview row taps to onItemClick(int); the refresh listener
     * registered last makes pull and load-more call onRefresh and onLoadmore.
     */
    private void initListener() {
        backBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        commentText.setOnClickListener(this);
        commentAdapter.setClick(this);
        totalZanLayout.setOnClickListener(this);
        curVideoLayout1.setOnClickListener(this);
        colseBtn.setOnClickListener(this);
        lookTotalBtn.setOnClickListener(this);
        closeCommentBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Credentials are read on every click; only collect, share, comment and like require them,
        // and the panel toggles work while logged out.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (v.getId()) {
            case R.id.ui_video_detail_backBtn:
                scrollToFinishActivity();
                break;
            case R.id.ui_video_detail_collectBtn:
                if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context,LoginActivity.class);
                    return;
                } else {
                    // collect_status "2" is what cancelConllect leaves after a successful
                    // uncollect, so it means not collected and calls collects; any other value,
                    // including "1" and the empty string before a detail arrives, calls
                    // cancelConllect.
                    if ("2".equals(collect_status)){
                        collects();
                    } else {
                        cancelConllect();
                    }
                }
                break;
            // Opens the share board with no menu item background shape; the share itself happens
            // in the board callback set up in init.
            case R.id.ui_video_detail_moreBtn:
                if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context,LoginActivity.class);
                    return;
                } else {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                }

                break;
            // These four cases only show or hide the episode panel and the full comment panel, and
            // need no login.
            case R.id.ui_video_detail_curVideoLayout1:
                listviewLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ui_video_detail_colseBtn:
                listviewLayout.setVisibility(View.GONE);
                break;
            case R.id.ui_video_detail_lookTotalBtn:
                totalCommentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ui_video_detail_closeCommentBtn:
                totalCommentLayout.setVisibility(View.GONE);
                break;
            // A tap on the input text starts a top-level comment with no reply target.
            case R.id.ui_video_detail_commentText:
                if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context,LoginActivity.class);
                    return;
                } else {
                    inputComment(v);
                }

                break;

            case R.id.ui_video_detail_totalZanLayout:
                if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context,LoginActivity.class);
                    return;
                } else {
                    zanNews();
                }
                break;
        }
    }
    /**
     * Current comment page, 1-based, sent as the page parameter; a failed load-more in commentList
     * steps it back by one.
     */
    private int page=1;
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is only advanced here; onRefresh, an episode switch and a posted comment reset it
        // to 1. commentList() always sends its current value.
        page++;
        commentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh drops the accumulated full list at once and redraws it empty; the preview list
        // stays until the page 1 response replaces it.
        page = 1;
        if (pagingDatas.size()!=0) {
            pagingDatas.clear();
            pagingMomentsDatas.clear();
            pagingCommentAdapter.getDatas().clear();
        }
        pagingCommentAdapter.notifyDataSetChanged();
        commentList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching episode: the new aid comes from the horizontal adapter's list at position,
        // then detail, episode list and page 1 of comments are all requested again for it.
        aid=videoAdapter.getDatas().get(position).getAid();
        page = 1;
        initHttp();
        initVideoList();
        commentList();
    }
    @BindView(R.id.ui_video_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onItemClick(int position) {

        // position indexes the preview list, so the uid compared and the reply target User (cid,
        // uid, nickname) both come from that row.
        if (commentAdapter.getDatas().get(position).getUid().equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
            ToastUtil.show(context, "对不起,不能评论自己的评论");
        } else
            inputComment(RecommandListview, new User(commentAdapter.getDatas().get(position).getCid(), commentAdapter.getDatas().get(position).getUid(), commentAdapter.getDatas().get(position).getNickname()));
    }


    /**
     * Created once in init and reused for every episode: initHttp resets it and sets a new data
     * source on each detail response.
     */
    private IMediaDataVideoView videoView;

    private String mPlayUrl;
    private int mPlayMode;

    /**
     * Last rate table received from the player, keyed by rate id with display names as values.
     */
    LinkedHashMap<String, String> rateMap = new LinkedHashMap<>();
    VideoViewListener mVideoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
            rateMap = linkedHashMap;
            for (Map.Entry<String, String> rate : linkedHashMap.entrySet()) {
                if (rate.getValue().equals("高清")) {
                    return rate.getKey();
                }
            }
            return "";
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the player follows the activity; the null checks cover
        // a call made before init has created the view.
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
            // The listener is removed after destroy so no further player callback reaches this
            // finished activity.
            videoView.setVideoViewListener(null);
        }
    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {

    }

    /**
     * mHasSkin picks the skinned VOD view in init; mPano is applied through setPanorama only when
     * a play path is set.
     */
    private boolean mHasSkin = true;//是否使用皮肤
    private boolean mPano = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
        // The share board is closed on every configuration change.
        mShareAction.close();
    }

    /**
     * Only event 208 acts, calling videoView.onStart; every other event does nothing here.
     */
    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case 206:
                bundle.getInt("status_code");
                break;
            case 208://开始播放
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
        }
    }

    /**
     * Share fields, all rewritten by each successful detail response; share_url is stored already
     * prefixed with Urls.host.
     */
    private String share_url="";
    private String shareImage = "";
    private String shareTitle = "";

    /**
     * collect_status, zanNum and zan_status copy the server's detail values and are then changed
     * locally by collects, cancelConllect and zanNews without a new detail request.
     */
    private String collect_status="";//收藏状态
    private String zanNum = "";
    private String zan_status = "";
    /**
     * Loads the current article's detail. Without stored credentials it shows a toast, opens
     * LoginActivity and sends nothing.
     */
    private void initHttp() {
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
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
                    // Only a "Success" flag is treated as data; the data string is then parsed
                    // again as a VideoDetailBean.
                    if ("Success".equals(result.getFlag())){
                        VideoDetailBean videoDetail=JSON.parseObject(result.getData(),VideoDetailBean.class);

                        // catid must be set before initVideoList runs, because that request sends
                        // the catid field as it stands.
                        catid = videoDetail.getCatid();
                        shareImage = videoDetail.getThumb1();
                        initVideoList();
                        //初始化播放的视频
                        titleText.setText(videoDetail.getTitle());
                        viewsNumText.setText(videoDetail.getViews());
                        zanNumText.setText(videoDetail.getZans());
                        totalZanNumText.setText(videoDetail.getZans());

                        collect_status = videoDetail.getCollect_status();
                        zanNum = videoDetail.getZans();
                        zan_status = videoDetail.getZan_status();

                        // The collect icon follows the status: "1" shows the selected image, any
                        // other value the normal one.
                        if ("1".equals(collect_status)) {
                            collectBtn.setImageResource(R.drawable.collect_selected_1);
                        } else {
                            collectBtn.setImageResource(R.drawable.collect_normal_1);
                        }

                        ((UIVodVideoView) videoView).resetPlayer();
                        // The player is reset first, then vuid joins playMode and uuid in mBundle;
                        // with mPlayUrl empty the bundle is the data source.
                        mBundle.putString("vuid", videoDetail.getVideos());
                        if (!TextUtils.isEmpty(mPlayUrl)) {
                            videoView.setPanorama(mPano);
                            videoView.setDataSource(mPlayUrl);
                        } else {
                            videoView.setDataSource(mBundle);
                        }
                        // share_url joins Urls.host with the relative share path from the
                        // response.
                        share_url = Urls.host+videoDetail.getShare_url();
                        shareTitle = videoDetail.getTitle();

                    } else {
                        // For errcode "10086" the stored uid and access_token are blanked, so the
                        // next login check sends the user to LoginActivity; the server message is
                        // shown for every failure flag.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

                }
                // The dialog is dismissed after success, after a failure flag and after a parse
                // exception, which the empty catch absorbs.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the episode list of catid in one call: it requests page 1 with pagesize 2000 and
     * never asks for a second page.
     */
    private void initVideoList(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("catid",catid);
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
                        // The data string holds a JSON array; each element is parsed on its own
                        // into a VideoChildBean.
                        JSONArray array=new JSONArray(result.getData());
                        // The old episodes are cleared before the refill so a second call does not
                        // append duplicates.
                        if (videoDatas.size()!=0){
                            videoDatas.clear();
                        }
                        // Counts and current index: with five entries and the current aid third,
                        // both totals read "/5" and both current labels "3". If no entry matches
                        // aid, the current labels keep their previous text.
                        curVideoNumText1.setText("/"+array.length());
                        videoNumText.setText("/"+array.length());
                        for (int j=0;j<array.length();j++){
                            VideoChildBean videoChild=JSON.parseObject(array.getJSONObject(j).toString(), VideoChildBean.class);
                            if (videoChild.getAid().equals(aid)) {
                                curVideoText1.setText(""+(j+1));
                                curVideoText.setText(""+(j+1));
                                videoChild.setSelected(true);
                            } else {
                                videoChild.setSelected(false);
                            }
                            videoDatas.add(videoChild);
                        }
                        // Both adapters are refreshed with the same list, so the strip and the
                        // vertical panel stay in step.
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

    /**
     * Loads one comment page of aid, ten rows per page, into the preview and full lists.
     */
    private void commentList(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
        params.put("page",page);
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
                // On failure both refresh animations end and a load-more page is given back: a
                // failed page 3 sets page to 2, so the next load-more asks for 3 again, while page
                // 1 stays 1.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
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
                        // An empty first page empties both lists, shows the "no comments" text,
                        // marks load-more as finished and hides the footer. An empty later page
                        // skips all of this and adds nothing.
                        if (array.length()==0&&page==1) {
                            datas.clear();
                            momentsDatas.clear();
                            pagingDatas.clear();
                            pagingMomentsDatas.clear();
                            commentAdapter.notifyDataSetChanged();
                            pagingCommentAdapter.notifyDataSetChanged();
                            msgText.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            // With no comments at all, load-more is turned off and its footer
                            // hidden until a non-empty response turns them back on below.
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {

                            msgText.setVisibility(View.GONE);
                            refreshLayout.setLoadmoreFinished(false);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            // Page 1 replaces what is shown: it is requested again by the first
                            // auto refresh and after each posted comment.
                            if (1 == page) {
                                datas.clear();
                                momentsDatas.clear();
                                pagingDatas.clear();
                                pagingMomentsDatas.clear();
                            }
                            // A row that fastjson cannot parse is skipped, and because each list
                            // pair is added to only after parsing, the pairs stay aligned.
                            for (int j=0;j<array.length();j++) {
                                CommentBean comment;
                                try {
                                    comment = JSON.parseObject(array.getJSONObject(j).toString(), CommentBean.class);
                                } catch (Exception e) {
                                    continue;
                                }
                                // Only page 1 feeds the preview: after page 1 with 10 rows and
                                // page 2 with 4, datas holds 10 and pagingDatas 14.
                                if (1 == page) {
                                    datas.add(comment);
                                }

                                pagingDatas.add(comment);

                                // Evaluated once per row with the same result each time: page 1
                                // with fewer than ten rows, say 7, hides the see-all button, while
                                // page 1 with ten rows or any later non-empty page shows it.
                                if (array.length()<10&&page==1){
                                    lookTotalBtn.setVisibility(View.GONE);
                                } else {
                                    lookTotalBtn.setVisibility(View.VISIBLE);
                                }
                                // Replies to this comment, built once and shared by the preview
                                // Moment and the full panel Moment.
                                ArrayList<Comment> comments_back = new ArrayList<>();

                                if (comment.getChild_data() != null) {
                                    for (CommentChildBean bean : comment.getChild_data()) {
                                        // A reply with a non-empty b_uid names its receiver from
                                        // b_uid and b_nickname, with the reply's own cid;
                                        // otherwise the receiver is null.
                                        if (bean.getB_uid() != null && !"".equals(bean.getB_uid())) {
                                            //回复
                                            comments_back.add(new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), new User(bean.getCid(), bean.getB_uid(), bean.getB_nickname())));

                                        } else {
                                            //未回复
                                            comments_back.add( new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), null));
                                        }
                                    }
                                }

                                if (1==page) {
                                    // This Moment pairs with the CommentBean added above at the
                                    // same index of its list.
                                    momentsDatas.add(new Moment(comment.getContents(), comments_back));

                                }
                                pagingMomentsDatas.add(new Moment(comment.getContents(), comments_back));
                            }
                            // Both adapters are redrawn once after the loop rather than once per
                            // row.
                            commentAdapter.notifyDataSetChanged();
                            pagingCommentAdapter.notifyDataSetChanged();
                        }


                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                }catch (Exception e){

                } finally {
                    // finally ends the refresh and load-more animations on every onSuccess path,
                    // including a failure flag or a parse exception.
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
    /**
     * No reply target: the comment is posted with pid "0" and no b_uid.
     */
    public void inputComment(View view) {
        inputComment(view, null);
    }

    public void inputComment(View view, final User toReplyUser) {
        // CommentFun opens the input, given RecommandListview and the tapped view, and calls back
        // with the typed text on commit.
        CommentFun.inputComment(this, RecommandListview, view, toReplyUser, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                if (null != toReplyUser) {
                    // pid must be set before addComment, which reads the field: a reply uses the
                    // target's cid as pid and its id as b_uid.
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
     * Parent comment id for the next addComment call; written only by the commit callback in
     * inputComment.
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
        // b_uid is sent only for replies; a top-level comment leaves the field out.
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
                        // After a successful post, the comment list is requested again from the
                        // first page.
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
                // Only loadingDialog is dismissed here; the page 1 reload started on success shows
                // and dismisses loadingDialog2 by itself.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Marks the article as collected. The login check from onClick is repeated here, and this
     * check alone decides whether the request is sent.
     */
    private void collects(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);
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
                        // Local state and icon switch to collected without reloading the detail,
                        // so the next collect button tap calls cancelConllect.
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

    /**
     * Removes the collect entry through collectInfodel, with the same parameters as collects.
     */
    private void cancelConllect(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        if (uid==null||"".equals(uid)||access_token==null||"".equals(access_token)) {
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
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
                        // Setting "2" makes the next collect button tap call collects again.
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
     * Sends one like request; a success reply is taken as a toggle, and the count and icons are
     * updated locally from zan_status.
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
                        // Worked case: zanNum "12" with zan_status "1" becomes "11" with status
                        // "2"; from "12" with any other status it becomes "13" with status "1".
                        if ("1".equals(zan_status)) {
                            // If zans is not numeric, parseInt throws before anything changes. The
                            // catch below shows the error, and the dialog is still dismissed.
                            zanNum = (Integer.parseInt(zanNum)-1)+"";
                            zan_status = "2";
                            zanImage.setImageResource(R.drawable.like_num);
                            totalzanImage.setImageResource(R.drawable.like_num);
                            ToastUtil.show(context,"恭喜您，取消赞成功");
                        } else {
                            zanNum = (Integer.parseInt(zanNum)+1)+"";
                            zan_status = "1";
                            zanImage.setImageResource(R.drawable.zan_selected);
                            totalzanImage.setImageResource(R.drawable.zan_selected);
                            ToastUtil.show(context,"恭喜您，点赞成功");
                        }
                        // Both counters show the same value, written only after the local toggle
                        // finished.
                        zanNumText.setText(zanNum);
                        totalZanNumText.setText(zanNum);

                    }else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){
                    // Unlike the other handlers, this catch reports the exception text to the user
                    // instead of ignoring it.
                    UIHelper.ToastError(context, e.toString());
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
         * A weak reference lets the activity be collected even while the share SDK still holds
         * this listener; get() then returns null.
         */
        private WeakReference<VideoDetailActivity> mActivity;
        private CustomShareListener(VideoDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WEIXIN_FAVORITE platform gets its own toast; every other platform goes through
            // the filter below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Success toasts are skipped for the listed platforms; any other platform, such as
                // the five on the board, gets one.
                if (platform!= SHARE_MEDIA.MORE&&platform!=SHARE_MEDIA.SMS
                        &&platform!= SHARE_MEDIA.EMAIL
                        &&platform!= SHARE_MEDIA.FLICKR
                        &&platform!= SHARE_MEDIA.FOURSQUARE
                        &&platform!= SHARE_MEDIA.TUMBLR
                        &&platform!= SHARE_MEDIA.POCKET
                        &&platform!= SHARE_MEDIA.PINTEREST

                        &&platform!= SHARE_MEDIA.INSTAGRAM
                        &&platform!= SHARE_MEDIA.GOOGLEPLUS
                        &&platform!= SHARE_MEDIA.YNOTE
                        &&platform!= SHARE_MEDIA.EVERNOTE){
                    Toast.makeText(mActivity.get(), "分享成功啦", Toast.LENGTH_SHORT).show();
                }

            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure toasts use the same exclusion list as success toasts.
            if (platform!= SHARE_MEDIA.MORE&&platform!=SHARE_MEDIA.SMS
                    &&platform!= SHARE_MEDIA.EMAIL
                    &&platform!= SHARE_MEDIA.FLICKR
                    &&platform!= SHARE_MEDIA.FOURSQUARE
                    &&platform!= SHARE_MEDIA.TUMBLR
                    &&platform!= SHARE_MEDIA.POCKET
                    &&platform!= SHARE_MEDIA.PINTEREST

                    &&platform!= SHARE_MEDIA.INSTAGRAM
                    &&platform!= SHARE_MEDIA.GOOGLEPLUS
                    &&platform!= SHARE_MEDIA.YNOTE
                    &&platform!= SHARE_MEDIA.EVERNOTE){

                Toast.makeText(mActivity.get(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel is reported for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: when the orientation value equals the portrait constant
        // the activity swipe-finishes, otherwise it requests portrait and stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT) {
                scrollToFinishActivity();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK after super, so platform login and share screens can report
        // back to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
