/*
 * Shows the user's collected items as four swipeable tab pages: a ViewPager holds the course,
 * video, post and tips fragments, and a PagerSlidingTabStrip above it shows their titles. onCreate
 * inflates the layout and binds the views, then init gives the pager its adapter, attaches the
 * strip to the pager, styles the strip and sets the back listener. The adapter keeps each page
 * fragment in an activity field and creates it the first time that page is requested. Both the
 * back image and the hardware back key leave through scrollToFinishActivity.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.fragment.MineCourseFragment;
import com.galdafen.client.fragment.MineNewsFragment;
import com.galdafen.client.fragment.MineTipsFragment;
import com.galdafen.client.fragment.MineVideoFragment;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;

/**
 * 我的收藏
 */

public class MineCollectActivity extends SwipeBackActivity implements View.OnClickListener {
    private Context context;

    private LoadingDialog loadingDialog;

    @BindView(R.id.ui_main_backImage)
    ImageView uiMainBackImage;
    @BindView(R.id.ui_main_titleText)
    TextView uiMainTitleText;
    @BindView(R.id.ui_mine_collect_tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.ui_mine_collect_pager)
    ViewPager pager;
    //课程碎片
    private MineCourseFragment mincourseFragment;
    //视频碎片
    private MineVideoFragment mineVideoFragment;
    //帖子碎片
    private MineNewsFragment mineNewsFragment;
    //锦囊碎片
    private MineTipsFragment mineTipsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up views in the window's
        // decor view.
        setContentView(R.layout.ui_mine_collect);
        ButterKnife.bind(this);
        context = this;

        // init runs after binding because it uses the bound view fields.
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // Neither the back key nor a touch outside the dialog can dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // 设置标题
        uiMainTitleText.setText("我的收藏");
        // The adapter is set on the pager before setViewPager, because the strip builds its tabs
        // from the pager's adapter and its page titles.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabs.setViewPager(pager);
        setTabsValue();
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // 设置Tab Indicator的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // applyDimension converts dp to pixels by screen density, so 2 dp at density 3.0 gives 6.0
        // px. The sp text size below is scaled the same way and then truncated to int, so 14 sp at
        // scale 3.0 gives 42.
        tabs.setIndicatorHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColorResource(R.color.selected_color);
        tabs.setIndicatorinFollowerTv(false);
        tabs.setMsgToastPager(true);
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColorResource(R.color.selected_color);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setUnderlineColorResource(R.color.line_color);
        // 取消Tab的背景色
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);

        initListener();
    }

    private void initListener() {
        uiMainBackImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            default:
                break;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order here must match the cases in getItem. The array's length sets the page count,
         * so positions run from 0 to 3.
         */
        private final String[] titles = {"课程", "视频", "帖子", "锦囊"};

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
            // FragmentPagerAdapter asks for an item only when its fragment manager holds no
            // fragment for that position. The fields make any repeat call return the same
            // instance. A position outside 0..3 falls through to null.
            switch (position) {
                case 0:
                    if (mincourseFragment == null) {
                        mincourseFragment = new MineCourseFragment();
                    }
                    return mincourseFragment;
                case 1:
                    if (mineVideoFragment == null) {
                        mineVideoFragment = new MineVideoFragment();
                    }
                    return mineVideoFragment;
                case 2:
                    if (mineNewsFragment == null) {
                        mineNewsFragment = new MineNewsFragment();
                    }
                    return mineNewsFragment;
                case 3:
                    if (mineTipsFragment == null) {
                        mineTipsFragment = new MineTipsFragment();
                    }
                    return mineTipsFragment;
            }
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not also finish the
        // activity. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
