/*
 * Signs the user in with a phone number and password. onCreate binds the views, registers a
 * receiver for the "data.broadcast.registerAction" broadcast so that a finished registration also
 * closes this screen, and calls init to set up the loading dialog, header height and click
 * listeners. The submit button validates the input, then login posts the phone number and an MD5
 * digest of the password. When the response flag is "Success", login writes the returned profile
 * and tokens to the shared preferences store, starts the RongIM connection and finishes the
 * activity. The receiver registered in onCreate is unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package com.galdafen.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.SealAppContext;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.Md5Helper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.StringUtil;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.LoginBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import io.rong.imkit.RongIM;

import org.apache.http.Header;

/**
 * 登录：手机号 + 密码（md5），成功后保存与注册相同的会话信息并连接融云
 */
public class LoginActivity extends SwipeBackActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private LinearLayout headLayout;
    private ClearEditText telEdit;
    private ClearEditText passwordEdit;
    private Button submitBtn;
    private TextView registerText;
    private TextView findPsdText;

    /**
     * Holds the activity itself; it is set in onCreate before init uses it to build the dialog.
     */
    private Context context;
    /**
     * Created once in init, shown in onStart of the login request and dismissed on both the
     * success and failure paths.
     */
    private LoadingDialog loadingDialog;

    /**
     * 注册成功（data.broadcast.registerAction）后关闭登录页
     */
    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scrollToFinishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login);
        context = this;
        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        titleText = (TextView) findViewById(R.id.ui_main_titleText);
        headLayout = (LinearLayout) findViewById(R.id.ui_login_headLayout);
        telEdit = (ClearEditText) findViewById(R.id.ui_login_telEdit);
        passwordEdit = (ClearEditText) findViewById(R.id.ui_login_passwordEdit);
        submitBtn = (Button) findViewById(R.id.ui_login_submitBtn);
        registerText = (TextView) findViewById(R.id.ui_login_registerText);
        findPsdText = (TextView) findViewById(R.id.ui_login_findPsdText);
        // Registered before init runs; onDestroy unregisters this same receiver instance, so
        // moving or removing either call leaves the pair unbalanced.
        registerReceiver(registerReceiver, new IntentFilter("data.broadcast.registerAction"));
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // Not cancelable by the back key or an outside touch, so the dialog stays up until the
        // request callback closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        titleText.setText("登 录");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // The header is sized from the window width with the multiplication done first: a 1080 px
        // width gives 1080 * 2 / 5 = 432 px.
        params.height = DisplayUtil.getWindowWidth(LoginActivity.this) * 2 / 5;
        headLayout.setLayoutParams(params);

        backImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        registerText.setOnClickListener(this);
        findPsdText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_main_backImage://返回
                scrollToFinishActivity();
                break;
            case R.id.ui_login_registerText://注册
                Intent intent = new Intent(context, RegisterActivity.class);
                // The extra is always present; from this screen it is an empty string.
                intent.putExtra("wxopenid", "");
                startActivity(intent);
                break;
            case R.id.ui_login_findPsdText://找回密码
                UIHelper.goToAct(context, FindPsdActivity.class);
                break;
            case R.id.ui_login_submitBtn:
                // Trimming means input made only of spaces counts as empty. Checks run in order
                // (empty phone, phone format, empty password), and the first one that fails shows
                // a toast and returns before any request is sent.
                String tel = telEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (tel == null || "".equals(tel)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    return;
                }
                if (!StringUtil.isPhoner(tel)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }
                if (password == null || "".equals(password)) {
                    ToastUtil.show(context, "请输入密码");
                    return;
                }
                login(tel, password);
                break;
        }
    }

    private void login(String tel, String password) {
        RequestParams params = new RequestParams();
        params.put("telephone", tel);
        // Only Md5Helper.encode of the trimmed password goes into the request, not the typed text.
        params.put("password", Md5Helper.encode(password));

        HttpHelper.post(context, Urls.login, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the dialog only if it is not already showing, so a repeated start does not
                // open it twice.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在登录");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    // The constant comes first in the comparison, so a null flag falls to the else
                    // branch instead of throwing. The match is exact and case-sensitive.
                    if ("Success".equals(resultConsel.getFlag())) {
                        // The data payload is a second JSON document, parsed separately into
                        // LoginBean.
                        LoginBean loginBean = JSON.parseObject(resultConsel.getData(), LoginBean.class);
                        SharedPreferencesUrls.getInstance().putString("uid", loginBean.getUid());// 用户id
                        SharedPreferencesUrls.getInstance().putString("access_token", loginBean.getAccess_token());//登录token
                        SharedPreferencesUrls.getInstance().putString("realname", loginBean.getRealname());//实名信息
                        SharedPreferencesUrls.getInstance().putString("nickname", loginBean.getNickname());//昵称
                        SharedPreferencesUrls.getInstance().putString("user_type", loginBean.getUser_type());//身份
                        SharedPreferencesUrls.getInstance().putString("headimgurl", loginBean.getHeadimgurl());//头像
                        SharedPreferencesUrls.getInstance().putString("points", loginBean.getPoints());//积分
                        SharedPreferencesUrls.getInstance().putString("im_token", loginBean.getIm_token());//融云token
                        SharedPreferencesUrls.getInstance().putString("im_kf", loginBean.getIm_kf());
                        SharedPreferencesUrls.getInstance().putString("vip_type", loginBean.getVip_type());
                        SharedPreferencesUrls.getInstance().putString("vip_days", loginBean.getVip_days());
                        SharedPreferencesUrls.getInstance().putString("limit_vesion", loginBean.getLimit_vesion());
                        // Records this login moment as epoch milliseconds alongside the session
                        // fields.
                        SharedPreferencesUrls.getInstance().putLong("currentTimeMillis", System.currentTimeMillis());//登录时间
                        // Connects with the im_token just received, using the shared callback from
                        // SealAppContext. The activity finishes right after this call and does not
                        // wait for the connection result.
                        RongIM.connect(loginBean.getIm_token(), SealAppContext.getInstance().getConnectCallback());
                        ToastUtil.show(context, "登录成功");
                        scrollToFinishActivity();
                    } else {
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every path through onSuccess, whether the flag matched, did not match,
                // or an exception was caught.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The dialog is closed first, then the throwable's string form is shown as the
                // error toast.
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(registerReceiver);
        super.onDestroy();
    }
}
