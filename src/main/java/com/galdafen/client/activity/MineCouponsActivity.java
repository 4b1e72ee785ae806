/*
 * Shows the signed-in user's coupons in a paged list filtered by status, lets the user redeem a
 * coupon code and shows a tips dialog. onCreate binds views and then calls init, which builds the
 * adapter and footer and adds a header view whose constructor assigns the redeem box, buttons and
 * status tabs to fields of this activity. initListener runs after the header is added because it
 * uses those fields. The shared fields type and page drive every list request: the status tabs and
 * a successful redemption set type and call onRefresh, which sets page to 1, while load-more
 * increments page and rolls it back on failure. Each request sends uid and access_token from
 * SharedPreferencesUrls, and a separate count request fills in the tab labels.
 */
package com.galdafen.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.MineCouponsBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的优惠券
 */
public class MineCouponsActivity  extends SwipeBackActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener{
    /**
     * Filled by the generated binding when ButterKnife.bind(this) runs in onCreate, so it must not
     * be used before that.
     */
    @BindView(R.id.ui_main_backImage)
    ImageView BackImage;
    @BindView(R.id.ui_main_titleText)
    TextView TitleText;

    Unbinder unbinder;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Context context;
    private PopupWindow popupwindow;//弹出popupwindow

    private MyPagerGalleryView gallery;//顶部轮播
    private LinearLayout pointLayout;//轮播点布局
    private RelativeLayout galleryLayout;

    private LoadingDialog loadingDialog;//进度条

    private View mRootView;//最外层布局

    private BaseRecyclerAdapter<MineCouponsBean> myAdapter;
    private View footerView;
    private View footerViewType;

    private List<MineCouponsBean> datas;


    /**
     * Sent as the "type" parameter of each list request; it is changed only by the three status
     * tabs and after a successful redemption.
     */
    private String type="1";//获取优惠券的类型 1. 未用 2. 已用 3. 过期
    /**
     * Starts at 1 and goes back to 1 on every refresh; load-more adds one, and a failed or
     * unparsable response takes it back down, never below 1.
     */
    private int page = 1;  //当前页码数

    private Button IknowButton;//我知道了按钮
    private Dialog dialog;

    /**
     * Assigned in the HeadView constructor rather than by ButterKnife, so it stays null until init
     * adds the header.
     */
    private EditText CouponNumEdit;//优惠券编号输入框
    private Button CouponBtn;//兑换优惠券按钮
    private ImageView CouponTip;//优惠券说明图标

    private TextView CouponNo;//未使用优惠券按钮
    private TextView CouponUsed;//已使用优惠券按钮
    private TextView CouponOver;//已过期优惠券按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_mine_coupons);

        // Must come before init, which uses TitleText, refreshLayout and recyclerView.
        ButterKnife.bind(this);

        context = this;

        // Created before init because this list is handed to the adapter there.
        datas = new ArrayList<>();

