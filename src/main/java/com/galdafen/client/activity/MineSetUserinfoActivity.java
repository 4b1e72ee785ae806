/*
 * Profile editor. On creation it loads the user's profile with the stored uid and token and fills
 * in the avatar, nickname, WeChat ID and phone. The save button posts the nickname and WeChat ID
 * back. Both requests share one non-cancelable LoadingDialog, shown in onStart and dismissed in
 * the success and failure callbacks. A successful save also stores the new nickname locally and
 * closes the screen. Error code "10086" from either request blanks the stored uid and token.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人资料：读取头像、昵称、微信号、手机号，保存昵称与微信号
 */
public class MineSetUserinfoActivity extends SwipeBackActivity implements View.OnClickListener{

	@BindView(R.id.ui_main_backImage)
	ImageView uiMainBackImage;
	@BindView(R.id.ui_main_titleText)
	TextView uiMainTitleText;
	@BindView(R.id.ui_main_rightSave)
	TextView uiMainRightSave;
	@BindView(R.id.mine_set_userinfo)
	LinearLayout mineSetUserinfo;
	@BindView(R.id.ui_mine_set_nickname)
	ClearEditText uiMineSetNickname;
	@BindView(R.id.ui_mine_set_weixin)
	ClearEditText uiMineSetWeixin;
	@BindView(R.id.mine_set_headimgurl)
	LinearLayout mineHeadImageUrl;
	@BindView(R.id.ui_mine_set_telphone)
	TextView uiMineSetTelphone;
	@BindView(R.id.ui_mine_set_heading)
	CircularImage heading;
	@BindView(R.id.popupWindow_back)
	ImageView iv_popup_window_back;
	@BindView(R.id.takePhotoBtn)
	Button takePhotoBtn;
	@BindView(R.id.pickPhotoBtn)
	Button pickPhotoBtn;
	@BindView(R.id.cancelBtn)
	Button cancelBtn;
	@BindView(R.id.popupWindow)
	RelativeLayout rl_popup_window;

	private Context context;
	//loading
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mine_set_userinfo);
		// Binding must come before init, which dereferences the bound views. context is also set
		// before init because LoadingDialog is built from it.
		ButterKnife.bind(this);
		context = this;
		init();
	}

	private void init() {
		loadingDialog = new LoadingDialog(context);
		// The user cannot dismiss the dialog while a request is running; only the response
		// callbacks close it.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);

		uiMainTitleText.setText("个人资料");
		uiMainBackImage.setOnClickListener(this);
		uiMainRightSave.setOnClickListener(this);

		initHttp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_main_backImage :
				scrollToFinishActivity();
				break;
			case R.id.ui_main_rightSave ://保存
				String nickname = uiMineSetNickname.getText().toString().trim();
				// Only the nickname is required. The WeChat ID may be sent empty.
				if("".equals(nickname)) {
					ToastUtil.show(context, "请输入昵称");
					return;
				}
				initSave(nickname, uiMineSetWeixin.getText().toString().trim());
				break;
			default:
				break;
		}
	}

	/**
	 * 获取用户信息
	 */
	private void initHttp() {
		RequestParams params = new RequestParams();
		params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
		params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
		HttpHelper.get(context, Urls.mineUserInfoUrl, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// The guard avoids calling show() on the shared dialog if it is already up.
				if(null != loadingDialog && !loadingDialog.isShowing()) {
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(rs.getFlag())) {
						JSONObject json = new JSONObject(rs.getData());
						// The avatar URL is built by appending headimgurl to Urls.host.
						UIHelper.loadImage(context, Urls.host + json.getString("headimgurl"), heading);
						// getString throws if "nickname" is missing, which the catch turns into an
						// error toast. wechatid and telephone use optString, which gives "" when
						// the key is absent.
						uiMineSetNickname.setText(json.getString("nickname"));
						uiMineSetWeixin.setText(json.optString("wechatid"));
						uiMineSetTelphone.setText(json.optString("telephone"));
					} else {
						if("10086".equals(rs.getErrcode())) {
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
						}
						ToastUtil.show(context, rs.getMsg());
					}
				}catch (Exception e){
					UIHelper.ToastError(context, e.toString());
				}
				// Placed after the try/catch so that the dialog closes on every outcome of this
				// callback.
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, throwable.toString());
			}
		});
	}

	/**
	 * 保存昵称、微信号
	 */
	private void initSave(final String nickname, String wechatid) {
		RequestParams params = new RequestParams();
		params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
		params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
		params.put("nickname", nickname);
		params.put("wechatid", wechatid);
		HttpHelper.post(context, Urls.mineUserInfoSave, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(null != loadingDialog && !loadingDialog.isShowing()) {
					loadingDialog.setTitle("正在保存");
					loadingDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Unlike the load path, the dialog is dismissed before parsing, so a parse error
				// never leaves it showing.
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				try {
					ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
					// The server message is shown for both success and failure.
					ToastUtil.show(context, rs.getMsg());
					if("Success".equals(rs.getFlag())) {
						// nickname is the trimmed value that was sent; it is final so this
						// callback can read it.
						SharedPreferencesUrls.getInstance().putString("nickname", nickname);
						scrollToFinishActivity();
					} else if("10086".equals(rs.getErrcode())) {
						SharedPreferencesUrls.getInstance().putString("uid", "");
						SharedPreferencesUrls.getInstance().putString("access_token", "");
					}
				}catch (Exception e){
					UIHelper.ToastError(context, e.toString());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, throwable.toString());
			}
		});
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
