/*
 * Shows the signed-in user's paged list of course orders and lets them pay for one through Alipay
 * or WeChat Pay. Pull-to-refresh and load-more both lead to initHttpList. It uses the shared page
 * counter to decide whether to replace or append adapter rows, and steps the counter back when a
 * later page fails. Tapping a row whose status is 待支付 stores its osn and opens the pay-type
 * dialog. The dialog's buttons read uid and access_token from SharedPreferencesUrls and call
 * show_alipay or show_wxpay, which fetch server-made payment data for that osn. The Alipay result
 * comes back to the main thread through mHandler.
 */
package com.galdafen.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.galdafen.client.alipay.PayResult;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyDialog;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.MineOrdersBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click, item-click and refresh/load-more listener, so all UI events for
 * this screen arrive in this one object.
 */
public class MineOrdersActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener{
    /**
     * One-based page index sent to the server. onRefresh resets it to 1 and onLoadmore increments
     * it before the request. Failure paths undo the increment, so the next load-more retries the
     * same page.
     */
    private int page=1;
    Unbinder unbinder;
    private Context context;
    /**
     * Backing list handed to the adapter in init. onRefresh clears it before the first page is
     * fetched again.
     */
    private List<MineOrdersBean> datas;
    private View mRootView;
    private MyPagerGalleryView gallery;
    private RelativeLayout galleryLayout;
    /**
     * footerViewType sits inside footerView and is made visible only when the first page comes
     * back empty.
     */
    private View footerView,footerViewType;
    private LoadingDialog loadingDialog;
    private BaseRecyclerAdapter<MineOrdersBean> myAdapter;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_main_backImage)
    ImageView BackImage;
    @BindView(R.id.ui_main_titleText)
    TextView TitleText;

    /**
     * Order number of the pending-payment row tapped last. Both pay requests send it. It stays the
     * empty string until onItemClick sets it.
     */
    private String osn = "";
    private MyDialog dialog;
    private LinearLayout alipayLayout, wechatLayout, cancelLayout, pointLayout;

    /**
     * Static, so it is shared by every instance. It is true only between onResume and onPause and
     * can be read from other classes.
     */
    public static boolean isForeground=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mine_orders);
        ButterKnife.bind(this);
        context=this;
        // Created before init because the adapter built there takes this list.
        datas=new ArrayList<>();
        init();
    }

    @Override
    protected void onResume() {
        isForeground=true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground=false;
        super.onPause();
    }
    /**
     * Builds the loading dialog, the pay-type dialog and the adapter, then sets up the list. It
     * needs ButterKnife.bind to have run first so that TitleText, refreshLayout and recyclerView
     * are not null.
     */
    private void init(){
        loadingDialog=new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        TitleText.setText("我的课程");

        // One dialog instance is reused for every pending order. Only osn changes between uses.
        dialog = new MyDialog(context, R.style.main_publishdialog_style);
        // 加载自定义布局文件设置为对话框的内容view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        alipayLayout = (LinearLayout) view.findViewById(R.id.dialog_payType_alipayLayout);
        wechatLayout = (LinearLayout) view.findViewById(R.id.dialog_payType_wechatLayout);
        cancelLayout = (LinearLayout)view.findViewById(R.id.dialog_payType_cancelLayout);

        // Each row shows the thumbnail (a server path prefixed with Urls.host), the title, the pay
        // price after a 价格：￥ label, and the status text.
        myAdapter=new BaseRecyclerAdapter<MineOrdersBean>(datas,R.layout.item_mine_orders_view,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MineOrdersBean model, int position) {
                holder.image(context,R.id.item_orders_contentView_imageview, Urls.host+model.getThumb());
                holder.text(R.id.item_orders_contentView_titleview,model.getTitle());
                holder.text(R.id.item_orders_contentView_pricesview,"价格：￥"+model.getPayprice());
                holder.text(R.id.item_orders_contentView_statusview,model.getStatus_name());
            }
        };
        // Inflated without a parent because the recycler view attaches it as a footer below.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType= footerView.findViewById(R.id.footer_main_Layout_type);
        // Starts the first load through the refresh layout, so the first page takes the same
        // onRefresh path as a manual pull.
        refreshLayout.autoRefresh();
        if (recyclerView instanceof RecyclerView) {
            // A one-column GridLayoutManager lays the rows out as a plain vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // Puts the footer holding footerViewType below the last order row.
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        BackImage.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * The position indexes myAdapter.getDatas(). Rows with status 待支付 open the pay-type dialog for
     * that order. Any other row opens a course screen chosen by getIsvideo and passes the row's
     * aid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("待支付".equals(myAdapter.getDatas().get(position).getStatus_name())){
            osn = myAdapter.getDatas().get(position).getOsn();

            Window window = dialog.getWindow();

            // 以下这两句是为了保证按钮可以水平满屏
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 is MATCH_PARENT, so the dialog window fills the screen. With the transparent
            // background, only the dialog layout's own content is visible.
            lp.width = -1;
            lp.height = -1;

            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(lp);
            dialog.show();
        }else {
            // An isvideo value of "1" opens CourseDetailActivity. Any other value, including null,
            // opens CourseVideoDetailActivity.
            if ("1".equals(myAdapter.getDatas().get(position).getIsvideo())){
                Intent intent=new Intent(context,CourseDetailActivity.class);
                intent.putExtra("aid",myAdapter.getDatas().get(position).getAid());
                startActivity(intent);
            }else {
                Intent intent=new Intent(context,CourseVideoDetailActivity.class);
                intent.putExtra("aid",myAdapter.getDatas().get(position).getAid());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request. onFailure and the non-Success branch decrement it again,
        // so a failed page is not skipped.
        page+=1;
        initHttpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With page back at 1, onSuccess calls myAdapter.refresh instead of loadmore, which
        // replaces the rows.
        page=1;
        if (datas.size()!=0){
            datas.clear();
        }
        initHttpList();
    }
    /**
     * Fetches one page of 10 orders for the stored uid and access_token. Missing credentials are
     * sent as empty strings, and the server's reply decides what happens.
     */
    private void initHttpList(){
        String uid= SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token= SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.mineOrdersUrl, params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Both finish calls run because this handler serves both refresh and load-more and
                // does not track which one is pending.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // For example, a failed load-more for page 3 sets page back to 2, so the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (page>1){
                    page-=1;
                }
                UIHelper.ToastError(context,throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Reply envelope: getFlag decides success, getData holds a JSON array string
                    // of orders, and getErrcode and getMsg are read on failure.
                    ResultConsel model = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(model.getFlag())){
                        // A data string that is not a JSON array throws here, and the catch below
                        // reports it.
                        JSONArray jsonArray=new JSONArray(model.getData());
                        List<MineOrdersBean> list=new ArrayList<>();
                        // An empty first page clears the adapter, shows the empty-state footer and
                        // turns load-more off. An empty later page goes to the else branch
                        // instead: it appends nothing and, being shorter than 10, also ends
                        // paging.
                        if (jsonArray.length()==0&&page==1){
                            myAdapter.refresh(list);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            footerViewType.setVisibility(View.GONE);
                            for (int a = 0;a<jsonArray.length();a++){
                                list.add(JSON.parseObject(jsonArray.getJSONObject(a).toString(),MineOrdersBean.class));
                            }
                            // Page 1 replaces the adapter contents and later pages append to them,
                            // so a refresh never mixes old and new rows.
                            if (1==page){
                                myAdapter.refresh(list);
                            }else {
                                myAdapter.loadmore(list);
                            }
                            // A page shorter than the pagesize of 10 is taken as the last one. For
                            // example, 23 orders load as 10, 10 and 3, and the third page turns
                            // load-more off. If the total is an exact multiple of 10, one more
                            // request returns an empty page and is handled the same way.
                            if (jsonArray.length()<10){
                                //没有更多数据
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else {
                                // Turns load-more back on, because an earlier short page may have
                                // turned it off before this refresh.
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // Errcode 10086 clears the stored uid and access_token. After that, the
                        // pay buttons ask the user to log in.
                        if ("10086".equals(model.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        if (page>1){
                            page-=1;
                        }
                        ToastUtil.show(context,model.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context,e.toString());
                }finally {
                    // Runs on every outcome, including a parse exception, so neither the refresh
                    // nor the load-more indicator is left spinning.
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * Credentials are read on every click, even for the back and cancel buttons. The pay buttons
     * need both values to be non-empty. They close the dialog only after the payment request has
     * been started.
     */
    @Override
    public void onClick(View view) {
        String uid= SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token= SharedPreferencesUrls.getInstance().getString("access_token","");
        switch (view.getId()){
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.dialog_payType_alipayLayout:
                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                    show_alipay(uid, access_token);
                    if(dialog !=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.show(context,"请先登录您的账号");
                }
                break;
            case R.id.dialog_payType_wechatLayout:
                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                    show_wxpay(uid, access_token);
                    if(dialog !=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.show(context,"请先登录您的账号");
                }
                break;
            case R.id.dialog_payType_cancelLayout:
                if(dialog !=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
        }
    }
    // ============================ 以下为支付宝  =======================

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created again on each successful WeChat pre-order reply and registered before sendReq.
     */
    private IWXAPI api;

    /**
     * Asks the server for signed Alipay order info for osn. PayTask.pay then runs on a new thread
     * because it blocks until the Alipay flow ends, and its result string is posted to mHandler.
     */
    public void show_alipay(String uid,String access_token) {
        Toast.makeText(context, "正在调起支付宝支付...",
                Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("osn", osn);
        HttpHelper.get(context, Urls.alipayType, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel resultConsel= JSON.parseObject(s, ResultConsel.class);
                    // A reply without a flag makes getFlag return null, and the equals call throws
                    // into the catch below.
                    if (resultConsel.getFlag().equals("Success")){
                        final String payInfo = resultConsel.getData(); // 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MineOrdersActivity.this);
                                String result = alipay.pay(payInfo, true);
                                // what is set to SDK_PAY_FLAG so that handleMessage recognises the
                                // message. The raw result string travels in obj.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // A new thread is started for each payment attempt. Nothing joins it; the
                        // outcome arrives only through mHandler.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        ToastUtil.show(context,resultConsel.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    UIHelper.ToastError(context,e.toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context,throwable.toString());
            }
        });
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Parses the Alipay result string with PayResult. Status 9000 shows a success toast and
        // closes the screen. Status 8000 only shows a "result being confirmed" toast and leaves
        // the screen open. Any other status shows an error toast.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "恭喜您,支付成功",
                                Toast.LENGTH_SHORT).show();
                        scrollToFinishActivity();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "支付异常",
                                Toast.LENGTH_SHORT).show();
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
    public void show_wxpay(String uid,String access_token) {
        // Requests WeChat prepay parameters for osn from the server, copies them into a PayReq and
        // passes it to the WeChat app through IWXAPI. If WeChat is not installed or does not
        // support the API, only a toast is shown.
        Toast.makeText(context, "正在调起微信支付...",
                Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.add("osn", osn);
        HttpHelper.get(context, Urls.wxpayType, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel resultConsel= JSON.parseObject(s, ResultConsel.class);
                    if (resultConsel.getFlag().equals("Success")){
                        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER",false);
                        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                        // getString throws if any key is missing. The catch below then reports it
                        // and no payment request is sent.
                        JSONObject result_json=new JSONObject(resultConsel.getData());
                        PayReq request = new PayReq();
                        // Each field is copied unchanged from the server's JSON, because the
                        // server-supplied sign has to match these exact values.
                        request.appId = result_json.getString("appid");
                        request.packageValue = result_json.getString("package");
                        request.extData = "app data"; // optional
                        request.timeStamp = result_json.getString("timestamp");
                        request.partnerId = result_json.getString("partnerid");
                        request.prepayId = result_json.getString("prepayid");
                        request.nonceStr = result_json.getString("noncestr");
                        request.sign = result_json.getString("sign");
                        // The request is sent only when WeChat is installed and reports support
                        // for the open SDK API.
                        if(api.isWXAppInstalled() && api.isWXAppSupportAPI()){
                            api.sendReq(request);
                        }else{
                            Toast.makeText(context, "请下载最新版微信App", Toast.LENGTH_LONG).show();
                        }

                    }else{
                        ToastUtil.show(context,resultConsel.getMsg());
                    }
                }catch (Exception e){UIHelper.ToastError(context,e.toString());}
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context,throwable.toString());
            }
        });
    }
    //=================================== 以上为微信  ===============================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves through scrollToFinishActivity, the same exit as the back image, and
        // consumes the event. Other keys go to the default handling.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
