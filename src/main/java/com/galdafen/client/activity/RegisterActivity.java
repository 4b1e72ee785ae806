/*
 * Registers an account from a phone number, an SMS code and a password, and optionally binds a
 * WeChat openid passed in the starting intent. Asking for a code validates the number, and on API
 * 23+ it makes sure READ_PHONE_STATE is granted before sending the device id. The permission
 * callback re-enters getCode, or offers the system settings. A successful code request starts a
 * countdown that the response callback and the Handler share through num and isCode. Submitting
 * validates all fields and posts them; on success it stores the returned login data, connects
 * RongIM, broadcasts and finishes.
 */
package com.galdafen.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.galdafen.client.core.widget.CustomDialog;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.LoginBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import io.rong.imkit.RongIM;

import org.apache.http.Header;

/**
 * One onClick serves the back image, the code button and the submit button, dispatching on the
 * view id.
 */
public class RegisterActivity extends SwipeBackActivity implements View.OnClickListener{
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_register_headLayout)
    LinearLayout headLayout;
    @BindView(R.id.ui_register_telEdit)
    ClearEditText telEdit;
    @BindView(R.id.ui_register_codeEdit)
    ClearEditText codeEdit;
    @BindView(R.id.ui_register_passwordEdit)
    ClearEditText passwordEdit;
    @BindView(R.id.ui_register_codeBtn)
    Button codeBtn;
    @BindView(R.id.ui_register_dealText)
    TextView dealText;
    @BindView(R.id.ui_register_submitBtn)
    Button submitBtn;

    /**
     * Same object as this, set in onCreate. It is used for dialogs, toasts and HTTP requests,
     * including inside the response callbacks.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Read from the intent extras. When non-null and non-empty, it changes the submit label and is
     * sent with the register request.
     */
    private String wxopenid = "";//微信openID
    /**
     * Seconds left in the code-resend countdown. The code request's success callback sets it to
     * 60, and the handler decrements it once per tick.
     */
    private int num;
    /**
     * True while the countdown runs. The handler schedules the next tick only while it is set.
     */
    private boolean isCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register);
        // Binding must follow setContentView so the annotated fields resolve against this layout.
        // init reads those fields right after.
        ButterKnife.bind(this);
        context = this;

        // The starting intent must carry extras, since getExtras() returns null otherwise. If the
        // key itself is absent, wxopenid becomes null, and init and submit treat that like an
        // empty string.
        wxopenid = getIntent().getExtras().getString("wxopenid");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // The loading dialog cannot be closed by the user. Only the response callbacks dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        titleText.setText("注 册");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Header height is two fifths of the value DisplayUtil.getWindowWidth returns, multiplied
        // before the integer division; for example 1080 gives 432.
        params.height = DisplayUtil.getWindowWidth(RegisterActivity.this)*2/5;
        headLayout.setLayoutParams(params);

        if(wxopenid!=null&&!"".equals(wxopenid)){
            submitBtn.setText("注册绑定");
        }else{
            submitBtn.setText("注 册");
        }

        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone text is read on every click, back included, though only the code and submit
        // branches use it. trim makes an all-space entry count as empty.
        String tel = telEdit.getText().toString().trim();
        switch (view.getId()){
            case R.id.ui_main_backImage://返回
                scrollToFinishActivity();
                break;
            case R.id.ui_register_codeBtn://获取验证码
                if (tel == null || "".equals(tel)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    return;
                }
                // The format check is delegated to StringUtil.isPhoner. A failing number shows a
                // toast and no request is made.
                if (!StringUtil.isPhoner(tel)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }
                getCode(tel);
                break;
            // Checks run in order: phone present, phone format, code present, password present.
            // The first that fails shows its own toast and returns, so the user sees one message
            // at a time.
            case R.id.ui_register_submitBtn:
                String code = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                if (tel == null || "".equals(tel)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    return;
                }
                if (!StringUtil.isPhoner(tel)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtil.show(context, "请输入验证码");
                    return;
                }
                if (password == null || "".equals(password)) {
                    ToastUtil.show(context, "请输入密码");
                    return;
                }

                submit(tel, code, password);
                break;
        }
    }

    private void getCode(String tel) {
        // On API 23 and above, a missing grant leads to a request with code 101, and getCode
        // returns without sending anything. onRequestPermissionsResult resumes by calling getCode
        // again with the current phone text. Both branches issue the same request whatever
        // shouldShowRequestPermissionRationale answers.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                return;
            }
        }

        // getDeviceId needs READ_PHONE_STATE, which is why the permission check must come before
        // this line.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String UUID = tm.getDeviceId(); //获取设备ID

        RequestParams params = new RequestParams();
        params.put("telephone", tel);
        params.put("UUID", UUID);
        params.put("type",1);

        // The response handlers run on the thread that created the request, which lets them touch
        // codeBtn and the dialog directly.
        HttpHelper.post(context, Urls.codeUrl,params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The dialog is shown only if it is not already visible, so a second request
                // during one in flight does not stack dialogs.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    // A response whose flag is missing makes equals throw here. The catch below
                    // turns that, or a JSON parse error, into an error toast.
                    if (resultConsel.getFlag().equals("Success")) {
                        // The countdown starts at 60 with the button disabled, and the first tick
                        // is posted 1000 ms later.
                        num = 60;
                        isCode = true;
                        codeBtn.setText(num + "s后重试");
                        codeBtn.setEnabled(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }else{
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHelper.ToastError(context, e.toString());
                }
                // The dialog is dismissed after the try/catch, so it closes whether parsing
                // succeeded or threw.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, throwable.toString());
            }
        });
    }

    /**
     * Called only after onClick has checked that tel, code and password are non-empty and that tel
     * passes the format check.
     */
    private void submit(String tel,String code,String password) {
        RequestParams params = new RequestParams();
        params.put("telephone", tel);
        params.put("telephonecode", code);
        // The password is sent as the value Md5Helper.encode returns, not as typed.
        params.put("password", Md5Helper.encode(password));
        // Uses the same non-empty test as init, so the button label and the extra parameter always
        // agree.
        if(wxopenid!=null&&!"".equals(wxopenid)){
            params.put("wxopenid", wxopenid);
        }

        HttpHelper.post(context, Urls.register,params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if (resultConsel.getFlag().equals("Success")) {
                        // The response data string is parsed into LoginBean, and each value is
                        // stored under its own key in SharedPreferencesUrls, followed by the
                        // current time in milliseconds.
                        LoginBean loginBean = JSON.parseObject(resultConsel.getData(), LoginBean.class);
                        SharedPreferencesUrls.getInstance().putString("uid", loginBean.getUid());// 用户id
                        SharedPreferencesUrls.getInstance().putString("access_token", loginBean.getAccess_token());//登录token
                        SharedPreferencesUrls.getInstance().putString("realname", loginBean.getRealname());//实名信息
                        SharedPreferencesUrls.getInstance().putString("nickname", loginBean.getNickname());//昵称
                        SharedPreferencesUrls.getInstance().putString("user_type", loginBean.getUser_type());//身份
                        SharedPreferencesUrls.getInstance().putString("headimgurl",loginBean.getHeadimgurl());//头像
                        SharedPreferencesUrls.getInstance().putString("points", loginBean.getPoints());//积分
                        SharedPreferencesUrls.getInstance().putString("im_token", loginBean.getIm_token());//融云token
                        SharedPreferencesUrls.getInstance().putString("im_kf",loginBean.getIm_kf());
                        SharedPreferencesUrls.getInstance().putString("vip_type",loginBean.getVip_type());
                        SharedPreferencesUrls.getInstance().putString("vip_days",loginBean.getVip_days());
                        SharedPreferencesUrls.getInstance().putString("limit_vesion",loginBean.getLimit_vesion());
                        SharedPreferencesUrls.getInstance().putLong("currentTimeMillis",System.currentTimeMillis());//登录时间
                        // Connects RongIM with the stored im token, using the connect callback
                        // from SealAppContext.
                        RongIM.connect(loginBean.getIm_token(),SealAppContext.getInstance().getConnectCallback());

                        // The broadcast tells other registered receivers that registration
                        // succeeded. It is sent before the activity finishes.
                        Intent intent = new Intent("data.broadcast.registerAction");// 发送广播
                        sendBroadcast(intent);
                        ToastUtil.show(context, "恭喜您，账号注册成功");
                        scrollToFinishActivity();
                    }else{
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHelper.ToastError(context, e.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 from getCode is handled here; any other code falls through to the
        // superclass.
        if (requestCode == 101) {
            // An empty grantResults array, as when the request is interrupted, is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCode(telEdit.getText().toString().trim());
            } else {
                // On denial, both dialog buttons finish the activity. The positive button first
                // opens this app's system details page, built from the package name.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("温馨提示")
                        .setMessage("您需要在设置里打开存储空间权限！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                scrollToFinishActivity();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent();
                                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own
                                // task, so it survives this activity finishing right after.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                scrollToFinishActivity();
                            }
                        });
                builder.create().show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed, so leaving this screen goes through the back image,
        // which calls scrollToFinishActivity.
        if(keyCode == KeyEvent.KEYCODE_BACK){//KEYCODE_BACK是物理返回键的对应值
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the handler never touches codeBtn after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Created with the no-argument constructor on the main thread, so messages run on that looper.
     * Message 1 is one countdown tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace from 60: ticks show 59, 58, and so on down to 1. The sixtieth tick
                    // sees num == 1, restores the button text and enables it, about 60 seconds
                    // after the start.
                    if (num != 1) {
                        codeBtn.setText(--num + "s后重试");
                    } else {
                        codeBtn.setText("重新获取");
                        codeBtn.setEnabled(true);
                        isCode = false;
                    }
                    // The reset branch clears isCode, which ends the chain of delayed messages.
                    if (isCode) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };
}
