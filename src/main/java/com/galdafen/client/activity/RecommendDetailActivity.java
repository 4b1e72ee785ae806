/*
 * Shows one article, identified by the "aid" extra, as an H5 page in a web view, with author
 * details, like, favourite, follow and comment controls, a related-articles list and a paged
 * comment list. On creation it loads the page, then starts three requests in turn: article detail
 * (initHttp), comments (commentList) and related articles (recommendNews). Each response fills
 * shared fields such as master_uid, wechatid, the status strings and the string counters, which
 * later clicks read and update. Like, favourite and follow toggle their status string locally
 * after a successful request, without reloading the detail. Each request sends the stored uid and
 * access_token, and some failure replies clear both.
 */
package com.galdafen.client.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.galdafen.client.adapter.CommentListAdapter;
import com.galdafen.client.adapter.RecommendArticleAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollViewWebView;
import com.galdafen.client.core.widget.TRSWebView;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.CommentBean;
import com.galdafen.client.model.CommentChildBean;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.NewsDetailBean;
import com.galdafen.client.model.ReBean;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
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
 * 文章详情：H5 正文(newsH5+aid)，作者、点赞/评论数、收藏、关注作者、作者微信、相关文章和评论列表
 */
public class RecommendDetailActivity extends SwipeBackActivity implements View.OnClickListener,CommentListAdapter.OnItemClick,
        AdapterView.OnItemClickListener,OnRefreshLoadmoreListener,MyScrollViewWebView.OnScrollListener {
    /**
     * Holds the activity itself, set in onCreate, and is passed to dialogs, toasts and HTTP calls.
     */
    private Context context;
    /**
     * Article id from the launching intent; sent with the detail, comment, like, favourite and
     * related-article requests and appended to the H5 URL.
     */
    private String aid = "";
    /**
     * Static flag that is true between onResume and onPause, so it reflects whichever instance of
     * this screen last resumed or paused.
     */
    public static boolean isForeground = false;

    @BindView(R.id.ui_recommend_detail_backBtn)
    ImageView backBtn;
    @BindView(R.id.ui_recommend_detail_head_titleText)
    TextView titleText;
    @BindView(R.id.ui_recommend_detail_collectBtn)
    ImageView collectBtn;
    @BindView(R.id.ui_recommend_detail_moreBtn)
    ImageView moreBtn;
    @BindView(R.id.ui_recommend_detail_titleText)
    TextView contenttitleText;
    @BindView(R.id.ui_recommd_detail_nickNameText)
    TextView nickNameText;
    @BindView(R.id.ui_recommd_detail_attentionLayout)
    LinearLayout attentionLayout;
    @BindView(R.id.ui_recommd_detail_webview)
    WebViewWithProgress webviewWithProgress;
    @BindView(R.id.ui_recommd_detail_listview)
    MyListView listview;
    @BindView(R.id.ui_recommend_detail_headImage)
    CircularImage headImage;
    @BindView(R.id.ui_recommd_detail_webviewLayout)
    LinearLayout webviewLayout;
    @BindView(R.id.ui_recommend_detail_titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.ui_recommend_detail_scrollview)
    MyScrollViewWebView scrollview;
    @BindView(R.id.ui_recommend_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_recommend_detail_totalZanNumText)
    TextView totalZanNumText;
    @BindView(R.id.ui_recommd_detail_attentionText)
    TextView attentionText;
    @BindView(R.id.ui_recommend_detail_totalZanLayout)
    LinearLayout totalZanLayout;
    @BindView(R.id.ui_recommend_detail_totalzanImage)
    ImageView totalzanImage;
    @BindView(R.id.ui_recommd_detail_msgText)
    TextView msgText;
    @BindView(R.id.ui_recommend_detail_wechatLayout)
    LinearLayout wechatLayout;
    @BindView(R.id.ui_recommend_detail_bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.ui_recommend_detail_collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.ui_recommend_detail_shareLayout)
    RelativeLayout shareLayout;
    @BindView(R.id.ui_recommend_detail_headImage1)
    CircularImage headImage1;
    @BindView(R.id.ui_recommd_detail_nickNameText1)
    TextView nickNameText1;
    @BindView(R.id.ui_recommd_detail_funNumText)
    TextView funNumText;
    @BindView(R.id.ui_recommend_detail_nickNameLayout)
    LinearLayout nickNameLayout;
    @BindView(R.id.ui_recommd_detail_attentionText1)
    TextView attentionText1;
    @BindView(R.id.ui_recommd_detail_attentionLayout1)
    LinearLayout attentionLayout1;
    @BindView(R.id.ui_recommd_detail_addTimeText)
    TextView addTimeText;
    @BindView(R.id.ui_recommend_detail_headLayout)
    LinearLayout headLayout;
    @BindView(R.id.ui_recommend_detail_topLayout)
    LinearLayout topLayout;
    @BindView(R.id.ui_recommd_detail_recommendListview)
    MyListView recommendListview;
    @BindView(R.id.ui_recommend_detail_commentCountText)
    TextView commentCountText;
    @BindView(R.id.ui_recommend_detail_commentListLayout)
    RelativeLayout commentListLayout;
    //作者微信弹窗
    @BindView(R.id.ui_recommend_dialog_popupWindow_back)
    ImageView iv_popup_window_back;
    @BindView(R.id.ui_recommend_dialog_heading)
    CircularImage heading2;
    @BindView(R.id.ui_recommend_dialog_wechatText)
    TextView wechatText;
    @BindView(R.id.ui_recommend_dialog_copyBtn)
    Button copyBtn;
    /**
     * Overlay that shows the author's WeChat id with a copy button; shown by the WeChat row only
     * when wechatid is non-empty, hidden by its back button or after copying.
     */
    @BindView(R.id.ui_recommend_dialog_popupWindow)
    RelativeLayout rl_popup_window;

    /**
     * Web view taken from webviewWithProgress in init; onResume, onPause and onDestroy rely on it
     * being set by then.
     */
    private TRSWebView webview;
    private CommentListAdapter commentAdapter;
    /**
     * Raw comment beans by position; onItemClick(int) reads cid, uid and nickname from here
     * through the adapter, so it must stay index-aligned with momentsDatas.
     */
    private List<CommentBean> datas;
    /**
     * One Moment per top-level comment, holding its text and the reply chain built from
     * child_data; cleared and refilled together with datas.
     */
    private ArrayList<Moment> momentsDatas;
    private RecommendArticleAdapter recommendAdapter;
    /**
     * Related articles shown in recommendListview; replaced as a whole on each successful
     * recommendNews response.
     */
    private List<RecommentBean> recommendDatas;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    private LoadingDialog loadingDialog;
    /**
     * Separate dialog for the comment-list request, which runs alongside initHttp at start, so
     * each request shows and dismisses only its own dialog.
     */
    private LoadingDialog loadingDialog1;

    /**
     * Share fields are filled by initHttp; the share board callback reads them at click time, so
     * sharing before the detail loads uses the initial empty values.
     */
    private String share_url = "";
    private String shareImage = "";
    private String shareTitle = "";
    private String master_uid = "";//作者uid
    private String wechatid = "";//作者微信
    /**
     * Status strings compare against "1" for the active state; the toggles write "2" for the
     * inactive state, and any other value is treated as inactive.
     */
    private String collect_status = "";//收藏状态
    private String follow_status = "";//关注状态
    private String zan_status = "";//点赞状态
    /**
     * Counters are kept as strings from the server and converted with Integer.parseInt on each
     * toggle, e.g. zanNum "5" becomes "6" after a like.
     */
    private String zanNum = "0";
    private String commentCount = "0";
    private String fansNum = "0";
    /**
     * Current comment page, starting at 1; onLoadmore increments it before requesting, onRefresh
     * and a new comment reset it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recommend_detail);
        ButterKnife.bind(this);
        context = this;
        // The "aid" extra is read right away and used both for the H5 URL and every request.
        aid = getIntent().getExtras().getString("aid");
        datas = new ArrayList<>();
        momentsDatas = new ArrayList<>();
        recommendDatas = new ArrayList<>();
        init();
    }

    /**
     * Creates both loading dialogs, sets up the web view, adapters and share board, then fires the
     * three requests and attaches listeners last, so listener setup does not wait on any response.
     */
    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog1 = new LoadingDialog(context);
        loadingDialog1.setCancelable(false);
        loadingDialog1.setCanceledOnTouchOutside(false);

        // 正文是 H5 页面
        webview = webviewWithProgress.getWebView();
        webview.getSettings().setJavaScriptEnabled(true);
        // The H5 body URL is built from Urls.newsH5 plus "&aid=" and the id, so that base URL must
        // already carry a query string; JavaScript is enabled first so the page scripts run.
        webview.loadUrl(Urls.newsH5 + "&aid=" + aid);

        // The comment adapter gets the moment list for rendering plus a tag handler whose clicks
        // on a commentator, receiver or content open the input box replying to that user.
        commentAdapter = new CommentListAdapter(this, loadingDialog, momentsDatas, new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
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
                // Compares the commentator's id with the stored uid so users cannot reply to their
                // own comment; a null commentator skips the check and goes to inputComment.
                if (commentator != null && commentator.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                    ToastUtil.show(context, "不能回复自己的评论");
                } else
                    inputComment(view, commentator);
            }
        }), bottomLayout);
        // Both list adapters get the same list instances held in fields, so later add and clear
        // calls on those lists show up after notifyDataSetChanged.
        commentAdapter.setDatas(datas);
        listview.setAdapter(commentAdapter);

        recommendAdapter = new RecommendArticleAdapter(this);
        recommendAdapter.setDatas(recommendDatas);
        recommendListview.setAdapter(recommendAdapter);

        mShareListener = new CustomShareListener(this);
        // The share board lists five platforms; picking one builds a web share from share_url,
        // shareTitle and a thumbnail, then shares to that platform with mShareListener as
        // callback.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(share_url);
                web.setTitle(shareTitle);//标题
                // With no thumbnail path from the detail, the app's round logo is used; otherwise
                // the path is prefixed with Urls.host.
                if (shareImage == null || "".equals(shareImage)) {
                    web.setThumb(new UMImage(RecommendDetailActivity.this, R.drawable.round_logo));
                } else
                    web.setThumb(new UMImage(RecommendDetailActivity.this, Urls.host + shareImage));  //缩略图
                new ShareAction(RecommendDetailActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });

        // These three requests are independent and may finish in any order; each updates only its
        // own views and fields.
        initHttp();
        commentList();
        recommendNews();
        initListener();
    }

    /**
     * All clickable views route to onClick, the comment adapter to onItemClick(int), related
     * articles to onItemClick(AdapterView…), the refresh layout to onRefresh and onLoadmore, and
     * the scroll view to onScroll.
     */
    private void initListener() {
        backBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        commentListLayout.setOnClickListener(this);
        totalZanLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        attentionLayout1.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        iv_popup_window_back.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        commentAdapter.setClick(this);
        recommendListview.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        scrollview.setOnScrollListener(this);
    }

    /**
     * Back, jump to comments, the WeChat overlay and copy work without login; every other id falls
     * to the default branch, which first checks that both uid and access_token are non-empty and
     * otherwise opens LoginActivity.
     */
    @Override
    public void onClick(View v) {
        // Login values are read fresh on each click, since a server reply can clear them while the
        // screen is open.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (v.getId()) {
            case R.id.ui_recommend_detail_backBtn:
                scrollToFinishActivity();
                break;
            case R.id.ui_recommend_detail_commentListLayout:
                // 跳到评论列表
                scrollview.smoothScrollTo(0, listview.getTop());
                break;
            case R.id.ui_recommend_dialog_popupWindow_back:
                rl_popup_window.setVisibility(View.GONE);
                break;
            case R.id.ui_recommend_dialog_copyBtn:
                // Copies wechatid as plain text under the label "wechatid"; the overlay is only
                // reachable when wechatid was non-empty.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("wechatid", wechatid));
                ToastUtil.show(context, "复制成功");
                rl_popup_window.setVisibility(View.GONE);
                break;
            case R.id.ui_recommend_detail_wechatLayout:
                // Null and empty wechatid are both treated as not set, so the overlay never opens
                // with a blank id.
                if (wechatid == null || "".equals(wechatid)) {
                    ToastUtil.show(context, "作者暂未设置微信号");
                } else {
                    rl_popup_window.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // 收藏、分享、评论、点赞、关注都要先登录
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                    return;
                }
                // Reached only when logged in. The more button and the share row open the same
                // share board; following checks master_uid against the user's own uid first.
                switch (v.getId()) {
                    case R.id.ui_recommend_detail_collectLayout:
                        collectNews();
                        break;
                    case R.id.ui_recommend_detail_moreBtn:
                    case R.id.ui_recommend_detail_shareLayout:
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                        mShareAction.open(config);
                        break;
                    case R.id.ui_recommend_detail_bottomLayout:
                        inputComment(v);
                        break;
                    case R.id.ui_recommend_detail_totalZanLayout:
                        zanNews();
                        break;
                    case R.id.ui_recommd_detail_attentionLayout:
                    case R.id.ui_recommd_detail_attentionLayout1:
                        // master_uid is "" until the detail loads, so a click before that never
                        // matches a real uid and proceeds to followMaster.
                        if (master_uid.equals(uid)) {
                            ToastUtil.show(context, "不能关注自己");
                        } else {
                            followMaster();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 滚过作者栏后，标题栏显示作者和关注按钮
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > topLayout.getBottom()) {
            nickNameLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            nickNameLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a fresh instance of this activity for the tapped related article, passing its aid in
     * the same "aid" extra that onCreate reads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 相关文章
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        intent.putExtra("aid", recommendAdapter.getDatas().get(position).getAid());
        startActivity(intent);
    }

    /**
     * Tapping a comment starts a reply to its author unless the author is the current user; the
     * User is built from that comment's cid, uid and nickname, and the cid later becomes pid.
     */
    @Override
    public void onItemClick(int position) {
        if (commentAdapter.getDatas().get(position).getUid().equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
            ToastUtil.show(context, "对不起,不能评论自己的评论");
        } else
            inputComment(listview, new User(commentAdapter.getDatas().get(position).getCid(), commentAdapter.getDatas().get(position).getUid(), commentAdapter.getDatas().get(position).getNickname()));
    }

    /**
     * page is incremented before the request; commentList's failure handler steps it back so a
     * failed load-more can be retried on the same page.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        commentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        commentList();
    }

    /**
     * Both follow buttons, in the author bar and in the title bar, are kept in sync from
     * follow_status, and the fan count is rewritten each time.
     */
    private void showFollow() {
        if ("1".equals(follow_status)) {
            attentionText.setText("已关注");
            attentionText1.setText("已关注");
            attentionLayout.setBackgroundResource(R.drawable.attion_normal_icon);
            attentionLayout1.setBackgroundResource(R.drawable.attion_normal_icon);
        } else {
            attentionText.setText("关注");
            attentionText1.setText("关注");
            attentionLayout.setBackgroundResource(R.drawable.attion_sel_icon);
            attentionLayout1.setBackgroundResource(R.drawable.attion_sel_icon);
        }
        // Fan count is shown with the 粉丝 suffix, e.g. fansNum "12" shows as "12粉丝".
        funNumText.setText(fansNum + "粉丝");
    }

    /**
     * Loads article detail and fills the header, author info, counters, status icons and share
     * fields; the login fields are sent even when empty.
     */
    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        HttpHelper.get(context, Urls.newsDetail, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Uses the shared loadingDialog, only showing it if it is not already up, so an
                // overlapping request does not reopen it.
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
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    // Only the flag "Success" counts as success; the data field is itself a JSON
                    // string parsed again into NewsDetailBean.
                    if ("Success".equals(result.getFlag())) {
                        NewsDetailBean bean = JSON.parseObject(result.getData(), NewsDetailBean.class);
                        contenttitleText.setText(bean.getTitle());
                        nickNameText.setText(bean.getNickname());
                        nickNameText1.setText(bean.getNickname());
                        addTimeText.setText(bean.getAdddate());
                        UIHelper.loadImage(context, bean.getHeadimgurl(), headImage);
                        UIHelper.loadImage(context, bean.getHeadimgurl(), headImage1);
                        UIHelper.loadImage(context, bean.getHeadimgurl(), heading2);

                        // These fields feed later actions: master_uid for following, wechatid for
                        // the overlay, fansNum and follow_status for showFollow.
                        master_uid = bean.getUid();
                        wechatid = bean.getWechatid();
                        wechatText.setText(wechatid);
                        fansNum = bean.getFans_num();
                        follow_status = bean.getFollow_status();
                        showFollow();

                        zanNum = bean.getZans();
                        zan_status = bean.getZan_status();
                        totalZanNumText.setText(zanNum);
                        if ("1".equals(zan_status)) {
                            totalzanImage.setImageResource(R.drawable.zan_selected);
                        } else {
                            totalzanImage.setImageResource(R.drawable.like_num);
                        }
                        commentCount = bean.getComment_count();
                        commentCountText.setText(commentCount);

                        collect_status = bean.getCollect_status();
                        if ("1".equals(collect_status)) {
                            collectBtn.setImageResource(R.drawable.collect_selected_1);
                        } else {
                            collectBtn.setImageResource(R.drawable.collect_normal_1);
                        }
                        // Share link is Urls.host plus the server's relative share_url; the title
                        // doubles as share title and the first thumbnail as share image.
                        share_url = Urls.host + bean.getShare_url();
                        shareTitle = bean.getTitle();
                        shareImage = bean.getThumb1();
                    } else {
                        // On a failure reply with errcode "10086", stored uid and access_token are
                        // blanked, so the next protected click asks for login.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

                }
                // Dismissal is outside the try, so the dialog closes whether parsing succeeded or
                // threw.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * 相关文章
     */
    private void recommendNews() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        // This request shows no loading dialog; a failure only shows the error toast.
        HttpHelper.get(context, Urls.recommendNews, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // data is a JSON array string; the list is cleared only after it parses,
                        // so a bad response leaves the old items in place.
                        JSONArray array = new JSONArray(result.getData());
                        recommendDatas.clear();
                        for (int j = 0; j < array.length(); j++) {
                            ReBean bean = JSON.parseObject(array.getJSONObject(j).toString(), ReBean.class);
                            // styles "2" 三图，"1" 单图，其他大图
                            int type = "2".equals(bean.getStyles()) ? 1 : "1".equals(bean.getStyles()) ? 2 : 3;
                            // Maps styles to adapter view type: "2" gives 1, "1" gives 2, anything
                            // else gives 3. E.g. styles "1" gives 2, styles "0" or null gives 3.
                            // The adddate string is read straight from the raw JSON object.
                            recommendDatas.add(new RecommentBean(type, array.getJSONObject(j).optString("adddate"), true, null, bean.getAid(), bean.getType(), bean.getStyles(), bean.getTitle(),
                                    bean.getThumb1(), bean.getThumb2(), bean.getThumb3(), bean.getNickname(), bean.getViews(), bean.getZans(), bean.getIstop(), bean.getIshot()));
                        }
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Loads one page of 10 comments for the current page value and converts each into a
     * CommentBean plus a Moment with its reply chain.
     */
    private void commentList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.commentedList, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog1 != null && !loadingDialog1.isShowing()) {
                    loadingDialog1.setTitle("正在加载");
                    loadingDialog1.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Undoes the increment from onLoadmore so page keeps pointing at the last loaded
                // page; page 1 is never lowered.
                if (page > 1)
                    page--;
                if (loadingDialog1 != null && loadingDialog1.isShowing())
                    loadingDialog1.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        JSONArray array = new JSONArray(result.getData());
                        // Page 1 replaces both lists; later pages append to them.
                        if (page == 1) {
                            datas.clear();
                            momentsDatas.clear();
                        }
                        // The empty-state text shows only when the first page is empty; an empty
                        // later page just hides it.
                        if (array.length() == 0 && page == 1) {
                            msgText.setVisibility(View.VISIBLE);
                        } else {
                            msgText.setVisibility(View.GONE);
                        }
                        // 不足一页说明已加载全部
                        refreshLayout.setLoadmoreFinished(array.length() < 10);
                        for (int j = 0; j < array.length(); j++) {
                            CommentBean comment = JSON.parseObject(array.getJSONObject(j).toString(), CommentBean.class);
                            datas.add(comment);
                            ArrayList<Comment> comments_back = new ArrayList<>();
                            // Each child with a non-empty b_uid becomes a reply from uid to b_uid;
                            // otherwise the receiver is null and it renders as a plain comment.
                            for (CommentChildBean bean : comment.getChild_data()) {
                                if (bean.getB_uid() != null && !"".equals(bean.getB_uid())) {
                                    //回复
                                    comments_back.add(new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), new User(bean.getCid(), bean.getB_uid(), bean.getB_nickname())));
                                } else {
                                    comments_back.add(new Comment(new User(bean.getCid(), bean.getUid(), bean.getNickname()), bean.getContents(), null));
                                }
                            }
                            // One Moment per CommentBean, added in the same order, keeping datas
                            // and momentsDatas index-aligned.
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
                } catch (Exception e) {
                    commentAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every success path, including a non-Success flag or a parse
                    // exception, so the refresh and load-more spinners always stop.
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
     * Opens the input for a new top-level comment; a null reply user leads to pid "0" and no
     * b_uid.
     */
    public void inputComment(View view) {
        inputComment(view, null);
    }

    /**
     * Shows the shared comment input via CommentFun. On submit, pid is set from the reply user's
     * cid, or "0" for a top-level comment, before addComment reads it.
     */
    public void inputComment(View view, final User toReplyUser) {
        CommentFun.inputComment(this, listview, view, toReplyUser, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                if (null != toReplyUser) {
                    pid = toReplyUser.cid;
                    addComment(toReplyUser.mId, content);
                } else {
                    pid = "0";
                    addComment("", content);
                }
            }
        });
    }

    /**
     * Parent comment id for the next addComment call; written only by the submit callback just
     * before addComment, which reads it both when building the request and in its success check.
     */
    private String pid = "";

    private void addComment(String b_uid, String contents) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        params.put("pid", pid);
        // b_uid is sent only for replies; top-level comments pass "" and omit the parameter.
        if (b_uid != null && !"".equals(b_uid)) {
            params.put("b_uid", b_uid);
        }
        params.put("contents", contents);
        HttpHelper.post(context, Urls.addComment, params, new TextHttpResponseHandler() {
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
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // 顶级评论计入评论数，然后从第一页重新加载
                        if ("0".equals(pid)) {
                            // Only a top-level comment (pid "0") increases the visible count, e.g.
                            // "12" becomes "13"; replies leave it alone. The list then reloads
                            // from page 1 so the new comment appears.
                            commentCount = (Integer.parseInt(commentCount) + 1) + "";
                            commentCountText.setText(commentCount);
                        }
                        page = 1;
                        commentList();
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * 文章收藏：同一个接口收藏/取消收藏
     */
    private void collectNews() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        HttpHelper.get(context, Urls.collectNews, params, new TextHttpResponseHandler() {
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
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // The same endpoint both adds and removes; the new state is decided
                        // locally from collect_status, so it assumes the server toggled as the
                        // client expected.
                        if ("1".equals(collect_status)) {
                            collect_status = "2";
                            collectBtn.setImageResource(R.drawable.collect_normal_1);
                            ToastUtil.show(context, "已取消");
                        } else {
                            collect_status = "1";
                            collectBtn.setImageResource(R.drawable.collect_selected_1);
                            ToastUtil.show(context, "收藏成功");
                        }
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends a like toggle for the article; on success flips zan_status and adjusts zanNum by one.
     */
    private void zanNews() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        HttpHelper.get(context, Urls.zanNews, params, new TextHttpResponseHandler() {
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
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // With zan_status "1", the count drops, e.g. "5" to "4", and status
                        // becomes "2"; otherwise it rises and status becomes "1". A non-numeric
                        // count throws and shows the error toast.
                        if ("1".equals(zan_status)) {
                            zanNum = (Integer.parseInt(zanNum) - 1) + "";
                            zan_status = "2";
                            totalzanImage.setImageResource(R.drawable.like_num);
                            ToastUtil.show(context, "恭喜您，取消赞成功");
                        } else {
                            zanNum = (Integer.parseInt(zanNum) + 1) + "";
                            zan_status = "1";
                            totalzanImage.setImageResource(R.drawable.zan_selected);
                            ToastUtil.show(context, "恭喜您，点赞成功");
                        }
                        totalZanNumText.setText(zanNum);
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends a follow toggle for master_uid; on success flips follow_status, moves fansNum by one
     * and redraws both buttons via showFollow.
     */
    private void followMaster() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("master_uid", master_uid);
        HttpHelper.get(context, Urls.followMaster, params, new TextHttpResponseHandler() {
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
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // Mirrors zanNews: "1" means followed now, so a success means unfollowed,
                        // e.g. fansNum "12" becomes "11"; otherwise it rises by one.
                        if ("1".equals(follow_status)) {
                            follow_status = "2";
                            fansNum = (Integer.parseInt(fansNum) - 1) + "";
                            ToastUtil.show(context, "恭喜您，取消关注成功");
                        } else {
                            follow_status = "1";
                            fansNum = (Integer.parseInt(fansNum) + 1) + "";
                            ToastUtil.show(context, "恭喜您，关注成功");
                        }
                        showFollow();
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {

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
         * Holds the activity weakly so the share listener kept by the share SDK does not keep a
         * closed screen alive.
         */
        private WeakReference<RecommendDetailActivity> mActivity;

        private CustomShareListener(RecommendDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Saving to WeChat favourites gets its own message naming the platform; every other
            // platform gets the generic share-success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity.get(), "分享成功啦", Toast.LENGTH_SHORT).show();
            }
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

    /**
     * Sets the foreground flag and resumes the web view before the superclass call.
     */
    @Override
    protected void onResume() {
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

    /**
     * Destroys the web view before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Forwards activity results to UMShareAPI, which needs them to finish shares that go through
     * another app and to fire mShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
