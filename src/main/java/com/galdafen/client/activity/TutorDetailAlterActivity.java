/*
 * Shows a tutor's profile page: a collapsing header with avatar, name, follower and student
 * counts, an introduction that can fold to one line, and a follow button, above a tab strip of
 * five content fragments tied to the tutor's user id. onCreate binds the views, reads the tutor id
 * from the launching intent and calls init. init sizes the banner, wires the pager to the tabs,
 * registers listeners, sets status-bar margins and fires the detail request that fills the header.
 * As the app bar scrolls, its offset becomes an alpha that fades the title bar and drives
 * groupChange. The follow button reuses the stored uid and access token, and flips follow_status
 * locally once the server confirms.
 */
package com.galdafen.client.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.behavior.AppBarLayoutOverScrollViewBehavior;
import com.galdafen.client.behavior.CircleImageView;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.DisInterceptNestedScrollView;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.NoScrollViewPager;
import com.galdafen.client.fragment.TutorAnswerFragment;
import com.galdafen.client.fragment.TutorArticleFragment;
import com.galdafen.client.fragment.TutorDynamicFragment;
import com.galdafen.client.fragment.TutorIssueFragment;
import com.galdafen.client.fragment.TutorvideoFragment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.PublicWay;
import com.galdafen.client.util.StatusBarUtil;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.Util;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * TutorDetailAlterActivity -  teacher information page
 */
