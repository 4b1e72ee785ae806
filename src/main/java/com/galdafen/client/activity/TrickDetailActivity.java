/*
 * Shows one content item, picked by the c_id extra, together with a list of hot courses fetched
 * for the same c_id. onCreate reads the extras and init binds the views, then starts two
 * independent GET requests that share the parameters built by params(). The detail response fills
 * the header and body and decides whether the member prompt shows. The course response fills the
 * adapter and hides the course section when it is empty. Taps lead to VerbalTrickActivity or to
 * one of two course screens, and both the back image and the back key finish through the
 * swipe-back exit.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.CoursListAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.model.CoursesBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实操详情（聊天实战 / 展示面）：标题、作者、正文，以及该导师的热门课程。
 * 正文是否完整由服务器的 is_limit 决定（"1" 完整，其他值为节选并提示开通会员）。
 */
public class TrickDetailActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds this activity; the dialog, the adapter, the toasts and the request callbacks all use
     * it as their Context.
     */
    private Context context;
    private ImageView backImage;//返回按钮
    private TextView titleText;//标题
    private TextView detailTitleText;//内容标题
    private CircularImage heading;//作者头像
    private TextView nickNameText;//作者昵称
    private TextView infoText;//浏览数、日期
    private TextView contentText;//正文
    private LinearLayout limitLayout;//会员提示
    private Button vipBtn;//开通会员
    private LinearLayout courseLayout;//热门课程
    private MyListView courseListview;

    private CoursListAdapter courseAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Empty until onCreate replaces it with the c_id extra; both requests send it through
     * params().
     */
    private String c_id = "";//内容id
    private boolean isChat = true;//true==>聊天实战；false==>展示面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_trick_detail);
        context = this;
        // The launching Intent must carry extras, because getExtras() is dereferenced without a
        // null check.
        c_id = getIntent().getExtras().getString("c_id");
        // getBoolean returns false when the key is absent, so a launch without "isChat" shows the
        // 展示面 title.
        isChat = getIntent().getExtras().getBoolean("isChat");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // The dialog cannot be dismissed by the user, so it stays up until the detail callback
        // dismisses it on success or failure.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        titleText = (TextView) findViewById(R.id.ui_main_titleText);
        detailTitleText = (TextView) findViewById(R.id.ui_trickDetail_titleText);
        heading = (CircularImage) findViewById(R.id.ui_trickDetail_heading);
        nickNameText = (TextView) findViewById(R.id.ui_trickDetail_nickNameText);
        infoText = (TextView) findViewById(R.id.ui_trickDetail_infoText);
        contentText = (TextView) findViewById(R.id.ui_trickDetail_contentText);
        limitLayout = (LinearLayout) findViewById(R.id.ui_trickDetail_limitLayout);
        vipBtn = (Button) findViewById(R.id.ui_trickDetail_vipBtn);
        courseLayout = (LinearLayout) findViewById(R.id.ui_trickDetail_courseLayout);
        courseListview = (MyListView) findViewById(R.id.ui_trickDetail_courseListview);

        backImage.setImageResource(R.drawable.back_icon);
        // Converts 10dp to pixels for the current screen density and applies it to all four sides
        // of the back icon.
        backImage.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        titleText.setText(isChat ? "聊天实战" : "展示面");

        courseAdapter = new CoursListAdapter(context);
        // The adapter is attached empty; initHotcourse fills it once its response arrives.
        courseListview.setAdapter(courseAdapter);

        backImage.setOnClickListener(this);
        vipBtn.setOnClickListener(this);
        courseListview.setOnItemClickListener(this);

        // Both requests are started together and may finish in either order; only the detail
        // request drives the loading dialog.
        initHttp();
        initHotcourse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_trickDetail_vipBtn://开通会员
                Intent intent = new Intent(context, VerbalTrickActivity.class);
                intent.putExtra("Tag", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //热门课程单击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CoursesBean bean = courseAdapter.getDatas().get(position);
        // Only an isvideo value of exactly "1" opens CourseDetailActivity; any other value,
        // including null, opens CourseVideoDetailActivity.
        Intent intent = new Intent(context, "1".equals(bean.getIsvideo()) ? CourseDetailActivity.class : CourseVideoDetailActivity.class);
        // Only the course aid is handed to the next screen, which loads everything else itself.
        intent.putExtra("aid", bean.getAid());
        startActivity(intent);
    }

    /**
     * Builds the parameters shared by both requests from the stored login values.
     */
    private RequestParams params() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        // uid and access_token are added only when non-empty. With no login the request carries
        // only c_id; with a login it carries uid, access_token and c_id.
        if (null != uid && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (null != access_token && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("c_id", c_id);
        return params;
    }

    /**
     * 获取详情
     */
    private void initHttp() {
        // Uses the TextHttpResponseHandler callbacks to show the dialog on start and to dismiss it
        // on both success and failure.
        HttpHelper.get(context, Urls.getDetail, params(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the dialog only when it is not already visible, so a second start does not
                // call show() twice.
                if (null != loadingDialog && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(rs.getFlag())) {
                        // The envelope's data field is itself a JSON object string, parsed again
                        // here with org.json.
                        JSONObject json = new JSONObject(rs.getData());
                        // getString throws when a key is missing, which jumps to the catch and
                        // skips every later view update, including the member prompt.
                        detailTitleText.setText(json.getString("title"));
                        nickNameText.setText(json.getString("nickname"));
                        infoText.setText(json.getString("views") + "次浏览  " + json.getString("add_date"));
                        // headimgurl is a path, so the host is prefixed before loading it into the
                        // round avatar.
                        UIHelper.loadImage(context, Urls.host + json.getString("headimgurl"), heading);
                        contentText.setText(json.getString("content"));
                        // 非"1"为节选内容，提示开通会员
                        limitLayout.setVisibility("1".equals(json.getString("is_limit")) ? View.GONE : View.VISIBLE);
                    } else {
                        // When errcode is "10086" the stored uid and token are cleared, so later
                        // params() calls send only c_id.
                        if ("10086".equals(rs.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, rs.getMsg());
                    }
                } catch (Exception e) {
                }
                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    /**
     * 导师热门课程
     */
    private void initHotcourse() {
        // No onStart override, so this request shows no dialog; a failure is ignored and the
        // course section keeps its layout visibility.
        HttpHelper.get(context, Urls.getMasterHotcourse, params(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(rs.getFlag())) {
                        // Here the data field must be a JSON array string; anything else throws
                        // and the list stays unchanged.
                        JSONArray array = new JSONArray(rs.getData());
                        List<CoursesBean> list = new ArrayList<CoursesBean>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is turned back into text and parsed by fastjson into a
                            // CoursesBean.
                            list.add(JSON.parseObject(array.getJSONObject(i).toString(), CoursesBean.class));
                        }
                        courseAdapter.setDatas(list);
                        courseAdapter.notifyDataSetChanged();
                        // An empty array hides the whole section. For example, data "[]" gives an
                        // empty list and the section becomes GONE.
                        courseLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key takes the same swipe-back exit as the back image; returning true stops
            // the default finish.
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
