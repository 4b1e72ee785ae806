/*
 * Shows the user's profile screen inside a pull-to-zoom scroll view and routes taps on its rows to
 * other screens. onCreateView inflates the layout and binds fields; onActivityCreated then builds
 * the header, zoom and content views in code before init looks up the rows inside them, so
 * loadViewForCode must run before init. Each onResume and each click reads uid and access_token
 * from shared preferences. When either is empty, the header shows a log-in prompt and most rows
 * send the user to LoginActivity. When both are set, onResume fetches the profile over HTTP to
 * fill the avatar and nickname, and the share row opens a share board whose result is reported
 * through CustomShareListener.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.ConversationListActivity;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.MineCollectActivity;
import com.galdafen.client.activity.MineCouponsActivity;
import com.galdafen.client.activity.MineCourseHistoryActivity;
import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.MineSetActivity;
import com.galdafen.client.activity.MineWeixinActivity;
import com.galdafen.client.activity.TutorDetailActivity;
import com.galdafen.client.activity.TutorDetailAlterActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.DataHelper;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; ButterKnife binds the annotated fields against it.
     */
    private View mRootView;
    /**
     * Host activity, set in onActivityCreated; dialogs, helpers and intents all use it, so it is
     * null before that callback.
     */
    private Context context;
    /**
     * Pull-to-zoom container whose header, zoom and content views are attached only in
     * loadViewForCode; the row views found in init come from its pull root view.
     */
    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;
    /**
     * Non-cancelable spinner, shown in the request's onStart and dismissed on both success and
     * failure.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.popupWindow_back)
    ImageView popupWindowBack;
    @BindView(R.id.takePhotoBtn)
    Button takePhotoBtn;
    @BindView(R.id.pickPhotoBtn)
    Button pickPhotoBtn;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.popupWindow)
    RelativeLayout popupWindow;

    /**
     * These views are not bound by ButterKnife because they live in layouts inflated in code; init
     * fills them with findViewById on the scroll view's pull root.
     */
    private ImageView backImage;
    private ImageView settingBtn;
    private ImageView heading;
    private TextView nickName;
    private TextView desText;
    private TextView purposeText;
    private LinearLayout courseLayout;
    private LinearLayout recommentLayout;
    private LinearLayout myTopicLayout;
    private LinearLayout mycouponLayout;
    private LinearLayout trickLayout;
    private LinearLayout watchRecordLayout;
    private LinearLayout buyRecordLayout;
    private LinearLayout myCollectLayout;
    private LinearLayout serviceLayout;
    private LinearLayout verifyWechartLayout;
    private LinearLayout booksLayout;
    /**
     * Share board built once in init; opening it only lets the user pick a platform, and the
     * actual share is a new ShareAction built in the board callback.
     */
    private ShareAction mShareAction;
    /**
     * Local store used by the service row to insert or update the support contact's display info.
     */
    private DataHelper dataHelper;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Host activity cast in onAttach; the course row uses it to switch the host's page.
     */
    private FragmentInteraction listterner;
    /**
     * Callback for every share started from the board, created in init with the host context.
     */
    private UMShareListener mShareListener;

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_person_alter, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Runs after the host activity exists, so context and getActivity() are usable here; the
     * code-built views must be attached before init looks them up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        loadViewForCode();
        init();
    }

    /**
     * Creates the helpers, resolves the profile rows, sets up the share board and wires the click
     * listeners, in that order.
     */
    private void init() {
        dataHelper = new DataHelper(context);
        loadingDialog = new LoadingDialog(context);
        // Both flags stop the user from dismissing the spinner while the profile request is in
        // flight.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Lookups go through getPullRootView because these ids belong to layouts added by
        // loadViewForCode, not to the bound root layout.
        backImage = (ImageView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_backImage);
        settingBtn = (ImageView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_settingBtn);
        heading = (ImageView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_heading);
        nickName = (TextView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_nickName);
        desText = (TextView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_desText);
        purposeText = (TextView) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_purposeText);
        courseLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_courseLayout);
        recommentLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_personAlter_recommentLayout);
        myTopicLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_myTopicLayout);
        mycouponLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_mycouponLayout);
        trickLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_trickLayout);
        watchRecordLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_watchRecordLayout);
        buyRecordLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_buyRecordLayout);
        myCollectLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_myCollectLayout);
        serviceLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_serviceLayout);
        verifyWechartLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_verifyWechartLayout);
        booksLayout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.frag_person_booksLayout);
        mShareListener = new CustomShareListener(context);

        // The board lists five platforms; tapping one calls onclick with that platform.
        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Each tap builds a new web card with a fixed link, title, description and
                        // the app logo as thumbnail, then shares it to the chosen platform with
                        // mShareListener as the callback.
                        UMWeb web = new UMWeb("http://app.learning.example/app.html?from=singlemessage&isappinstalled=0");
                        web.setTitle("示例教育");
                        web.setDescription("示例教育");
                        web.setThumb(new UMImage(getActivity(), R.drawable.round_logo));
                        new ShareAction(getActivity()).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }
                });

        // Listeners are attached last because every view field must already be resolved above.
        initListener();
    }

    /**
     * Every row routes to onClick on this fragment, which switches on the view id.
     */
    private void initListener() {
        backImage.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        heading.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        recommentLayout.setOnClickListener(this);
        myTopicLayout.setOnClickListener(this);
        mycouponLayout.setOnClickListener(this);
        trickLayout.setOnClickListener(this);
        watchRecordLayout.setOnClickListener(this);
        buyRecordLayout.setOnClickListener(this);
        myCollectLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        verifyWechartLayout.setOnClickListener(this);
        booksLayout.setOnClickListener(this);
        heading.setOnClickListener(this);
        nickName.setOnClickListener(this);
    }

    /**
     * Refreshes the header each time the fragment comes to the foreground, so a login or logout
     * done elsewhere shows up without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // Logged in means both values are non-null and non-empty; onClick and initHttp repeat the
        // same test.
        if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
            // Logged-out state resets the avatar to the default drawable and shows a tap-to-log-in
            // prompt.
            heading.setImageResource(R.drawable.me_head);
            nickName.setText("未登录,点击立即登录");
        } else {
            initHttp();
        }
    }

    /**
     * Reads login state again on every tap, so each row reacts to the current session; rows that
     * need an account show a toast and open LoginActivity when it is missing.
     */
    @Override
    public void onClick(View view) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (view.getId()) {
            case R.id.frag_person_myTopicLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    // A user_type of "2" opens the alternate tutor detail screen; any other value,
                    // including empty, opens the standard one, and both get the user's own uid as
                    // the userid extra.
                    if ("2".equals(SharedPreferencesUrls.getInstance().getString("user_type", ""))) {
                        Intent intent = new Intent(context, TutorDetailAlterActivity.class);
                        intent.putExtra("userid", uid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TutorDetailActivity.class);
                        intent.putExtra("userid", uid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.frag_person_mycouponLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, MineCouponsActivity.class);
                }
                break;
            // Opens without a login check and passes Tag 0.
            case R.id.frag_person_trickLayout:
                Intent intent = new Intent(context, VerbalTrickActivity.class);
                intent.putExtra("Tag", 0);
                startActivity(intent);
                break;
            case R.id.frag_person_watchRecordLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, MineCourseHistoryActivity.class);
                }
                break;
            case R.id.frag_person_buyRecordLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, MineOrdersActivity.class);
                }
                break;
            case R.id.frag_person_myCollectLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, MineCollectActivity.class);
                }
                break;
            case R.id.frag_person_serviceLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    // Registers the current user's id, nickname and avatar with the IM client
                    // before chatting. An avatar value without Urls.HTTP is treated as a path and
                    // prefixed with Urls.host, so "/a.png" becomes host + "/a.png"; a value that
                    // already contains Urls.HTTP is kept as is.
                    if (RongIM.getInstance() != null) {
                        String headimgurl = SharedPreferencesUrls.getInstance().getString("headimgurl", "");
                        if (headimgurl.indexOf(Urls.HTTP) == -1) {
                            headimgurl = Urls.host + headimgurl;
                        }
                        RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(uid, SharedPreferencesUrls.getInstance().getString("nickname", ""), Uri.parse(headimgurl)));
                    }
                    // The support contact's id comes from the im_kf preference and its name and
                    // icon go through the model's static setters; the local record for that id is
                    // updated if it exists, otherwise info is saved.
                    com.galdafen.client.model.UserInfo info = new com.galdafen.client.model.UserInfo();
                    com.galdafen.client.model.UserInfo.setUSERID(SharedPreferencesUrls.getInstance().getString("im_kf", ""));
                    com.galdafen.client.model.UserInfo.setUSERNAME("示例客服");
                    com.galdafen.client.model.UserInfo.setUSERICON(Urls.host + "/statics/images/app_icon.png");
                    if (dataHelper.HaveUserInfo(SharedPreferencesUrls.getInstance().getString("im_kf", ""))) {
                        dataHelper.UpdateUserInfo("示例客服", Urls.host + "/statics/images/app_icon.png", SharedPreferencesUrls.getInstance().getString("im_kf", ""));
                    } else {
                        dataHelper.SaveUserInfo(info);
                    }
                    // A uid above 10 opens a private chat with the support account directly, while
                    // 10 or below opens the conversation list; for example "25" chats and "7"
                    // lists.
                    if (Integer.parseInt(uid) > 10) {
                        RongIM.getInstance().startPrivateChat(context, SharedPreferencesUrls.getInstance().getString("im_kf", ""), "示例客服");
                    } else {
                        UIHelper.goToAct(context, ConversationListActivity.class);
                    }
                }
                break;
            case R.id.frag_person_verifyWechartLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, MineWeixinActivity.class);
                }
                break;
            // Opens a web view on Urls.booksUrl without a login check.
            case R.id.frag_person_booksLayout:
                UIHelper.goWebViewAct(context, "支付必读", Urls.booksUrl);
                break;
            case R.id.frag_personAlter_settingBtn:
                UIHelper.goToAct(context, MineSetActivity.class);
                break;
            // Avatar and nickname share one case: they open login only when logged out and do
            // nothing otherwise.
            case R.id.frag_personAlter_heading:
            case R.id.frag_personAlter_nickName:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    UIHelper.goToAct(context, LoginActivity.class);
                }
                break;
            case R.id.frag_personAlter_backImage:
                UIHelper.goWebViewAct(context, "合伙人招募", "http://app.learning.example/index.php?g=App&m=Index&a=getH5&id=6");
                break;
            // Asks the host activity to switch to page index 1 instead of starting a new activity.
            case R.id.frag_personAlter_courseLayout:
                listterner.changePage(1);
                break;
            case R.id.frag_personAlter_recommentLayout:
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    // Board items are drawn without a background shape; the platform choice
                    // continues in the callback set in init.
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                }
                break;
        }
    }

    /**
     * Unbinding clears the six bound fields; the views looked up in init stay referenced until
     * init runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Inflates the three profile parts without a parent and hands them to the pull-to-zoom view.
     * The header spans the window width and is three fifths of it tall: a 1080 px wide window
     * gives 1080 * 3 = 3240, / 5 = 648 px.
     */
    private void loadViewForCode() {
        View headView = LayoutInflater.from(context).inflate(R.layout.profile_head_view, null, false);
        View zoomView = LayoutInflater.from(context).inflate(R.layout.profile_zoom_view, null, false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderViewSize(DensityUtil.getWindowWidth(getActivity()), (DensityUtil.getWindowWidth(getActivity()) * 3) / 5);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * 获取用户信息
     */
    private void initHttp() {
        // When logged out the method returns without sending a request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {

        } else {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", accessToken);
            // Sends uid and access_token as parameters to Urls.userIndex; the handler callbacks
            // drive the loading dialog and the header views.
            HttpHelper.get(context, Urls.userIndex, params, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    // Shows the dialog only when it is not already visible, so a request started
                    // while it shows does not call show again.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在加载");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String result) {
                    try {
                        // The response is a wrapper whose flag must equal "Success", and its data
                        // is a second JSON string parsed with org.json. A parse error or missing
                        // key is caught and printed, and the header stays unchanged.
                        ResultConsel resultConsel = JSON.parseObject(result, ResultConsel.class);
                        if (resultConsel.getFlag().equals("Success")) {
                            JSONObject jsonObject = new JSONObject(resultConsel.getData());
                            // The avatar path is joined to Urls.host before loading into the
                            // header image.
                            UIHelper.loadImage(context, Urls.host + jsonObject.getString("headimgurl"), heading);
                            nickName.setText(jsonObject.getString("nickname"));
                        } else {
                            ToastUtil.show(context, resultConsel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Dismissal comes after the try block, so it runs whether parsing succeeded,
                    // the flag was not "Success" or an exception was caught.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On transport failure the dialog closes first, then the throwable text is
                    // shown as an error toast.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base result handling still takes place before the share SDK sees
        // the result.
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转交给友盟分享组件
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fails at attach time if the host cannot receive page changes, so the later cast result is
     * always a FragmentInteraction.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    /**
     * Callback the host activity must implement; index picks the page to show, and this fragment
     * uses 1 for courses.
     */
    public interface FragmentInteraction {

        public void changePage(int index);
    }

    /**
     * Static, so it holds no reference to the fragment, only to the context passed in.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favorite target gets its own message that includes the platform name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The success toast is skipped for the listed platforms; every other platform
                // shows a generic success message.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(context, "分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same platform list as onResult to suppress failure toasts; other platforms
            // show their name with a failure message, and the throwable is not displayed.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, with no filtering.
            Toast.makeText(context, platform + " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    }

}