public class TutorDetailAlterActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_tutor_detail_alter_container)
    CoordinatorLayout container;
    @BindView(R.id.ui_tutor_detail_alter_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.ui_tutor_detail_alter_avater)
    CircleImageView mAvater;
    @BindView(R.id.ui_tutor_detail_alter_appbarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ui_tutor_detail_alter_vipImage)
    ImageView vipImage;

    @BindView(R.id.ui_totorDetail_alter_backImage)
    ImageView backImage;
    @BindView(R.id.ui_totorDetail_alter_rightImage)
    ImageView rightImage;
    @BindView(R.id.ui_totorDetail_alter_mainTitleLayout)
    ViewGroup mainTitleLayout;
    @BindView(R.id.title_center_layout)
    LinearLayout titleLayout;
    @BindView(R.id.ui_totorDetail_alter_heading)
    CircularImage heading;
    @BindView(R.id.ui_totorDetail_alter_nickNameText)
    TextView nameText;

    /**
     * 介绍描述相关*
     */
    @BindView(R.id.ui_tutorDetail_header_middle_nickNameText)
    TextView nickNameText;
    @BindView(R.id.ui_tutorDetail_header_middle_attentionCountText)
    TextView attentionCountText;
    @BindView(R.id.ui_tutorDetail_header_middle_stuCountText)
    TextView stuCountText;
    @BindView(R.id.ui_tutorDetail_header_middle_rzDesText)
    TextView rzDesText;
    @BindView(R.id.ui_tutorDetail_header_middle_desText)
    TextView desText;
    @BindView(R.id.ui_tutorDetail_header_middle_attentionText)
    TextView attentionText;

    /**
     * Number of lines the introduction shows while folded; both the overflow check in the pre-draw
     * listener and the fold branch of onClick use it.
     */
    private final int MAX_LINE_COUNT = 1;
    /**
     * Fold-state codes kept in mTextStateList: unknown means the introduction has not been
     * measured yet; not-overflow means it fits in MAX_LINE_COUNT lines, so no toggle link is
     * shown; collapsed and expanded track the toggle.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;

    @BindView(R.id.ui_tutorDetail_header_middle_lookMoreText)
    TextView lookMoreText;
    /**
     * Holds the introduction's fold state under key 0 only. It is read with STATE_UNKNOW as the
     * default, so an empty array counts as not yet measured.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * 中间区域tabs相关*
     */
    @BindView(R.id.middle_layout)
    DisInterceptNestedScrollView middleLayout;
    @BindView(R.id.ui_questionsAnswer_tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.ui_tutorDetail_alter_zoomiv)
    ImageView zoomiv;
    @BindView(R.id.ui_tutorDetail_alter_content_scroll)
    DisInterceptNestedScrollView scrollview;
    @BindView(R.id.ui_tutorDetail_alter_content_viewpager)
    NoScrollViewPager mViewPager;

    /*** 内容部分fragment相关*/
    private TutorDynamicFragment oneFragment;
    private TutorArticleFragment twoFragment;
    private TutorvideoFragment threeFragment;
    private TutorIssueFragment fourFragment;
    private TutorAnswerFragment fiveFragment;

    private Activity mActivity;
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * Tutor whose profile is shown. It is sent as userid in the detail request and as master_uid
     * in the follow request, and it is passed to every tab fragment.
     */
    private String userid = "";
    /**
     * Type passed to the previous groupChange call. It lets groupChange skip resetting the icon,
     * background and badge while consecutive calls stay at type 0. It starts at 1, the expanded
     * layout.
     */
    private int lastState = 1;
    /**
     * Follow flag from the detail response, where "1" means followed. followMaster toggles it
     * between "1" and "2" after each successful request.
     */
    private String follow_status = "";// 是否已关注标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tutor_detail_alter);
        StatusBarUtil.setStatusBarTranslucent(this, true, true);
        ButterKnife.bind(this);

        context = this;
        mActivity = this;

        mTextStateList = new SparseArray<Integer>();
        // The tutor id must be read before init, because both the pager adapter and initHttp use
        // it.
        userid = getIntent().getExtras().getString("userid");

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The user cannot dismiss the loading dialog; only the request callbacks close it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The banner keeps a 750:312 width-to-height ratio of the window width, using integer
        // division. For example, a 1080-pixel-wide window gives 1080*312/750 = 449 pixels. The
        // middle section gets the same value as its top margin, so it starts just below the
        // banner.
        int height = DensityUtil.getWindowWidth(mActivity) * 312 / 750;
        zoomiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
        params.setMargins(0, height, 0, 0);
        middleLayout.setLayoutParams(params);

        // The adapter is set before tabs.setViewPager because the strip builds its tabs from the
        // pager adapter's titles and count.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mViewPager);

        initListener();

        initListener();

        setTabsValue();

        // On KitKat and newer, this adds the status-bar height to the top margins of the title bar
        // and the toolbar.
        initStatus();

        // The detail request runs last, so every view and listener it writes to already exists
        // when its callbacks fire.
        initHttp();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        desText.setOnClickListener(this);
        lookMoreText.setOnClickListener(this);

        // Maps the app bar's scroll position to an alpha from 0 to 1, then picks the expanded,
        // collapsed or in-between layout.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {// 添加AppBarLayout滑动监听
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 when fully expanded to minus the total scroll range when
                // fully collapsed. For example, an offset of -150 with a range of 300 gives an
                // alpha of 0.5.
                float alpha = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());// verticalOffset总是负数，所以要Math.abs()
                // 使标题栏和视差头部同步变化
                if (titleLayout != null && mAvater != null && rightImage != null) {
                    titleLayout.setAlpha(alpha);
                    // The status-bar tint uses the same alpha scaled to 0..255, so an alpha of 0.5
                    // gives (int) 127.5 = 127.
                    com.jaeger.library.StatusBarUtil.setTranslucentForImageView(mActivity, (int) (255 * alpha), null);// 状态栏透明度和视差效果
                    // These are exact float comparisons. Only an offset of exactly 0 or exactly
                    // the full range reaches these branches; every value in between goes to
                    // groupChange type 0 with the current alpha.
                    if (alpha == 0.0f) {// 完全展开
                        groupChange(1, 1);
                    } else if (alpha == 1.0f) {// 完全折叠
                        // When fully collapsed, the large avatar is hidden and the right icon
                        // becomes fully opaque. The visibility check avoids setting the same value
                        // again on every callback.
                        if (mAvater.getVisibility() != View.GONE) {
                            mAvater.setVisibility(View.GONE);
                        }
                        groupChange(1, 2);
                    } else {// 正在展开或折叠
                        if (mAvater.getVisibility() != View.VISIBLE) {
                            mAvater.setVisibility(View.VISIBLE);
                        }
                        groupChange(alpha, 0);
                    }
                }
            }
        });

        // The cast assumes the layout gives the AppBarLayout an AppBarLayoutOverScrollViewBehavior
        // inside the CoordinatorLayout.
        AppBarLayoutOverScrollViewBehavior mBehavior = (AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        mBehavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float progress, boolean maxProgress) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The introduction text and its toggle link share one case, so tapping either one folds or
     * unfolds the text.
     */
    @Override
    public void onClick(View v) {
        SharedPreferencesUrls sp = null;
        switch (v.getId()) {
            case R.id.ui_totorDetail_alter_backImage:
                finishMine();
                break;
            case R.id.ui_tutorDetail_header_middle_attentionText:// 关注老师
                sp = SharedPreferencesUrls.getInstance();
                String uid = sp.getString("uid", "");
                String access_token = sp.getString("access_token", "");
                // Following needs both a stored uid and an access token. Without them, the user is
                // sent to LoginActivity and no request is made.
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                    return;
                }
                followMaster();
                break;
            case R.id.ui_tutorDetail_header_middle_desText:
            case R.id.ui_tutorDetail_header_middle_lookMoreText:
                // The toggle only acts in the collapsed or expanded state. While the state is
                // unknown or not-overflow, clicks do nothing, so a short introduction never gets a
                // toggle.
                int state = mTextStateList.get(0, STATE_UNKNOW);
                // Collapsed to expanded lifts the line limit; expanded to collapsed restores
                // MAX_LINE_COUNT. Each branch also swaps the link label and stores the new state.
                if (state == STATE_COLLAPSED) {
                    desText.setMaxLines(Integer.MAX_VALUE);
                    lookMoreText.setText("收起");
                    mTextStateList.put(0, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    desText.setMaxLines(MAX_LINE_COUNT);
                    lookMoreText.setText("展示");
                    mTextStateList.put(0, STATE_COLLAPSED);
                }
                break;
        }
    }

    /**
     * 设置tabs值
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        tabs.setIndicatorinFollowerTv(true);
        tabs.setMsgToastPager(true);
        // 设置Tab Indicator的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 2 dp to pixels for the current screen density; at density 3.0 this gives 6
        // pixels.
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabs.setTextColor(Color.parseColor("#000000"));
        // 设置Tab底边线的高度
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置选中Tab标题文字的颜色
        tabs.setSelectedTextColorResource(R.color.red);
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColorResource(R.color.red);
        // 设置Tab底边线线的颜色
        tabs.setUnderlineColorResource(R.color.line_color);
        // 设置Tab的背景
        tabs.setTabBackground(0);
    }

    /**
     * Fetches the tutor's details with the stored uid and access token, which are empty strings
     * when nothing is stored, and fills the header fields. The loading dialog opens on start and
     * closes on every outcome.
     */
    private void initHttp() {
        SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
        String uid = sp.getString("uid", "");
        String access_token = sp.getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("userid", userid);
        HttpHelper.get(context, Urls.tutorDetail, params,
                new TextHttpResponseHandler() {
                    // The dialog is shown only if it is not already showing, so overlapping
                    // requests share one dialog.
                    public void onStart() // 开始执行前
                    {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setTitle("正在加载");
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A network failure closes the dialog and shows the throwable's text as an
                        // error toast.
                        UIHelper.ToastError(context, throwable.toString());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // The response is an envelope whose flag must equal "Success"; only
                            // then is its data field parsed as a JSON object string.
                            ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                            if ("Success".equals(consel.getFlag())) {
                                JSONObject jo = new JSONObject(consel.getData());
                                nickNameText.setText(jo.getString("nickname"));
                                nameText.setText(jo.getString("nickname"));
                                UIHelper.loadImage(context, jo.getString("headimgurl"), mAvater);// 头像
                                UIHelper.loadImage(context, jo.getString("headimgurl"), heading);
                                // getString throws when a key is missing. That skips the remaining
                                // field updates and lands in the empty catch, while the finally
                                // block still closes the dialog.
                                if (jo.getString("intro_desc") != null && !"".equals(jo.getString("intro_desc"))) {
                                    lookMoreText.setVisibility(View.VISIBLE);
                                    desText.setText(jo.getString("intro_desc"));
                                    // The introduction is saved through Util.setContentArray and
                                    // read back with Util.getContent(0), so the text set below
                                    // comes from that shared store.
                                    String[] oneimage = {jo.getString("intro_desc")};
                                    Util.setContentArray(oneimage);
                                    // The first load measures the text. Later loads, with a known
                                    // state, restore the saved fold without measuring again.
                                    int mTextState = mTextStateList.get(0, STATE_UNKNOW);
                                    if (mTextState == STATE_UNKNOW) {
                                        // The pre-draw listener runs after layout, when
                                        // getLineCount is valid. It removes itself first, so it
                                        // measures only once rather than on every frame.
                                        desText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                desText.getViewTreeObserver().removeOnPreDrawListener(this);
                                                // For example, a three-line introduction with
                                                // MAX_LINE_COUNT 1 is clipped to one line and marked
                                                // collapsed. A one-line introduction hides the link
                                                // and is marked not-overflow.
                                                if (desText.getLineCount() > MAX_LINE_COUNT) {
                                                    desText.setMaxLines(MAX_LINE_COUNT);
                                                    lookMoreText.setVisibility(View.VISIBLE);
                                                    lookMoreText.setText("展示");
                                                    mTextStateList.put(0, STATE_COLLAPSED);
                                                } else {
                                                    lookMoreText.setVisibility(View.GONE);
                                                    mTextStateList.put(0, STATE_NOT_OVERFLOW);
                                                }
                                                // Returning true lets the pending draw go ahead.
                                                return true;
                                            }
                                        });
                                        // The line limit is lifted before the text is set, so the
                                        // measurement counts every line rather than an earlier
                                        // limit.
                                        desText.setMaxLines(Integer.MAX_VALUE);
                                        desText.setText(Util.getContent(0));
                                    } else {
                                        switch (mTextState) {
                                            case STATE_NOT_OVERFLOW:
                                                lookMoreText.setVisibility(View.GONE);
                                                break;
                                            case STATE_COLLAPSED:
                                                desText.setMaxLines(MAX_LINE_COUNT);
                                                lookMoreText.setVisibility(View.VISIBLE);
                                                lookMoreText.setText("展示");
                                                break;
                                            case STATE_EXPANDED:
                                                desText.setMaxLines(Integer.MAX_VALUE);
                                                lookMoreText.setVisibility(View.VISIBLE);
                                                lookMoreText.setText("收起");
                                                break;
                                        }
                                        desText.setText(Util.getContent(0));
                                    }
                                } else {
                                    // A null or empty introduction gets placeholder text, and the
                                    // link is made INVISIBLE, so it keeps its layout space.
                                    desText.setText("暂无任何简介");
                                    lookMoreText.setVisibility(View.INVISIBLE);
                                }
                                attentionCountText.setText(jo.getString("fans_nums"));
                                stuCountText.setText(jo.getString("student_num"));
                                // follow_status must be set here before any follow click, because
                                // followMaster decides the toggle direction from it.
                                follow_status = jo.getString("follow_status");
                                if ("1".equals(follow_status)) {
                                    attentionText.setBackgroundResource(R.drawable.attion_normal_icon);
                                    attentionText.setText("已关注");
                                } else {
                                    attentionText.setBackgroundResource(R.drawable.attion_sel_icon);
                                    attentionText.setText("关注");
                                }
                            } else {
                                ToastUtil.show(context, consel.getMsg());
                            }
                        } catch (Exception e) {
                        } finally {
                            // The dialog is closed in finally, so it goes away after success, a
                            // non-Success flag or a parse exception.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Five fixed tabs. getItem keeps each fragment in an activity field, creates it at most once
     * per activity instance, and passes userid on every call.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of these titles must match the getItem cases 0 to 4, or tab labels and
         * contents will not line up.
         */
        private final String[] titles = {"动态", "文章", "视频", "提问", "问答"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (oneFragment == null) {
                        oneFragment = new TutorDynamicFragment();
                    }
                    oneFragment.setUserid(userid);
                    return oneFragment;
                case 1:
                    if (twoFragment == null) {
                        twoFragment = new TutorArticleFragment();
                    }
                    twoFragment.setUserid(userid);
                    return twoFragment;
                case 2:
                    if (threeFragment == null) {
                        threeFragment = new TutorvideoFragment();
                    }
                    threeFragment.setUserid(userid);
                    return threeFragment;
                case 3:
                    if (fourFragment == null) {
                        fourFragment = new TutorIssueFragment();
                    }
                    fourFragment.setUserid(userid);
                    return fourFragment;
                case 4:
                    if (fiveFragment == null) {
                        fiveFragment = new TutorAnswerFragment();
                    }
                    fiveFragment.setUserid(userid);
                    return fiveFragment;
            }
            // Positions outside 0 to 4 return null; getCount keeps the pager within that range.
            return null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * alpha sets the right icon's opacity. type 0 means the header is moving, 1 means fully
     * expanded and 2 means fully collapsed. Expanded uses a white back icon, a transparent bar and
     * a visible badge; moving and collapsed use a black icon, a white bar and a hidden badge.
     */
    public void groupChange(float alpha, int type) {
        rightImage.setAlpha(alpha);
        switch (type) {
            case 0:// 正在展开或折叠
                // The icon, background and badge change only when type 0 is entered, not on each
                // scroll frame that follows within it.
                if (lastState != 0) {
                    backImage.setImageResource(R.drawable.black_back_icon);
                    mainTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    vipImage.setVisibility(View.GONE);
                }
                StatusBarUtil.setStatusBarTranslucent(this, true, false);
                // Pager swiping is disabled while the header is moving and turned back on once it
                // settles expanded or collapsed.
                mViewPager.setNoScroll(true);
                break;
            case 1:// 展开
                StatusBarUtil.setStatusBarTranslucent(this, true, true);
                backImage.setImageResource(R.drawable.white_back_icon);
                mainTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                vipImage.setVisibility(View.VISIBLE);
                mViewPager.setNoScroll(false);
                break;
            case 2:// 折叠
                StatusBarUtil.setStatusBarTranslucent(this, true, false);
                backImage.setImageResource(R.drawable.black_back_icon);
                mainTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewPager.setNoScroll(false);
                vipImage.setVisibility(View.GONE);
                break;
        }
        // Stored so the next call can tell whether it is still in the same state.
        lastState = type;
    }

    /**
     * 初始化状态栏
     */
    private void initStatus() {// 沉浸式状态栏
        // The title bar and toolbar are pushed down by the status-bar height, so they sit below
        // the transparent status bar instead of under it. The casts require both to be children of
        // a CollapsingToolbarLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置沉浸式状态栏，SDK 19以上才能使用
            com.jaeger.library.StatusBarUtil.setTransparentForImageView(mActivity, null);
            int statusBarHeight = getStatusBarHeight(context);
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mainTitleLayout.getLayoutParams();
            lp.topMargin = statusBarHeight;
            mainTitleLayout.setLayoutParams(lp);// 动态调整标题栏组件的外顶边距
            lp = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            lp.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(lp);// 动态调整工具栏组件的外顶边距
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status-bar dimension by name, then reads it in pixels for the
        // current density.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * The back key goes through finishMine, the same as the back icon, and is consumed; other keys
     * go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMine();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关注老师
     */
    private void followMaster() {
        // Reads the same credentials as initHttp; onClick has already checked that both are
        // non-empty.
        SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
        String uid = sp.getString("uid", "");
        String access_token = sp.getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // The tutor's id goes out as master_uid. The same request both follows and unfollows; the
        // server response does not say which happened.
        params.put("master_uid", userid);
        HttpHelper.get(context, Urls.followMaster, params,
                new TextHttpResponseHandler() {
                    public void onStart() // 开始执行前
                    {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setTitle("正在提交");
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        UIHelper.ToastError(context, throwable.toString());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                            if ("Success".equals(consel.getFlag())) {
                                // The static PublicWay.isAttTeaAction flag is set after every
                                // successful follow or unfollow.
                                PublicWay.isAttTeaAction = true;
                                // The direction comes from the local follow_status: "1" becomes
                                // "2" with an unfollow toast, and any other value becomes "1" with
                                // a follow toast. The button background and label change to match.
                                if ("1".equals(follow_status)) {
                                    follow_status = "2";
                                    attentionText.setBackgroundResource(R.drawable.attion_sel_icon);
                                    attentionText.setText("关注");
                                    ToastUtil.show(context, "恭喜您，取消关注成功");
                                } else {
                                    follow_status = "1";
                                    attentionText.setBackgroundResource(R.drawable.attion_normal_icon);
                                    attentionText.setText("已关注");
                                    ToastUtil.show(context, "恭喜您，关注成功");
                                }
                            } else {
                                // For errcode "10086", the stored uid and token are cleared, so
                                // the next follow click sends the user to LoginActivity instead of
                                // making a request.
                                if ("10086".equals(consel.getErrcode())) {
                                    SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
                                    sp.putString("uid", "");
                                    sp.putString("access_token", "");
                                }
                                ToastUtil.show(context, consel.getMsg());
                            }
                        } catch (Exception e) {
                            // Unlike initHttp, a parse exception here is shown to the user as an
                            // error toast before the dialog closes.
                            UIHelper.ToastError(context, e.toString());
                        } finally {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }
}
