/*
 * Builds the home screen: a tab strip over a three-page ViewPager, plus a search button that opens
 * SearchActivity. onCreateView inflates the layout and binds the views. onActivityCreated captures
 * the activity as context, then wires the adapter, tab styling and click listener, and
 * onDestroyView releases the bindings. The pager adapter creates each page fragment lazily and
 * caches it in this fragment's fields, so later requests return the same instance.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;
import com.galdafen.client.activity.SearchActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.UIHelper;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onActivityCreated before the search listener is attached, so onClick always sees it
     * non-null.
     */
    private Context context;
    /**
     * This field and the two page fields below are filled by MyPagerAdapter.getItem on first
     * request, for positions 2, 0 and 1 respectively.
     */
    private InvitationFragment invitationFragment;
    private View mRootView;
    @BindView(R.id.frag_home_pager)
    ViewPager pager;
    private RecommendFragment recommendFragment;
    @BindView(R.id.frag_home_searchBtn)
    TextView searchBtn;
    @BindView(R.id.frag_home_tabs)
    PagerSlidingTabStrip tabs;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    private VideoFragment videoFragment;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        this.mRootView = inflater.inflate(R.layout.frag_home, container, false);
        this.unbinder = ButterKnife.bind(this, this.mRootView);
        return this.mRootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        init();
    }

    private void init() {
        // The child fragment manager scopes the page fragments to this fragment. The tab strip
        // builds its tabs from the pager's adapter, so the adapter is set first.
        this.pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        this.tabs.setViewPager(this.pager);
        setTabsValue();
        initListener();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the search button id opens search; clicks from any other view are ignored.
        if (v.getId() != R.id.frag_home_searchBtn) {
            return;
        }
        UIHelper.goToAct(this.context, SearchActivity.class);
    }

    private void initListener() {
        this.searchBtn.setOnClickListener(this);
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // After this, pager, tabs and searchBtn are null until onCreateView binds a new view.
        this.unbinder.unbind();
    }

    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Unit 1 is COMPLEX_UNIT_DIP, so the 2dp indicator becomes 2 × density pixels, for example
        // 6.0 at density 3.0.
        this.tabs.setIndicatorHeight(TypedValue.applyDimension(1, 2.0f, dm));
        this.tabs.setIndicatorColorResource(R.color.selected_color);
        this.tabs.setIndicatorinFollowerTv(true);
        this.tabs.setMsgToastPager(true);
        // Unit 2 is COMPLEX_UNIT_SP, which also follows the user's font scale. 14sp at
        // scaledDensity 3.0 gives 42.0, and the int cast truncates any fraction.
        this.tabs.setTextSize((int) TypedValue.applyDimension(2, 14.0f, dm));
        this.tabs.setSelectedTextColorResource(R.color.selected_color);
        this.tabs.setUnderlineHeight(TypedValue.applyDimension(1, 1.0f, dm));
        this.tabs.setUnderlineColorResource(R.color.line_color);
        this.tabs.setTabBackground(0);
        this.tabs.setShouldExpand(true);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length fixes the page count at three. Its order must match the getItem cases
         * so each title sits over its own fragment.
         */
        private final String[] titles = {"推荐", "视频", "文章"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override // android.support.v4.view.PagerAdapter
        public CharSequence getPageTitle(int position) {
            // The pager passes positions 0 to getCount()-1; any other value would throw
            // ArrayIndexOutOfBoundsException.
            return this.titles[position];
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return this.titles.length;
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public Fragment getItem(int position) {
            // Each case creates its fragment only on the first request and stores it in the outer
            // fragment's field.
            switch (position) {
                case 0:
                    if (HomeFragment.this.recommendFragment == null) {
                        HomeFragment.this.recommendFragment = new RecommendFragment();
                    }
                    return HomeFragment.this.recommendFragment;
                case 1:
                    if (HomeFragment.this.videoFragment == null) {
                        HomeFragment.this.videoFragment = new VideoFragment();
                    }
                    return HomeFragment.this.videoFragment;
                case 2:
                    if (HomeFragment.this.invitationFragment == null) {
                        HomeFragment.this.invitationFragment = new InvitationFragment();
                    }
                    return HomeFragment.this.invitationFragment;
                default:
                    // Not reached while getCount returns 3, because the pager only asks for
                    // positions below the count.
                    return null;
            }
        }
    }
}