        init();

    }


    private void init() {

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        TitleText.setText("我的优惠券");

        // Built once and reused by show_tips; IknowButton is looked up inside its content view,
        // not the activity layout.
        dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_tips, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        IknowButton= (Button)view.findViewById(R.id.dialog_Confirm_sureButton);



        // 设置myAdapter
        myAdapter = new BaseRecyclerAdapter<MineCouponsBean>(datas, R.layout.item_mine_coupon_view, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MineCouponsBean model, int position) {

                // Each row shows only the bean's price, name and date strings.
                holder.text(R.id.item_mine_coupon_contentView_priceview, model.getPrices());
                holder.text(R.id.item_mine_coupon_contentView_titleview, model.getName());
                holder.text(R.id.item_mine_coupon_contentView_datesview, model.getDates());

            }
        };

        // Inflated with no parent; footerViewType inside it is shown only when the first page
        // comes back empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the refresh that leads to onRefresh, which loads page 1 of the current type.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            // A grid with a single column, which makes a plain vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);

            // Creating HeadView assigns CouponNumEdit, CouponBtn, CouponTip and the three tab
            // views, which initListener then uses.
            recyclerView.addHeaderView(new HeadView(context));
            recyclerView.addFooterView(footerView);
        }

        // Loads the per-status counts into the tab labels and shows the loading dialog while it
        // runs.
        initHttpCouponsNum();

        // Must stay after addHeaderView, or the header fields it sets listeners on would still be
        // null.
        initListener();
    }

    private void initListener() {
        BackImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        CouponBtn.setOnClickListener(this);
        CouponTip.setOnClickListener(this);

        CouponNo.setOnClickListener(this);
        CouponUsed.setOnClickListener(this);
        CouponOver.setOnClickListener(this);

        IknowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Activity views, header views and the dialog button all share this listener and are told
        // apart by id.
        switch (view.getId()) {
            case R.id.ui_main_backImage://返回
                scrollToFinishActivity();
                break;
            case R.id.dialog_Confirm_sureButton://我知道了
                // The animation is set before dismiss so the closing transition uses it.
                if (dialog.isShowing()) {
                    //设置dialog的动画效果
                    dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    dialog.dismiss();
                }
                break;

            case R.id.ui_mine_coupon_Btn://兑换优惠券按钮
                // Only a completely empty entry is rejected; surrounding spaces are not trimmed
                // and are sent as typed.
                String CouponNum = CouponNumEdit.getText().toString();
                if (CouponNum == null || "".equals(CouponNum)) {
                    ToastUtil.show(context, "请输入优惠券编号");
                }else{
                    initCheckCouponNum(CouponNum);
                }
                break;
            case R.id.ui_mine_coupon_tip://优惠券说明图标
                show_tips();
                break;

            // Each tab sets its type, colours itself red and the other two 0xff333333, then
            // reloads from page 1; for example, tapping "used" sends type "2" with page 1.
            case R.id.ui_mine_coupon_no://未使用优惠券按钮
                type="1";
                CouponNo.setTextColor(Color.RED);
                CouponUsed.setTextColor(0xff333333);
                CouponOver.setTextColor(0xff333333);
                onRefresh(null);
                break;
            case R.id.ui_mine_coupon_used://已使用优惠券按钮
                type="2";
                CouponNo.setTextColor(0xff333333);
                CouponUsed.setTextColor(Color.RED);
                CouponOver.setTextColor(0xff333333);
                onRefresh(null);
                break;
            case R.id.ui_mine_coupon_over://已过期优惠券按钮
                type="3";
                CouponNo.setTextColor(0xff333333);
                CouponUsed.setTextColor(0xff333333);
                CouponOver.setTextColor(Color.RED);
                onRefresh(null);
                break;
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Raised before the request; the response handlers lower it again if the page cannot be
        // loaded.
        page++;
        initHttpList();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The tabs call this with null, which is fine because the argument is not read.
        page = 1;
        initHttpList();
    }

    /**
     * 验证优惠券
     */
    private void initCheckCouponNum(String CouponNum) {

        // Falls back to an empty string when nothing is stored, and the request is still sent.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");    //获得当前登录人的帐号
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");
        //创建RequestParams参数对象，添加所需参数
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token",access_token);
        params.put("codenum", CouponNum);


        // 发送请求
        HttpHelper.post(context, Urls.mineCouponsPostUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // The activity has a single loading dialog, so only its title changes between
                // requests.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在验证");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
                try {
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);

                    // After a successful redemption the list switches to the unused tab, reloads
                    // page 1, refreshes the counts and clears the input box.
                    if("Success".equals(consel.getFlag())){

                        type="1";
                        CouponNo.setTextColor(Color.RED);
                        CouponUsed.setTextColor(0xff333333);
                        CouponOver.setTextColor(0xff333333);
                        onRefresh(null);

                        initHttpCouponsNum();

                        CouponNumEdit.setText("");//清空优惠券输入框

                        ToastUtil.show(context, consel.getMsg());

                    }else{

                        ToastUtil.show(context, consel.getMsg());

                    }
                } catch (Exception e) {

                }

                // Placed after the try so the dialog closes even when parsing throws.
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Network failures show the throwable's text rather than a server message.
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    /**
     * 分页获取我的优惠券
     */
    private void initHttpList() {

        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");    //获得当前登录人的帐号

        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");

        //创建RequestParams参数对象，添加所需参数
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token",access_token);
        params.put("type",type);
        // pagesize matches the 10 used below to decide whether this was the last page.
        params.put("page", page);
        params.put("pagesize", 10);

        // 发送请求
        HttpHelper.get(context, Urls.mineCouponsUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
                try {

                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);

                    if("Success".equals(consel.getFlag())){

                        // data holds a JSON array string; each element is written back out as text
                        // and parsed by fastjson into a MineCouponsBean.
                        JSONArray tempArray = new JSONArray(consel.getData());
                        List<MineCouponsBean> groupDatas = new ArrayList<MineCouponsBean>();

                        // An empty first page shows the "no data" footer, stops load-more and
                        // clears the adapter with an empty list. An empty later page goes to the
                        // else branch, adds nothing and stops load-more because 0 is less than 10.
                        if (tempArray.length() == 0 && page == 1) {

                            /*
                             * 暂无数据需要做的事情
                             */
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);//主动调用方法，标记完成后再上拉不会加载下一页
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);//隐藏页脚的布局显示
                            myAdapter.refresh(groupDatas);

                        } else {

                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < tempArray.length(); i++) {
                                groupDatas.add(JSON.parseObject(tempArray.getJSONObject(i).toString(), MineCouponsBean.class));
                            }
                            // Page 1 replaces the adapter contents, and later pages are appended.
                            if (1 == page) {
                                myAdapter.refresh(groupDatas);

                            } else {
                                myAdapter.loadmore(groupDatas);

                            }

                            // For example, 7 rows means this is the last page, so load-more stops
                            // and a toast says everything is loaded. Exactly 10 rows keeps
                            // load-more on, and an empty next page then ends it.
                            if(tempArray.length() < 10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);//隐藏页脚的布局显示

                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);//取消完成状态，上拉时可以加载下一页
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);//显示页脚的布局显示

                            }
                        }

                    } else {

                        // When errcode is "10086", the stored uid and access_token are cleared
                        // before the message is shown.
                        if("10086".equals(consel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }

                        ToastUtil.show(context, consel.getMsg());

                    }
                } catch(Exception e) {
                    // A parse failure lowers the page number so the next load-more asks for the
                    // same page again.
                    if (page > 1) {
                        page--;
                    }
                } finally {
                    // Both the refresh and load-more indicators are ended on every path through
                    // onSuccess.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                // Network failure gets the same rollback as a parse failure.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    /**
     * 获取优惠券数量
     */
    private void initHttpCouponsNum() {

        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");    //获得当前登录人的帐号

        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");

        //创建RequestParams参数对象，添加所需参数
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token",access_token);

        // 发送请求
        HttpHelper.get(context, Urls.mineCouponsNumUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("获取数据");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
                try {
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);

                    if("Success".equals(consel.getFlag())){
                        // data is an object holding the nouse, hasuse and pastdue counts; for
                        // example, nouse 3 gives "未使用(3)". A missing key throws here, and the
                        // empty catch leaves the labels as they were.
                        JSONObject temp = JSON.parseObject(consel.getData());
                        CouponNo.setText("未使用("+temp.get("nouse").toString()+")");
                        CouponUsed.setText("已使用("+temp.get("hasuse").toString()+")");
                        CouponOver.setText("已过期("+temp.get("pastdue").toString()+")");
                    }else{
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                }

                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }
        });

    }

    /**
     * 优惠券说明按钮
     */
    public void show_tips(){

            // Shows the dialog only when it is not already open, so repeated taps do not reopen
            // it.
            if(dialog!=null){
                if(!dialog.isShowing()){

                    Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                    // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
                    p.width = (int) (d.getWidth() * 0.8); //宽度为屏幕宽度*0.8
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //去掉黑色线框
                    dialog.getWindow().setAttributes(p); //设置生效

                    //设置dialog显示的动画效果
                    dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

                    dialog.show();
                }
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the swipe-back finish and consumes the event, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by the implemented interface; it does nothing.
     */
    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * An inner class because its constructor writes into the outer activity's fields.
     */
    private class HeadView extends RelativeLayout {

        private Context mContext;

        public HeadView(Context context) {
            super(context);
            mContext = context;
            // Attaches the layout to this view, so the lookups below search only the header.
            inflate(context, R.layout.ui_mine_coupons_header, this);

            CouponNumEdit=(EditText)findViewById(R.id.ui_mine_coupon_NumEdit);//优惠券编号输入框
            CouponBtn=(Button)findViewById(R.id.ui_mine_coupon_Btn);//兑换优惠券按钮
            CouponTip=(ImageView)findViewById(R.id.ui_mine_coupon_tip);//优惠券说明图标

            CouponNo=(TextView)findViewById(R.id.ui_mine_coupon_no);//未使用优惠券按钮
            CouponUsed=(TextView)findViewById(R.id.ui_mine_coupon_used);//已使用优惠券按钮
            CouponOver=(TextView)findViewById(R.id.ui_mine_coupon_over);//已过期优惠券按钮
        }
    }
}
