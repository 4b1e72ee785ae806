/*
 * Shows a three-tab pager of questions: two QuAnwserFragment pages and one QuAnwseringFragment
 * page, under a styled tab strip. onCreate binds the views, and init then attaches MyPagerAdapter
 * to the pager, links the strip, styles it and registers the back listener. The adapter creates
 * each fragment lazily and caches it in an activity field. For the first two pages it passes an
 * orderby argument through the shared orderby field and bundle(). The back image and the back key
 * both close the screen with the swipe-back finish.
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
import com.galdafen.client.fragment.QuAnwserFragment;
import com.galdafen.client.fragment.QuAnwseringFragment;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;

public class QuestionsAnswersActivity extends SwipeBackActivity implements View.OnClickListener{

	@BindView(R.id.ui_main_backImage)
	ImageView backImage;
	@BindView(R.id.ui_main_titleText)
	TextView titleText;
	@BindView(R.id.ui_questionsAnswer_tabs)
	PagerSlidingTabStrip tabs;
	@BindView(R.id.ui_questionsAnswer_pager)
	ViewPager pager;

	private QuAnwserFragment oneFragment;
	private QuAnwserFragment twoFragment;
	private QuAnwseringFragment threeFragment;

	private Context context;

	// 1为热门, 2为最新
	private int orderby = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_questions_answers);
		ButterKnife.bind(this);
		context = this;
		init();
	}

	private void init() {
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The adapter is set on the pager first, then the strip is linked to that pager.
		tabs.setViewPager(pager);

		backImage.setImageResource(R.drawable.black_arrow_black);
		titleText.setText("问答");
		titleText.setTextColor(getResources().getColor(R.color.tx_black));

		setTabsValue();

		initListener();
	}

	private void initListener() {
		backImage.setOnClickListener(this);
	}

	/**
	 * 定制Tab的属性
	 */
	private void setTabsValue(){
		// Sizes are converted to pixels with these metrics. For example, 2 dp at a density of 3.0
		// gives 6 px, and 16 sp at a scaled density of 3.0 gives 48 px.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColorResource(R.color.red);
		tabs.setIndicatorinFollowerTv(true);
		tabs.setMsgToastPager(true);
		// 设置Tab标题文字的颜色
		tabs.setTextColor(Color.parseColor("#999999"));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColorResource(R.color.red);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab底部线的颜色
		tabs.setUnderlineColorResource(R.color.line_color);
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
		//Tab加宽
		tabs.setShouldExpand(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_main_backImage :
				scrollToFinishActivity();
				break;
			default:
				break;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * This array sets the page count (three) and the tab order; each index matches a case in
		 * getItem.
		 */
		private final String[] titles = { "热门", "最新", "待回答"};

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position outside 0..2 throws ArrayIndexOutOfBoundsException, but the pager only
			// asks within getCount.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 stores 1 and position 1 stores 2. Position 2 stores 3, but that page's
			// fragment is given no arguments.
			orderby = position+1;
			switch (position) {
				case 0 :
					// Each page's fragment is created once and reused. bundle() still runs on
					// every call and replaces its arguments with a new Bundle.
					if(null == oneFragment) {
						oneFragment = new QuAnwserFragment();
					}
					bundle(oneFragment);
					return oneFragment;
				case 1 :
					if(null == twoFragment) {
						twoFragment = new QuAnwserFragment();
					}
					bundle(twoFragment);
					return twoFragment;
				case 2 :
					if(null == threeFragment) {
						threeFragment = new QuAnwseringFragment();

					}
					return threeFragment;

				default:
					break;
			}
			// Reached only for a position beyond the three cases.
			return null;
		}
	}

	private void bundle(Fragment fragment){
		// A fresh Bundle is created each time, holding only the orderby value.
		Bundle args=new Bundle();
		args.putInt("orderby", orderby);
		fragment.setArguments(args);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key exits the same way as the back image and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
