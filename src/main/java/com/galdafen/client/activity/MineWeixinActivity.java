/*
 * Shows a form where a logged-in user types a wechat id and sends it to the server's check
 * endpoint along with the stored uid and access token; the server's reply message is then toasted.
 * onCreate binds the views, and init builds a non-cancelable loading dialog, sizes the header and
 * registers the click listeners. onClick checks the login state and the input before
 * initCheckWeixin posts the request. The response handler opens the dialog when the request starts
 * and closes it on success or failure. The back image and the back key both leave through
 * scrollToFinishActivity.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import org.apache.http.Header;

public class MineWeixinActivity extends SwipeBackActivity implements View.OnClickListener{


	@BindView(R.id.ui_main_backImage)
	ImageView uiMainBackImage;
	@BindView(R.id.ui_main_titleText)
	TextView uiMainTitleText;
	@BindView(R.id.ui_main_rightBtn)
	ImageView uiMainRightBtn;
	@BindView(R.id.ui_login_headLayout)
	LinearLayout uiLoginHeadLayout;
	@BindView(R.id.ui_minewx_wxchatidEdit)
	ClearEditText uiMinewxWxchatidEdit;
	@BindView(R.id.ui_minewx_submitBtn)
	Button uiMinewxSubmitBtn;


	/**
	 * Holds this activity. It is used for the dialog, the toasts and navigation.
	 */
	private Context context;
	//loading
	private LoadingDialog loadingDialog;
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mineweixin);
		// Binding must happen after setContentView and before init, because init uses the bound
		// fields.
		ButterKnife.bind(this);
		context = this;
		init();
	}

	private void init() {

		// The dialog cannot be closed by the back key or by touching outside it, so only the
		// response callbacks dismiss it.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);

		//set headview
		uiMainTitleText.setText("官微验证");
		// This cast requires the header's parent to be a LinearLayout; any other parent type
		// throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uiLoginHeadLayout.getLayoutParams();
		int width = DisplayUtil.getWindowWidth(this);
		// The header height is two fifths of the window width. For example, a width of 1080 px
		// gives 1080 * 2 / 5 = 432 px.
		layoutParams.height = width * 2 / 5;
		uiLoginHeadLayout.setLayoutParams(layoutParams);
		initListener();

	}

	private void initListener() {
		uiMainBackImage.setOnClickListener(this);
		uiMinewxSubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_main_backImage : //back
				scrollToFinishActivity();
				break;
			case R.id.ui_minewx_submitBtn ://查询 微信号

				// The login state is re-read from shared preferences on each tap. A missing or
				// empty uid or token opens LoginActivity, and no request is sent.
				String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
				String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
				if(null == uid || "".equals(uid) || null == accessToken || "".equals(accessToken)) {
					ToastUtil.show(context, "请先登录您的账号");
					UIHelper.goToAct(context, LoginActivity.class);
					return;
				}

				// Empty input stops here with a toast. Any other text, including spaces, is passed
				// on unchanged.
				String wechatid = uiMinewxWxchatidEdit.getText().toString();
				if(null == wechatid || "".equals(wechatid)) {
					ToastUtil.show(context, "请输入要查询的微信号");
					return;
				}
				initCheckWeixin(wechatid);
				break;
			default:
				break;
		}
	}

	/**
	 * 向服务器查询微信号是否为官方微信
	 * @param wechatid
	 */
	private void initCheckWeixin(String wechatid) {
		// uid and token are read again here rather than passed in from onClick. They are posted as
		// form fields together with wechatid.
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", accessToken);
		params.put("wechatid", wechatid);
		HttpHelper.post(context, Urls.mineWxcheck, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// The title is set and the dialog shown only when it is not already visible, so
				// show is never called twice.
				if(null != loadingDialog && !loadingDialog.isShowing()) {
					loadingDialog.setTitle("正在查询");
					loadingDialog.show();
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					// The body is parsed as ResultConsel, and its message is toasted whatever the
					// flag says. Any exception while parsing or reading the result is caught and
					// shown as an error toast instead.
					ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(rs.getFlag())) {
						ToastUtil.show(context, rs.getMsg());
					} else {
						ToastUtil.show(context, rs.getMsg());
					}
				}catch (Exception e){
					UIHelper.ToastError(context, e.toString());
				}

				// The dismiss comes after the try/catch, so the dialog closes for both well-formed
				// and malformed bodies.
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				// On a failed request, the dialog is closed first and then the error text is
				// shown.
				if(null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				UIHelper.ToastError(context, throwable.toString());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same swipe-back exit as the back image. Returning true stops the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
