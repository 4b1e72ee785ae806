/*
 * Password-recovery screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password. Clicks go through onClick, which validates input before
 * calling getCode or submit. Both post form parameters through HttpHelper and share one loading
 * dialog, shown in onStart and dismissed on success or failure. A successful code request starts a
 * one-second Handler countdown that keeps the code button disabled, tracked by the shared num and
 * isCode fields. On API 23 and above, getCode first needs the phone-state permission, and the
 * permission callback either retries getCode or offers to open the app settings.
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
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
import com.galdafen.client.core.common.Md5Helper;
import com.galdafen.client.core.common.StringUtil;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.CustomDialog;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import org.apache.http.Header;

public class FindPsdActivity extends SwipeBackActivity implements View.OnClickListener {
    private Context context;
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_login_headLayout)
    LinearLayout headLayout;
    @BindView(R.id.ui_findPass_telEdit)
    ClearEditText telEdit;
    @BindView(R.id.ui_findPass_codeEdit)
    ClearEditText codeEdit;
    @BindView(R.id.ui_findPsd_passwordEdit)
    ClearEditText passwordEdit;
    @BindView(R.id.ui_findPsd_submitBtn)
    Button submitBtn;
    @BindView(R.id.ui_findPass_codeBtn)
    Button codeBtn;

    /**
     * Shared by both requests; init makes it non-cancelable so the user cannot dismiss it while a
     * request is in flight.
     */
    private LoadingDialog loadingDialog;
    /**
     * True while the resend countdown is running; the handler reschedules itself only while this
     * stays true.
     */
    private boolean isCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_find_password);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        // Held so the anonymous HTTP and dialog callbacks can pass the activity as a context.
        context = this;
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        titleText.setText("找回密码");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout
                .getLayoutParams();
        // Header height is two fifths of the width returned by DisplayUtil.getWindowWidth, in
        // integer arithmetic: a width of 1080 gives 2160 / 5 = 432.
        layoutParams.height = DisplayUtil.getWindowWidth(this) * 2 / 5;
        headLayout.setLayoutParams(layoutParams);

        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the back button, so the code and submit branches both
        // validate the same trimmed value.
        String tel = telEdit.getText().toString().trim();

        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_findPass_codeBtn:
                if (tel == null || "".equals(tel)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    return;
                }

                // StringUtil.isPhoner decides which number format is accepted; an empty string is
                // already rejected above.
                if (!StringUtil.isPhoner(tel)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }

                getCode(tel);
                break;
            case R.id.ui_findPsd_submitBtn:
                String code = codeEdit.getText().toString().trim();
                String passwrod = passwordEdit.getText().toString().trim();

                if (tel == null || "".equals(tel)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    return;
                }

                if (!StringUtil.isPhoner(tel)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }

                // Checks run in the order phone, code, password; the first failure shows one toast
                // and returns without sending anything.
                if (code == null || "".equals(code)) {
                    ToastUtil.show(context, "请输入验证码");
                    return;
                }

                if (passwrod == null || "".equals(passwrod)) {
                    ToastUtil.show(context, "请输入密码");
                    return;
                }

                submit(tel, code, passwrod);
                break;
            default:
                break;
        }
    }

    private void getCode(String tel) {
        // Without READ_PHONE_STATE on API 23 and above, no request is sent. The user's answer
        // arrives in onRequestPermissionsResult with code 101, which calls getCode again.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                }
                return;
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        // The device id from TelephonyManager is what needs the permission checked above; it is
        // sent as the UUID parameter.
        String UUID = telephonyManager.getDeviceId();

        RequestParams params = new RequestParams();
        params.add("telephone", tel);
        params.add("UUID", UUID);
        params.add("type", "2");

        HttpHelper.post(context, Urls.codeUrl, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setTitle("正在提交");
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            // A body that is not valid JSON, or a result whose flag is null,
                            // throws here and is reported through UIHelper.ToastError instead of
                            // the server message.
                            ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                            if (result.getFlag().equals("Success")) {
                                // Starts the countdown at 60. The first handler message arrives
                                // one second later, and the button stays disabled until the
                                // handler sees num equal to 1.
                                num = 60;
                                isCode = true;
                                codeBtn.setText(num + "s后重试");
                                codeBtn.setEnabled(false);
                                handler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                ToastUtil.show(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIHelper.ToastError(context, e.toString());
                        }

                        // Runs after both the success path and the caught-error path, so the
                        // dialog closes whatever the response held.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // A flag other than Success does not come here; it arrives through
                        // onSuccess and is shown as the server's message.
                        ToastUtil.show(context, throwable.toString());
                    }
                });
    }

    private void submit(String tel, String code, String password) {
        RequestParams params = new RequestParams();
        params.put("telephone", tel);
        params.put("telephonecode", code);
        // The password is passed through Md5Helper.encode before sending, while the code and phone
        // number are sent as typed.
        params.put("password", Md5Helper.encode(password));

        HttpHelper.post(context, Urls.forgetpwd, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setTitle("正在提交");
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                            if (result.getFlag().equals("Success")) {
                                ToastUtil.show(context, "恭喜您，密码找回成功,请登录");
                                // Only a Success flag closes the screen; any other flag leaves the
                                // form filled so the user can correct it.
                                scrollToFinishActivity();
                            } else {
                                ToastUtil.show(context, result.getMsg());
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
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        UIHelper.ToastError(context, throwable.toString());
                    }
                });
    }

    /**
     * Seconds left on the resend countdown; a successful code request sets it to 60 and the
     * handler lowers it.
     */
    private int num;
    Handler handler = new Handler() {
        // Each what-1 message is one tick. From num 60 the button reads 59, 58 and so on down to
        // 1. The tick after that resets the button text, enables the button and clears isCode, so
        // the countdown spans about 60 seconds.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (num != 1) {
                    num = num - 1;
                    codeBtn.setText(num + "s后重试");
                } else {
                    codeBtn.setText("重新获取");
                    codeBtn.setEnabled(true);
                    isCode = false;
                }

                // Rescheduling only while isCode is true ends the loop once the reset branch has
                // run.
                if (isCode == true)
                    handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty grantResults array counts as a refusal here; that is how an interrupted
                // permission request is reported.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-reads the phone field at this moment rather than reusing the number
                    // validated before the permission request.
                    getCode(telEdit.getText().toString().trim());
                } else {
                    // On refusal the user can only leave: both dialog buttons close this screen,
                    // the positive one after opening this app's system settings page.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("温馨提示")
                            .setMessage("您需要在设置里打开存储空间权限！")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                    scrollToFinishActivity();
                                }
                            }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            Intent intent = new Intent();
                            // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                            scrollToFinishActivity();
                        }
                    });
                    builder.create().show();
                }
                break;
            default:
                // Request codes other than 101 go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through scrollToFinishActivity, the same exit the
        // back image uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending countdown messages keeps the handler from touching codeBtn after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
