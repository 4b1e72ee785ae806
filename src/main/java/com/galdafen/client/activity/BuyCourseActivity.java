/*
 * Lets a logged-in user buy the course named by the "aid" extra. It first loads the course title,
 * price and cover, then lets the user pick a coupon and a pay method and accept the agreement
 * before posting an order. The order request returns an order number (osn), which the chosen pay
 * branch sends to a second endpoint to fetch payment parameters. Alipay runs its PayTask on a
 * worker thread and reports back through mHandler; WeChat gets a PayReq built from the returned
 * JSON. The fields paytype, isDeal and code hold the choices that postOrder reads at submit time,
 * and one LoadingDialog is shared by the detail, coupon and order requests.
 */
package com.galdafen.client.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.alipay.PayResult;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.CourseDetailBean;
import com.galdafen.client.model.MineCouponsBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买课程：课程信息、选择优惠券、选择支付方式、同意协议后下单，再用订单号调起支付宝或微信支付。
 */
public class BuyCourseActivity extends SwipeBackActivity implements View.OnClickListener{

    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_buyCourse_courseImage)
    ImageView courseImage;                  //课程图片
    @BindView(R.id.ui_buyCourse_courseTitle)
    TextView courseTitle;                   //课程标题
    @BindView(R.id.ui_buyCourse_coursePrice)
    TextView coursePrice;                   //课程价格
    @BindView(R.id.ui_buyCourse_headLayout)
    LinearLayout headLayout;
    @BindView(R.id.ui_buyCourse_couponText)
    TextView couponText;                    //已选优惠券
    @BindView(R.id.ui_buyCourse_alipayImage)
    ImageView alipayImage;                  //支付宝图片
    @BindView(R.id.ui_buyCourse_alipayLayout)
    LinearLayout alipayLayout;              //支付宝布局
    @BindView(R.id.ui_buyCourse_weChatImage)
    ImageView weChatImage;                  //微信图片
    @BindView(R.id.ui_buyCourse_weChatLayout)
    LinearLayout weChatLayout;              //微信布局
    @BindView(R.id.ui_buyCourse_dealImage)
    ImageView dealImage;                    //同意协议
    @BindView(R.id.ui_buyCourse_dealLayout)
    LinearLayout dealLayout;
    @BindView(R.id.ui_buyCourse_submitBtn)
    Button submitBtn;                       //提交订单
    @BindView(R.id.ui_buyCourse_couponLayout)
    LinearLayout couponLayout;              //优惠券布局

    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Course id taken from the launching intent; sent with both the detail request and the order
     * request.
     */
    private String aid = "";
    /**
     * Defaults to 2, so Alipay is selected on entry. postOrder sends it, then reads it again
     * inside the success callback to choose the pay branch, so a tap on the other method while the
     * order request is running changes which SDK is called.
     */
    private int paytype = 2;        //1:微信,2:支付宝
    /**
     * Starts true, so submit is allowed until the user unticks the agreement.
     */
    private boolean isDeal = true;  //是否同意购买协议
    /**
     * An empty string means no coupon; postOrder then leaves the "code" parameter out of the
     * request entirely.
     */
    private String code = "";       //所选优惠券, 空为不使用
    /**
     * coupons and couponCodes are parallel lists: index i in both comes from the same JSON
     * element, and showCoupons depends on that to map a dialog row to a code.
     */
    private List<MineCouponsBean> coupons;
    private List<String> couponCodes;
    //---------------支付相关--------------------
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created anew each time WeChat pay parameters arrive successfully.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_buy_course);
        ButterKnife.bind(this);
        context = this;
        // getExtras() must be non-null and carry "aid"; CourseDetailActivity starts this screen
        // with that extra.
        aid = getIntent().getExtras().getString("aid");
        coupons = new ArrayList<>();
        couponCodes = new ArrayList<>();
        init();
    }

    private void init(){
        // Non-cancelable, so the user cannot dismiss it mid-request; each response handler closes
        // it instead.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        titleText.setText("购买课程");

        backImage.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        dealLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        initHttp();
    }

    @Override
    public void onClick(View v) {
        // Credentials are read on every click, so a login completed in LoginActivity takes effect
        // without recreating this screen.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (v.getId()){
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_buyCourse_couponLayout:    //选择优惠券
                // A null or empty uid or token counts as logged out; the submit case repeats the
                // same check.
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    couponList(uid, access_token);
                }
                break;
            case R.id.ui_buyCourse_alipayLayout:    //支付宝
                // Both images are updated so exactly one method shows as selected; 2 is Alipay and
                // 1 is WeChat.
                paytype = 2;
                alipayImage.setImageResource(R.drawable.selected_icon);
                weChatImage.setImageResource(R.drawable.unselected_icon);
                break;
            case R.id.ui_buyCourse_weChatLayout:    //微信
                paytype = 1;
                alipayImage.setImageResource(R.drawable.unselected_icon);
                weChatImage.setImageResource(R.drawable.selected_icon);
                break;
            case R.id.ui_buyCourse_dealLayout:      //购买协议
                // Toggles the agreement flag and syncs its checkbox image.
                isDeal = !isDeal;
                dealImage.setImageResource(isDeal ? R.drawable.selected_icon : R.drawable.unselected_icon);
                break;
            case R.id.ui_buyCourse_submitBtn:       //提交订单
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else if (!isDeal) {
                    ToastUtil.show(context, "请先同意购买协议");
                } else {
                    postOrder(uid, access_token);
                }
                break;
        }
    }

    /**
     * 课程信息
     */
    private void initHttp(){
        // The request is sent even when uid or token is empty, so the course can be viewed before
        // login.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        HttpHelper.get(context, Urls.courseDetail, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parse errors are swallowed here, but the dialog dismissal after the try still
                // runs.
                try {
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        CourseDetailBean bean = JSON.parseObject(consel.getData(), CourseDetailBean.class);
                        courseTitle.setText(bean.getTitle());
                        // The server returns a relative thumbnail path, so Urls.host is prefixed;
                        // the price gets a yen sign.
                        coursePrice.setText("￥" + bean.getPrices());
                        UIHelper.loadImage(context, Urls.host + bean.getThumb(), courseImage);
                    } else {
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {}
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * 可用优惠券(type 1 未使用), 选中一张或不使用
     */
    private void couponList(String uid, String access_token){
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // Asks for type 1 coupons in a single page of up to 100; any coupons beyond 100 are never
        // fetched.
        params.put("type", 1);
        params.put("page", 1);
        params.put("pagesize", 100);
        HttpHelper.get(context, Urls.mycoupons, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        JSONArray array = new JSONArray(consel.getData());
                        // Both lists are cleared before refilling, so reopening the picker does
                        // not duplicate entries.
                        coupons.clear();
                        couponCodes.clear();
                        for (int i = 0; i < array.length(); i++) {
                            coupons.add(JSON.parseObject(array.getJSONObject(i).toString(), MineCouponsBean.class));
                            // optString yields "" when "code" is absent; picking such a coupon
                            // sets code to "", which postOrder treats the same as no coupon.
                            couponCodes.add(array.getJSONObject(i).optString("code"));
                        }
                        // With no coupons the user sees only a toast and no dialog is opened.
                        if (coupons.isEmpty()) {
                            ToastUtil.show(context, "暂无可用优惠券");
                        } else {
                            showCoupons();
                        }
                    } else {
                        // Error code "10086" wipes the stored uid and token, so the next click
                        // treats the user as logged out.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {}
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    private void showCoupons(){
        // The array is one longer than the list because row 0 is "no coupon". With 2 coupons,
        // items has length 3, and tapping row 2 selects couponCodes.get(1).
        String[] items = new String[coupons.size() + 1];
        items[0] = "不使用优惠券";
        for (int i = 0; i < coupons.size(); i++) {
            items[i + 1] = coupons.get(i).getName() + "  -￥" + coupons.get(i).getPrices();
        }
        new AlertDialog.Builder(context)
                .setTitle("选择优惠券")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 resets code to "", removing any earlier choice.
                        if (which == 0) {
                            code = "";
                            couponText.setText("不使用优惠券");
                        } else {
                            code = couponCodes.get(which - 1);
                            couponText.setText(coupons.get(which - 1).getName() + "  -￥" + coupons.get(which - 1).getPrices());
                        }
                    }
                }).show();
    }

    /**
     * 下单, 返回订单号 osn 后调起支付
     */
    private void postOrder(final String uid, final String access_token){
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("aid", aid);
        params.put("paytype", paytype);
        // The coupon is sent only when one was chosen.
        if (!"".equals(code)) {
            params.put("code", code);
        }
        HttpHelper.post(context, Urls.post_order, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel rc = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(rc.getFlag())) {
                        // On success the data field holds the order number (osn) itself, not a
                        // JSON object.
                        String osn = rc.getData();
                        // The branch follows paytype as it is when the response arrives.
                        if (2 == paytype) {
                            //调用支付宝
                            show_alipay(osn, uid, access_token);
                        } else {
                            //调用微信
                            SharedPreferencesUrls.getInstance().putBoolean("isBuyGoods", true);
                            // Only the WeChat branch stores the isBuyGoods flag in preferences
                            // first; nothing in this activity reads it back.
                            show_wxpay(osn, uid, access_token);
                        }
                    } else {
                        if ("10086".equals(rc.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, rc.getMsg());
                    }
                } catch (Exception e) {}
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    // ============================ 以下为支付宝  =======================
    public void show_alipay(String osn, String uid, String access_token) {
        // Fetches the signed Alipay order string for the osn. This request does not show the
        // loading dialog, only the toast.
        Toast.makeText(context, "正在调起支付宝支付...", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("osn", osn);
        HttpHelper.get(context, Urls.alipayType, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                    // A null flag throws inside the try and is only logged, with no message shown
                    // to the user.
                    if (resultConsel.getFlag().equals("Success")) {
                        final String payInfo = resultConsel.getData(); // 订单信息
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread, and its result string goes to mHandler for UI work.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(BuyCourseActivity.this);
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status "9000" closes the screen after the success toast.
                        Toast.makeText(context, "恭喜您,支付成功", Toast.LENGTH_SHORT).show();
                        scrollToFinishActivity();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status "8000" shows a pending toast and keeps the screen open; every
                        // other status, including null, falls to the failure toast.
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "支付异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    //=================================== 以上为支付宝  ===============================================
    //=================================== 以下为微信  ===============================================
    public void show_wxpay(String osn, String uid, String access_token) {
        // Fetches WeChat prepay parameters for the osn and hands them to the WeChat app; the
        // payment result does not come back to this activity.
        Toast.makeText(context, "正在调起微信支付...", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.add("osn", osn);
        HttpHelper.get(context, Urls.wxpayType, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                    if (resultConsel.getFlag().equals("Success")) {
                        // The API object is created and registered on every successful response,
                        // just before the request is sent.
                        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", false);
                        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                        // The data field must be a JSON object with every key read below;
                        // getString throws on a missing key, and that exception is swallowed
                        // without a message.
                        JSONObject result_json = new JSONObject(resultConsel.getData());
                        PayReq request = new PayReq();
                        request.appId = result_json.getString("appid");
                        request.packageValue = result_json.getString("package");
                        request.extData = "app data"; // optional
                        request.timeStamp = result_json.getString("timestamp");
                        request.partnerId = result_json.getString("partnerid");
                        request.prepayId = result_json.getString("prepayid");
                        request.nonceStr = result_json.getString("noncestr");
                        request.sign = result_json.getString("sign");
                        // The request is sent only when WeChat is installed and its API is
                        // supported; otherwise the user is asked to install the latest WeChat.
                        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                            api.sendReq(request);
                        } else {
                            Toast.makeText(context, "请下载最新版微信App", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }
    //=================================== 以上为微信  ===============================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to scrollToFinishActivity instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
