/*
 * Screen for writing an answer to one question. The question id comes from the launching intent,
 * and the submit button checks the stored login and the typed text before posting. The post goes
 * through HttpHelper.post, and its handler shows a LoadingDialog that cannot be cancelled while
 * the request runs, then closes it on failure and, through a finally block, on success. An
 * accepted reply shows a toast, broadcasts and leaves the screen. A reply carrying errcode 10086
 * empties the stored uid and token.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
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

/**
 * 写回答: 启动时带问题 "issue_id"。提交成功后发送 data.broadcast.AnwserAction, 问题详情据此刷新回答列表。
 */
public class AnwserActivity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;
    private ImageView backImage;
    private TextView titleText;
    private ClearEditText contentEdit;// 回答内容
    private Button submitBtn;// 提交

    private LoadingDialog loadingDialog;
    /**
     * Read once in onCreate and sent unchanged as issue_id with every submit.
     */
    private String issue_id = "";// 问题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_anwser);
        context = this;
        // The launching intent must carry extras holding "issue_id". getExtras() is dereferenced
        // directly.
        issue_id = getIntent().getExtras().getString("issue_id");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // With both cancel paths off, neither the back key nor an outside touch closes the dialog,
        // so only the response handlers dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        titleText = (TextView) findViewById(R.id.ui_main_titleText);
        contentEdit = (ClearEditText) findViewById(R.id.ui_anwser_contentEdit);
        submitBtn = (Button) findViewById(R.id.ui_anwser_submitBtn);

        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("写回答");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        backImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                // Leaves through the swipe-back base class's scrollToFinishActivity, the same exit
                // onKeyDown uses for the back key.
                scrollToFinishActivity();
                break;
            case R.id.ui_anwser_submitBtn:
                // Credentials are read again on each tap, so a sign-in made on LoginActivity
                // counts on the next submit without reopening this screen.
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                // Trimmed, so text made only of spaces counts as empty and is rejected below.
                String content = contentEdit.getText().toString().trim();
                // Login is checked before content, so with no uid or token the user goes to
                // LoginActivity even if an answer was typed.
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else if ("".equals(content)) {
                    ToastUtil.show(context, "请输入回答内容");
                } else {
                    addSolution(uid, access_token, content);
                }
                break;
        }
    }

    /*
    * 回答问题POST
    * @uid  用户ID
    * @access_token   token值
    * @issue_id   问题id
    * @content   回答内容
    * */
    private void addSolution(String uid, String access_token, String content) {
        // The form body holds uid, access_token, the issue_id taken from the intent, and the
        // trimmed content.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("issue_id", issue_id);
        params.put("content", content);
        HttpHelper.post(context, Urls.addSolution, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The isShowing check stops a second show while the dialog is already up.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Only flag "Success" counts as accepted. Any other flag shows the server's
                    // msg instead.
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        ToastUtil.show(context, "恭喜您,回答成功");
                        // 通知问题详情刷新回答列表
                        sendBroadcast(new Intent("data.broadcast.AnwserAction"));
                        scrollToFinishActivity();
                    } else {
                        // Errcode 10086 empties the stored uid and token, so the next submit tap
                        // takes the login branch in onClick.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    // Placed in finally so the dialog also closes when parsing the reply throws.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same swipe-back exit as the title-bar arrow, and returning true
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
