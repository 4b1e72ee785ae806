/*
 * Shows a two-column grid of VIP plans loaded from the server, a tag cloud of the selected plan's
 * perks and a pay-type panel, then buys the chosen plan through Alipay or WeChat Pay.
 * onActivityCreated creates the datas and vip_desc lists, and init wires them to the grid and tag
 * adapters before initHttp fills them in place. The load selects the first plan, and onItemClick
 * later moves the selection; both keep curPosition, vip_type, the price text and the tags in step.
 * The submit button opens the panel, onClick records paytype, and payVip posts vip_type and
 * paytype to get an order id. That id goes to show_alipay, whose blocking pay call runs on a
 * worker thread and reports back through mHandler, or to show_wxpay, which sends a PayReq to the
 * WeChat app.
 */
package com.galdafen.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.alipay.PayResult;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VipInfoBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the panel controls and as the item listener passed to the grid
 * adapter, so both kinds of input meet in this one instance.
 */
public class VipServiceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Created in onCreateView and released in onDestroyView; after that the bound view fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.popwindow_payType_closeBtn)
    ImageView closeBtn;                     //关闭按钮
    @BindView(R.id.popwindow_payType_moneyText)
    TextView moneyText;                     //价格
    @BindView(R.id.popwindow_payType_submitBtn)
    Button payTypeSubmitBtn;                //提交按钮
    @BindView(R.id.popwindow_payType_menuLayout)
    LinearLayout menuLayout;                //包含dialog范围的布局
    /**
     * Showing or hiding this layout is what opens and closes the pay-type panel.
     */
    @BindView(R.id.popwindow_payType_mainLayout)
    LinearLayout mainLayout;                //dialog内容的布局
    @BindView(R.id.frag_vipService_recyclerView)
    RecyclerView recyclerView;              //会员展示根布局
    //支付类型相关
    @BindView(R.id.popwindow_payType_alipayImage)
    ImageView alipayImage;                  //支付宝图片
    @BindView(R.id.popwindow_payType_alipayLayout)
    LinearLayout alipayLayout;              //支付宝布局
    @BindView(R.id.popwindow_payType_weChatImage)
    ImageView weChatImage;                  //微信图片
    @BindView(R.id.popwindow_payType_weChatLayout)
    LinearLayout weChatLayout;              //微信布局
    @BindView(R.id.frag_vipService_submitBtn)
    Button submitBtn;                       //会员按钮
    @BindView(R.id.frag_vipService_tagFlowlayout)
    TagFlowLayout tagFlowlayout;            //流式布局
    //布局
    private View mRootView;
    private Context context;
    /**
     * Renders datas, so it sees changes to that list and needs a notify or refresh to redraw.
     */
    private BaseRecyclerAdapter<VipInfoBean> myAdapter;
    private TagAdapter<String> tagAdapter;
    private Activity mActivity;
    /**
     * The same list instance is handed to myAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<VipInfoBean> datas;
    /**
     * The tag adapter holds this exact list, which is why every update clears it and calls addAll
     * rather than replacing it.
     */
    private List<String> vip_desc;
    private LoadingDialog loadingDialog;
    //参数
    private int curPosition = 0;    //选中的位置

    /**
     * Starts at 2 so Alipay is the default choice, matching the icons before any tap.
     */
    private int paytype = 2;        //1:微信,2:支付宝
    /**
     * Stays empty until a plan is selected and is posted as the plan to buy.
     */
    private String vip_type = "";
    //---------------支付相关--------------------
    private static final int SDK_PAY_FLAG = 1;                  //支付标识
    /**
     * Replaced with a newly created and registered instance on each WeChat payment.
     */
    private IWXAPI api;                                         //微信支付

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.frag_vip_service, container, false);
        // Must run before init, because init and its listeners use the bound fields;
        // onActivityCreated comes after onCreateView, which guarantees this.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields hold the same host Activity; one is used as a Context, the other for
        // window-size lookups.
        context = getActivity();
        mActivity = getActivity();

        // The lists exist before init because the adapters built there capture these instances.
        datas = new ArrayList<>();
        vip_desc = new ArrayList<>();
        init();
    }
    private void init(){
        // The dialog cannot be cancelled by the user, so it stays up until a response handler
        // dismisses it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        //配置适配器
        myAdapter = new BaseRecyclerAdapter<VipInfoBean>(datas, R.layout.item_vip_grade, this) {
            // Sizes each cell from the window width so that two cells fill a row, marks the first
            // plan with a tag image and paints the background from the model's selected flag.
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, VipInfoBean model, int position) {
                //定义相关组件
                LinearLayout itemLayout = (LinearLayout) holder.itemView.findViewById(R.id.item_vipGrade_itemLayout);
                RelativeLayout itemMainLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_vipGrade_mainLayout);
                ImageView tagImage = (ImageView) holder.itemView.findViewById(R.id.item_vipGrade_tagImage);
                //动态设置布局大小
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                // Worked example: a 1080 px window at density 3 gives 25 dp as 75 px, so the width
                // is (1080 - 75) / 2 = 502 and the height on the next line is (1080 - 75) / 4 =
                // 251.
                param1.width = (DensityUtil.getWindowWidth(mActivity) - DensityUtil.dip2px(context, 25)) / 2;
                param1.height = (DensityUtil.getWindowWidth(mActivity) - DensityUtil.dip2px(context, 25)) / 4;
                //item主体布局
                LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) itemMainLayout.getLayoutParams();
                // The inner layout is 20 dp taller than the cell; with the numbers above, 251 + 60
                // = 311 px.
                param2.height = (DensityUtil.getWindowWidth(mActivity) - DensityUtil.dip2px(context, 25)) / 4 + DensityUtil.dip2px(context, 20);
                itemMainLayout.setLayoutParams(param2);
                //通用配置
                int tag = position % 2;
                // With the two-span grid set up in init, even positions are in the left column and
                // get a 10 dp right margin as the gap; odd positions take no margin.
                switch (tag) {
                    case 0:
                        param1.setMargins(0, 0, DensityUtil.dip2px(context, 10), 0);
                        break;
                    case 1:
                        param1.setMargins(0, 0, 0, 0);
                        break;
                }
                // Applied after the margins are set so that width, height and margins take effect
                // together.
                itemLayout.setLayoutParams(param1);
                //标签
                if (position == 0)
                    tagImage.setVisibility(View.VISIBLE);
                else
                    tagImage.setVisibility(View.GONE);
                //标题和值
                holder.text(R.id.item_vipGrade_titleText, model.getVip_name());
                // The price is shown exactly as the server string, with no formatting.
                holder.text(R.id.item_vipGrade_moneyText, model.getVip_money());
                //判断是否选中
                if (model.isSelected())
                    itemLayout.setBackgroundResource(R.drawable.shape_vip_bag);
                else
                    itemLayout.setBackgroundResource(R.drawable.shape_vip_normal_bag);
            }
        };
        //配置标签适配器
        tagAdapter = new TagAdapter<String>(vip_desc) {
            // Inflates a fresh TextView for each perk string; attach is false so the flow layout
            // adds it itself.
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_vip_desc_tag, tagFlowlayout, false);
                textView.setText(text);
                return textView;
            }
        };
        //设置dialog大小
        LinearLayout.LayoutParams dialogParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
        // The panel takes three fifths of the window height; for example, a 1920 px window gives
        // 1152 px.
        dialogParams.height = DensityUtil.getWindowHeight(mActivity) * 3 / 5;
        menuLayout.setLayoutParams(dialogParams);
        //给标签布局填充适配器
        tagFlowlayout.setAdapter(tagAdapter);
        //配置Recycler
        if (recyclerView instanceof RecyclerView) {
            // Two spans match the position % 2 margin rule in onBindViewHolder.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(myAdapter);
        }
        //服务器请求数据
        if (datas.isEmpty()) {
            // init is only reached from onActivityCreated, right after datas is created, so this
            // load runs each time the view is set up.
            initHttp();
        }
        initListener();
    }
    private void initListener() {
        //支付方式选择
        alipayLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        //监听
        submitBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        payTypeSubmitBtn.setOnClickListener(this);
    }
    //---------------系统监听相关--------------------
    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.frag_vipService_submitBtn: {   //支付
                // Both uid and access_token must be non-empty to open the panel; otherwise the
                // user is sent to the login screen.
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    mainLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.popwindow_payType_closeBtn:   //关闭按钮
                // Closing keeps the chosen paytype, so reopening shows the same choice.
                mainLayout.setVisibility(View.GONE);
                break;
            case R.id.popwindow_payType_alipayLayout:    //点击支付宝布局
                // The pay choice lives only in paytype and in which icon shows selected; the two
                // cases always swap both icons.
                paytype = 2;
                alipayImage.setImageResource(R.drawable.selected_icon);
                weChatImage.setImageResource(R.drawable.unselected_icon);
                break;
            case R.id.popwindow_payType_weChatLayout:    //点击微信布局
                paytype = 1;
                alipayImage.setImageResource(R.drawable.unselected_icon);
                weChatImage.setImageResource(R.drawable.selected_icon);
                break;
            case R.id.popwindow_payType_submitBtn:  //提交按钮
                // The panel is hidden before the order request so it cannot be submitted twice
                // while the request is pending.
                mainLayout.setVisibility(View.GONE);
                payVip();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int selectedPos, long id) {
        // Tapping the plan that is already selected does nothing; otherwise curPosition locates
        // the old flag to clear. selectedPos must be a valid index into the adapter data.
        if (curPosition != selectedPos) {
            //更新状态
            myAdapter.getDatas().get(curPosition).setSelected(false);
            myAdapter.getDatas().get(selectedPos).setSelected(true);
            //更新数据
            if (vip_desc.size() != 0)
                vip_desc.clear();
            // Refills the shared perk list in place and then tells the tag adapter, which holds
            // that same list.
            vip_desc.addAll(myAdapter.getDatas().get(selectedPos).getVip_desc());
            tagAdapter.notifyDataChanged();
            // A full refresh rebinds every cell, so both the old and the new selection redraw
            // their backgrounds.
            myAdapter.notifyDataSetChanged();
            // vip_type and the price text here are what payVip and the panel later use.
            vip_type = myAdapter.getDatas().get(selectedPos).getVip_type();
            moneyText.setText(myAdapter.getDatas().get(selectedPos).getVip_money());
            curPosition = selectedPos;
        }
    }
    private void initHttp() {
        // The credentials are optional for this request; each one is added only when non-empty, so
        // the plan list also loads for a logged-out user.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid))
            params.put("uid", uid);
        if (access_token != null && !"".equals(access_token))
            params.put("access_token", access_token);
        HttpHelper.get(context, Urls.vipInfo, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the dialog only if it is not already up, so overlapping requests do not
                // stack dialogs.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Failure shows the throwable's text; there is no retry.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The response is an envelope whose flag must equal "Success" exactly; its
                    // data field carries the payload as a string.
                    ResultConsel rc = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(rc.getFlag())) {
                        // For this call the data string is a JSON array of plan objects.
                        JSONArray array = new JSONArray(rc.getData());
                        if (datas.size() != 0)
                            datas.clear();
                        if (vip_desc.size() != 0)
                            vip_desc.clear();
                        // The first plan becomes selected and sets curPosition, perks, vip_type
                        // and price; if the array is empty the grid ends up empty and vip_type
                        // keeps its earlier value.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            VipInfoBean vip = JSON.parseObject(jsonObject.toString(), VipInfoBean.class);
                            if (i == 0) {
                                vip.setSelected(true);  //首条数据设置选中
                                curPosition = 0;
                                vip_desc.addAll(vip.getVip_desc());
                                vip_type = vip.getVip_type();
                                moneyText.setText(vip.getVip_money());
                                tagAdapter.notifyDataChanged();
                            } else {
                                vip.setSelected(false);
                            }
                            datas.add(vip);
                        }
                        // datas is already the adapter's list, so this call triggers the redraw.
                        myAdapter.refresh(datas);
                    } else {
                        // On this error code the stored uid and access_token are blanked, so the
                        // next submit goes to login.
                        if ("10086".equals(rc.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, rc.getMsg());
                    }
                } catch (Exception e) {
                    // moneyText is null once the view is unbound, so the error toast is skipped
                    // after the fragment's view is gone.
                    Log.e("Test", "异常:" + e);
                    if (moneyText != null)
                        UIHelper.ToastError(context, e.toString());
                }
                // Runs after both the success path and the caught exception, so the dialog is
                // always dismissed.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }
    private void payVip() {
        // Checks the login again, since a failed load may have blanked the credentials after the
        // panel was opened.
        final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        final String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        } else {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            // Sends the plan picked in the grid; it is empty if no plan was ever selected.
            params.put("vip_type", vip_type);
            if (paytype != 0) {
                params.put("paytype", paytype);
            }
            HttpHelper.post(context, Urls.buyVipService, params, new TextHttpResponseHandler() {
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
                            // For the purchase call, the data field is the order id passed on to
                            // the payment step.
                            String orderId = rc.getData();
                            // paytype is read when the response arrives; 2 goes to Alipay and any
                            // other value goes to WeChat.
                            if (2 == paytype) {
                                //调用支付宝
                                show_alipay(orderId, uid, access_token);
                            } else {
                                //调用微信
                                SharedPreferencesUrls.getInstance().putBoolean("isBuyGoods", false);
                                // The isBuyGoods flag is stored as false only on the WeChat path,
                                // just before the WeChat request.
                                show_wxpay(orderId, uid, access_token);
                            }
                        } else {
                            // Same credential reset as in initHttp for this error code.
                            if ("10086".equals(rc.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            ToastUtil.show(context, rc.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        }
    }

    //---------------支付相关--------------------
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that built the fragment, so the
        // worker thread's Alipay result arrives there and can show toasts.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult is built from the raw result string, and its status is compared as
                    // text, not as a number.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "恭喜您,支付成功", Toast.LENGTH_SHORT)
                                .show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 抱歉,该笔订单支付失败
                        Toast.makeText(context, "支付异常", Toast.LENGTH_SHORT).show();
                    }
                    // Only SDK_PAY_FLAG messages are handled; other what values fall through to
                    // default.
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the signed order string for the order id, then runs the Alipay payment off the main
     * thread and reports the result through mHandler.
     */
    public void show_alipay(String osn, String uid, String access_token) {     //调起支付宝
        Toast.makeText(context, "正在调起支付宝支付...", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams();     //请求参数
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("osn", osn);
        HttpHelper.get(context, Urls.alipayVip, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    //对json对象处理
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                    // If the flag is missing, equals throws, and the catch turns that into an
                    // error toast.
                    if (consel.getFlag().equals("Success")) {
                        final String payInfo = consel.getData();  //签名后的订单信息

                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // getActivity is read when the worker runs, not when the response
                                // arrives.
                                PayTask alipay = new PayTask(getActivity());
                                // pay blocks until the Alipay flow returns, which is why this runs
                                // on its own thread rather than in the response callback.
                                String result = alipay.pay(payInfo, true);
                                // The what code is what makes mHandler treat this message as a
                                // payment result.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调起支付
                        Thread payThread = new Thread(payRunnable);
                        // The thread is not kept, so nothing cancels or joins it if the fragment
                        // goes away.
                        payThread.start();
                    } else
                        UIHelper.ToastError(context, consel.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHelper.ToastError(context, e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }
    /**
     * Fetches the prepay fields for the order id from the server, copies them into a PayReq and
     * sends it to the WeChat app.
     */
    public void show_wxpay(String osn, String uid, String access_token) {       //调起微信
        Toast.makeText(context, "正在调起微信支付...", Toast.LENGTH_LONG).show();
        RequestParams param = new RequestParams();
        param.put("uid", uid);
        param.put("access_token", access_token);
        param.add("osn", osn);

        HttpHelper.get(context, Urls.wxpayVip, param, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                try {
                    //对订单json字符串做处理
                    ResultConsel rc = JSON.parseObject(responseString, ResultConsel.class);
                    if (rc.getFlag().equals("Success")) {
                        // The API object is created and registered on each payment, and the field
                        // is overwritten each time.
                        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", false);
                        api.registerApp("WECHAT_APP_ID");
                        String str = rc.getData();
                        //对数据进行解析
                        JSONObject jsonObject = new JSONObject(str);
                        PayReq request = new PayReq();
                        //调起微信支付
                        request.appId = jsonObject.getString("appid");
                        request.packageValue = jsonObject.getString("package");
                        request.extData = "app data";
                        request.timeStamp = jsonObject.getString("timestamp");
                        request.partnerId = jsonObject.getString("partnerid");
                        request.prepayId = jsonObject.getString("prepayid");
                        request.nonceStr = jsonObject.getString("noncestr");
                        request.sign = jsonObject.getString("sign");
                        // The request is sent only if WeChat is installed and supports the API;
                        // otherwise the user is asked to install the latest WeChat.
                        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                            api.sendReq(request);
                        } else {
                            Toast.makeText(context, "请下载最新版微信App", Toast.LENGTH_LONG).show();
                        }
                    } else
                        ToastUtil.show(context, rc.getMsg());
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call would throw because the binding is already
        // cleared.
        unbinder.unbind();
    }
}
