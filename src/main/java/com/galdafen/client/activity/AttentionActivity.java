/*
 * Shows a swipe-back screen with three tabbed pages of list fragments for one user. onCreate
 * inflates the layout, binds the views, reads the user id from the launching intent and then
 * builds the pager. The adapter creates each fragment on demand and hands it that id through its
 * arguments. The tab strip is driven by the pager and styled in code. Both the back arrow and the
 * hardware back key end the screen through scrollToFinishActivity.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.galdafen.client.fragment.AttionQuetionListFragment;
import com.galdafen.client.fragment.AttionTopicListFragment;
import com.galdafen.client.fragment.AttionUserListFragment;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;

public class AttentionActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_questionsAnswer_pager)
    ViewPager pager;
    @BindView(R.id.ui_questionsAnswer_tabs)
    PagerSlidingTabStrip tabs;

    /**
     * The adapter creates these lazily and reuses them, so a later getItem for the same position
     * returns the same instance rather than a new one.
     */
    private AttionUserListFragment oneFragment;
    private AttionQuetionListFragment twoFragment;
    private AttionTopicListFragment threeFragment;
    private Context context;
    /**
     * Filled in onCreate before the pager exists; it becomes null if the intent extras lack the
     * "userid" key.
     */
    private String userid = "";


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length fixes the page count, and its order must match the cases in getItem.
         */
        private final String[] titles = {"用户", "问题", "话题"};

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
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet. The returned fragment receives fresh arguments holding the current
            // user id.
            switch (position) {
                case 0:
                    if (oneFragment == null) {
                        oneFragment = new AttionUserListFragment();
                    }
                    bundle(oneFragment);
                    return oneFragment;
                case 1:
                    if (twoFragment == null) {
                        twoFragment = new AttionQuetionListFragment();
                    }
                    bundle(twoFragment);
                    return twoFragment;
                case 2:
                    if (threeFragment == null) {
                        threeFragment = new AttionTopicListFragment();
                    }
                    bundle(threeFragment);
                    return threeFragment;
            }
            // Not reached through the adapter, since getCount limits positions to 0 through 2.
            return null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_questions_answers);
        // Must follow setContentView, or the bound views would not be found.
        ButterKnife.bind(this);
        context = this;
        // The launching intent must carry extras; otherwise getString is called on null and the
        // activity fails here.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("userid");
        init();
    }

    private void init() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The strip reads its titles and count from the pager's adapter, so the adapter has to be
        // set first.
        tabs.setViewPager(pager);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("关注");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        setTabsValue();
        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
    }

    private void setTabsValue() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts density-independent units to pixels; for example, at a density of 3.0, 2 dp
        // becomes 6 px.
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setIndicatorinFollowerTv(false);
        tabs.setMsgToastPager(true);
        tabs.setTextColor(Color.parseColor("#c5c5c5"));
        // Scaled units are converted and then truncated to int: 14 sp at a scale of 2.75 gives
        // 38.5, which is set as 38.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabs.setSelectedTextColorResource(R.color.red);
        tabs.setUnderlineHeight(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setUnderlineColorResource(R.color.line_color);
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
        }
    }

    private void bundle(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                scrollToFinishActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
