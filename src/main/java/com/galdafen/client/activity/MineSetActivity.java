/*
 * Settings screen with three actions. Opening the profile requires login, the about page opens in
 * a web view, and logout clears the session. Login state is re-read from SharedPreferencesUrls on
 * each check and means a non-empty uid and access_token. onResume re-checks it to show or hide the
 * logout button. Logout blanks every key in SESSION_KEYS, logs out of RongIM and closes the
 * screen.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import io.rong.imkit.RongIM;

/**
 * 设置：个人资料、关于我们、退出登录
 */
public class MineSetActivity extends SwipeBackActivity implements View.OnClickListener{

	private Context context;
	private ImageView backImage;
	private TextView titleText;
	private RelativeLayout userinfoLayout;//个人资料
	private RelativeLayout aboutLayout;//关于我们
	private Button logoutBtn;//退出登录

	/** 登录时保存的账号信息 */
	private static final String[] SESSION_KEYS = {"uid", "access_token", "realname", "nickname", "user_type", "headimgurl",
			"points", "im_token", "im_kf", "vip_type", "vip_days", "limit_vesion"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mine_set);
		context = this;
		init();
	}

	private void init() {
		backImage = (ImageView) findViewById(R.id.ui_main_backImage);
		titleText = (TextView) findViewById(R.id.ui_main_titleText);
		userinfoLayout = (RelativeLayout) findViewById(R.id.ui_mineSet_userinfoLayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.ui_mineSet_aboutLayout);
		logoutBtn = (Button) findViewById(R.id.ui_mineSet_logoutBtn);

		titleText.setText("设置");

		backImage.setOnClickListener(this);
		userinfoLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
	}

	/**
	 * Runs on every return to this screen, so coming back from LoginActivity shows the logout
	 * button without recreating the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 未登录时不显示退出按钮
		logoutBtn.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
	}

	private boolean isLogin() {
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
		// Both values must be non-null and non-empty. Either one blank counts as logged out.
		return null != uid && !"".equals(uid) && null != accessToken && !"".equals(accessToken);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_main_backImage :
				scrollToFinishActivity();
				break;
			case R.id.ui_mineSet_userinfoLayout ://个人资料
				// The profile screen is never opened without a login; the user is sent to
				// LoginActivity instead.
				if(!isLogin()) {
					ToastUtil.show(context, "请先登录您的账号");
					UIHelper.goToAct(context, LoginActivity.class);
				} else {
					UIHelper.goToAct(context, MineSetUserinfoActivity.class);
				}
				break;
			case R.id.ui_mineSet_aboutLayout ://关于我们
				UIHelper.goWebViewAct(context, "关于我们", Urls.mineAboutUs);
				break;
			case R.id.ui_mineSet_logoutBtn ://退出登录
				logout();
				break;
			default:
				break;
		}
	}

	/**
	 * 退出登录：清除账号信息
	 */
	private void logout() {
		for (String key : SESSION_KEYS) {
			// Writes "" rather than removing the key; isLogin treats an empty value as logged out.
			SharedPreferencesUrls.getInstance().putString(key, "");
		}
		// RongIM is logged out after the stored session has been blanked, and the screen then
		// closes.
		RongIM.getInstance().logout();
		ToastUtil.show(context, "已退出登录");
		scrollToFinishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
