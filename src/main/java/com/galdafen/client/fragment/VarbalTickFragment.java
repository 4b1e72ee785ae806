/*
 * Shows a pull-to-refresh list of categories below a header that holds a banner carousel and a
 * search entry, and each row shows its child categories twice, as tags and as a grid.
 * onActivityCreated prepares the lists and the banner height, then init builds the adapter, header
 * and footer, wires the listeners, starts a refresh and requests banners. A refresh calls
 * initHttp, whose response replaces the rows, while initBannerHttp fills bannerDatas and hands
 * them to initBanner. Search needs a stored uid and access_token and a non-zero vip_days,
 * otherwise a login screen or an overlay appears; the overlay button asks the host activity,
 * through FragmentInteraction, to change page.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.MainSearchActivity;
import com.galdafen.client.activity.VerbalTrickListActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyGridView;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.BannerBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VarbalTrickBean;
import com.galdafen.client.model.VarbalTrickChildBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.UtilAnim;
import com.galdafen.client.util.UtilBitmap;
import com.galdafen.client.util.UtilScreenCapture;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 妙语连珠
 */
public class VarbalTickFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    /**
     * Holds the category rows plus one HeadView header and the footerView footer.
     */
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    /**
     * Bound in onCreateView and set back to null by unbinder in onDestroyView, which is why the
     * network callbacks check it for null before use.
     */
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Overlay opened by clickPopupWindow and closed by clickClosePopupWindow; popupWindowBack is
     * drawn behind it as its backdrop.
     */
    @BindView(R.id.ui_refresh_list_popupWindow)
    RelativeLayout popupWindow;
    @BindView(R.id.ui_refresh_list_back)
    ImageView popupWindowBack;
    @BindView(R.id.ui_refresh_list_dialogBtn)
    Button dialogBtn;
    @BindView(R.id.ui_refresh_list_closeBtn)
    ImageView closeBtn;

    private View mRootView;

    private Context context;

    private Activity mActivity;

    private LoadingDialog loadingDialog;

    /**
     * Built in init over datas; each successful category response passes a newly built list to its
     * refresh.
     */
    private BaseRecyclerAdapter<VarbalTrickBean> myAdapter;

    private List<VarbalTrickBean> datas;

    /**
     * footerView is added to the list once, and footerViewType inside it is visible only when the
     * latest category response held no rows.
     */
    private View footerView;
    private View footerViewType;

    /**
     * 顶部banner
     */
    private RelativeLayout galleryLayout;
    /**
     * Assigned by the HeadView constructor, so these stay null until init adds the header;
     * initListener and initBanner depend on that having happened first.
     */
    private MyPagerGalleryView gallery;
    private LinearLayout pointLayout;
    private LinearLayout searchLayout;
    private LinearLayout searchBtn;

    /**
     * Computed in onActivityCreated before init so HeadView can size the banner; for example a
     * 1080 px wide window gives 1080 * 2 / 5 = 432, and integer division drops any remainder.
     */
    private int bannerViewHeight = 0;

    /**
     * Cleared and refilled on each successful banner response; the carousel click listener indexes
     * into it by the same position used for imageStrs.
     */
    private List<BannerBean> bannerDatas;

    private String[] imageStrs;
    /**
     * Placeholder drawable passed to the gallery in both branches of initBanner.
     */
    private int[] imageId = {R.drawable.banner_loading,};

    /**
     * 事件监听者
     */
    private FragmentInteraction listterner;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment returns this view itself, so it is inflated without attaching to container.
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and mActivity both refer to the host activity; clickPopupWindow casts context
        // back to Activity for the screen capture.
        context = getActivity();

        mActivity = getActivity();

        // Both lists must exist before init, since the adapter is built over datas and banner
        // responses add to bannerDatas.
        datas = new ArrayList<>();
        bannerDatas = new ArrayList<>();

        //banner高度为屏幕宽度的2/5
        bannerViewHeight = DensityUtil.getWindowWidth(mActivity) * 2 / 5;

        init();
    }

    /**
     * Order matters here: the header must be added before initListener runs, because searchLayout
     * and searchBtn exist only once HeadView is constructed.
     */
    private void init() {
        // The loading dialog cannot be dismissed by the user, so only the banner request callbacks
        // close it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The fragment is passed as the item click listener, and its onItemClick has an empty
        // body; navigation comes from the tag and grid listeners set inside each row.
        myAdapter = new BaseRecyclerAdapter<VarbalTrickBean>(datas, R.layout.item_varbal_trick_classify, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, VarbalTrickBean model, int position) {

                // Each bind creates new tag and grid adapters over the same child_arr, so a
                // position from either view maps to the same child category.
                final VarbalTrickBean bean = model;

                TagFlowLayout flowLayout = (TagFlowLayout) holder.itemView.findViewById(R.id.item_varbalTrick_classify_flowlayout);
                MyGridView gridView = (MyGridView) holder.itemView.findViewById(R.id.item_varbalTrick_classify_myGridView);

                // text
                holder.text(R.id.item_varbalTrick_classify_titleText, bean.getCat_name());
                holder.text(R.id.item_varbalTrick_classify_subheadText, bean.getCat_desc());

                // Each tag is a TextView showing the child's cat_name, inflated against flowLayout
                // without being attached to it.
                TagAdapter adapter = new TagAdapter<VarbalTrickChildBean>(bean.getChild_arr()) {
                    @Override
                    public View getView(FlowLayout parent, int position, VarbalTrickChildBean o) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_varbal_trick_tag, flowLayout, false);
                        tv.setText(o.getCat_name());
                        return tv;
                    }
                };
                flowLayout.setAdapter(adapter);
                adapter.notifyDataChanged();

                // set event
                flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // 跳转
                        Intent intent = new Intent(context, VerbalTrickListActivity.class);
                        // These extras open a category listing rather than a search: isSearch
                        // false, the child's cat_id and cat_name, and empty keywords.
                        intent.putExtra("isSearch", false);
                        intent.putExtra("cat_id", bean.getChild_arr().get(position).getCat_id());
                        intent.putExtra("cat_name", bean.getChild_arr().get(position).getCat_name());
                        intent.putExtra("keywords", "");
                        startActivity(intent);
                        return false;
                    }
                });

                // The grid path sends the same four extras as the tag path, so both open the same
                // listing for a given child.
                GridViewAdapter adapter0 = new GridViewAdapter(context);
                adapter0.setDatas(bean.getChild_arr());

                gridView.setAdapter(adapter0);
                adapter0.notifyDataSetChanged();

                // set event
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 跳转
                        Intent intent = new Intent(context, VerbalTrickListActivity.class);
                        intent.putExtra("isSearch", false);
                        intent.putExtra("cat_id", bean.getChild_arr().get(position).getCat_id());
                        intent.putExtra("cat_name", bean.getChild_arr().get(position).getCat_name());
                        intent.putExtra("keywords", "");
                        startActivity(intent);
                    }
                });
            }
        };


        //底部变量
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        // Looked up once here; initHttp shows or hides it after every successful response.
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type); //底部的操作类型


        if (recyclerView instanceof RecyclerView) {
            // set layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // Constructing HeadView for the header also fills the fragment's header fields and
            // sizes the banner from bannerViewHeight.
            recyclerView.setAdapter(myAdapter);
            //添加头部与底部
            recyclerView.addHeaderView(new HeadView(context));
            recyclerView.addFooterView(footerView);

        }

        // Rows arrive through onRefresh, which calls initHttp once this refresh runs.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新

        // 设置事件
        initListener();

        // The banner request runs apart from the list refresh and is the one that shows the
        // loading dialog.
        initBannerHttp();
    }

    private void initListener() {
        // searchLayout and searchBtn come from the header and both lead to the same login and vip
        // checks in onClick.
        searchLayout.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        dialogBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_verbalTrickHeader_searchLayout:
            case R.id.frag_verbalTrickHeader_searchBtn: {
                //判断权限
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) { //未登录
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                    return;
                }

                //是否有权限
                String vip_days = SharedPreferencesUrls.getInstance().getString("vip_days", "");
                if (vip_days == null || "".equals(vip_days) || "0".equals(vip_days)) {
                    //弹出提示权限设置
                    clickPopupWindow();
                    return;
                }

                //跳转搜索列表界面
                Intent intent = new Intent(context, MainSearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            ;
            break;

            case R.id.ui_refresh_list_dialogBtn: {
                // 切换页面
                listterner.onChangePageListterner();
                clickClosePopupWindow();
            }
            ;
            break;

            case R.id.ui_refresh_list_closeBtn: {
                clickClosePopupWindow();
            }
            ;
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load more sends no request: it marks loading finished and hides the footer, so the list
        // holds only what one category response returns.
        refreshLayout.setLoadmoreFinished(true);
        refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initHttp();
    }

    private void initHttp() {
        // Credentials are added only when non-empty, so a logged-out user still requests
        // categories, just without them.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }

        HttpHelper.get(context, Urls.verbalCate, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both refresh and load-more are finished so the indicator stops after a network
                // error; the error text is then shown.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Every success disables load more before parsing, as onLoadmore does.
                if (refreshLayout != null) {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                }

                try {
                    ResultConsel conCel = JSON.parseObject(responseString, ResultConsel.class);

                    if ("Success".equals(conCel.getFlag())) {
                        // data holds a JSON array string; each element is re-serialized and parsed
                        // into a VarbalTrickBean in server order.
                        JSONArray dataArray = new JSONArray(conCel.getData());

                        List<VarbalTrickBean> new_list = new ArrayList<>();

                        // An empty result shows the footer type view and clears the rows shown.
                        if (dataArray.length() == 0) {

                            footerViewType.setVisibility(View.VISIBLE);
                            myAdapter.refresh(new_list);
                        } else {

                            footerViewType.setVisibility(View.GONE);

                            for (int i = 0; i < dataArray.length(); i++) {
                                VarbalTrickBean bean = JSON.parseObject(dataArray.getJSONObject(i).toString(), VarbalTrickBean.class);

                                new_list.add(bean);
                            }

                            myAdapter.refresh(new_list);
                        }

                    } else {
                        // When errcode is "10086", the stored uid and access_token are blanked, so
                        // the next search tap sends the user to log in; the server message is
                        // shown either way.
                        if ("10086".equals(conCel.getErrcode())) { //清空用户基本信息
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }

                        ToastUtil.show(context, conCel.getMsg());
                    }

                } catch (Exception e) {
                    // A parse failure is only shown as an error toast, and the rows already
                    // displayed stay as they were.
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Ends the refresh whether parsing succeeded, threw, or the flag was not
                    // Success.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

            }
        });

    }

    /**
     * 初始化banner图
     */
    private void initBannerHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        // Asks the server for 6 banners.
        params.put("num", 6);// 调取数量
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }

        HttpHelper.get(context, Urls.bannerUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

                // The dialog is shown only if it is not already showing.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel conCel = JSON.parseObject(responseString, ResultConsel.class);

                    if ("Success".equals(conCel.getFlag())) {
                        JSONArray dataArray = new JSONArray(conCel.getData());
                        BannerBean bannerBean;

                        // Clearing first keeps a repeated banner request from listing entries
                        // twice.
                        if (bannerDatas.size() != 0) {
                            bannerDatas.clear();
                        }

                        for (int i = 0; i < dataArray.length(); i++) {
                            bannerBean = JSON.parseObject(dataArray.getJSONObject(i).toString(), BannerBean.class);
                            bannerDatas.add(bannerBean);
                        }

                        //显示
                        initBanner();

                    } else {
                        // With a non-Success flag the carousel is not started and only the server
                        // message is shown.
                        ToastUtil.show(context, conCel.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }

                // Placed after the try so the dialog also closes when parsing throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * Needs the header already built, since gallery and pointLayout are assigned by HeadView.
     */
    private void initBanner() {
        // 设置轮播
        if (bannerDatas == null || bannerDatas.isEmpty()) {
            // With no banners the gallery gets no image URLs, only the placeholder drawable, and
            // an interval of 0 instead of the 3000 used below; no click listener is set in this
            // branch.
            gallery.start(context, null, imageId, 0, pointLayout, R.drawable.xml_round_orange_grey_sel, R.drawable.xml_round_grey_icon);
        } else {
            // imageStrs is filled in bannerDatas order, so gallery index i and bannerDatas.get(i)
            // describe the same banner.
            imageStrs = new String[bannerDatas.size()];
            for (int i = 0; i < bannerDatas.size(); i++) {
                imageStrs[i] = bannerDatas.get(i).getAd_file();
            }

            gallery.start(context, imageStrs, imageId, 3000, pointLayout, R.drawable.xml_round_orange_grey_sel, R.drawable.xml_round_grey_icon);

            //添加点击事件
            gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The tapped banner's app type, app id and link are passed to
                    // UIHelper.bannerGoAct, which decides where to go.
                    UIHelper.bannerGoAct(context, bannerDatas.get(index).getApp_type(),
                            bannerDatas.get(index).getApp_id(), bannerDatas.get(index).getAd_link());
                }
            });

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; a network callback arriving after this finds refreshLayout
        // null.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment cannot be attached to an activity that does not implement
        // FragmentInteraction.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * Contract for the host activity; onChangePageListterner is called when the overlay's dialog
     * button is pressed.
     */
    public interface FragmentInteraction {
        void onChangePageListterner();
    }

    /**
     * Per-row grid adapter over child categories; a recycled convertView is reused and only its
     * text is reset.
     */
    private class GridViewAdapter extends BaseViewAdapter<VarbalTrickChildBean> {

        private LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new cell is inflated only when no view is offered for reuse.
                convertView = inflater.inflate(R.layout.item_varbal_trick_classify_gridview, null);
            }

            TextView t = BaseViewHolder.get(convertView, R.id.item_varbalTrick_classify_tagText);
            t.setText(getDatas().get(position).getCat_name());
            return convertView;
        }
    }


    /**
     * Header view that inflates its layout into itself and assigns the fragment's gallery,
     * pointLayout, searchLayout and searchBtn fields.
     */
    protected class HeadView extends RelativeLayout {

        public HeadView(Context context) {
            super(context);
            inflate(context, R.layout.frag_varbal_trick_header, this);

            galleryLayout = (RelativeLayout) findViewById(R.id.frag_verbalTrickHeader_galleryLayout);
            gallery = (MyPagerGalleryView) findViewById(R.id.frag_verbalTrickHeader_gallery);
            pointLayout = (LinearLayout) findViewById(R.id.frag_verbalTrickHeader_pointLayout);
            searchLayout = (LinearLayout) findViewById(R.id.frag_verbalTrickHeader_searchLayout);
            searchBtn = (LinearLayout) findViewById(R.id.frag_verbalTrickHeader_searchBtn);

            //布局
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) galleryLayout.getLayoutParams();
            // The cast requires galleryLayout's parent to be a LinearLayout; the height comes from
            // bannerViewHeight, which must already be set.
            linearParams.height = bannerViewHeight;
            galleryLayout.setLayoutParams(linearParams);
        }

    }


    /**
     * Uses a capture of the current screen as the overlay backdrop, then animates the overlay in.
     */
    private void clickPopupWindow() {
        //当前窗口背景
        Bitmap mBitmap = UtilScreenCapture.getDrawing((Activity) context);
        // When the capture succeeds it is shown, blurred and tinted; otherwise the backdrop falls
        // back to a plain translucent colour.
        if (mBitmap != null) {
            //背景图
            popupWindowBack.setImageBitmap(mBitmap);//绘制背景图

            //给遮罩层添加高斯模糊效果
            UtilBitmap.blurImageView(context, popupWindowBack, 6, 0xAA000000);

        } else { //如果获取不到
            popupWindowBack.setBackgroundColor(0x77000000);  //设置背景灰色
        }

        // 动画显示dialogLayout
        UtilAnim.showToUp(popupWindow, popupWindowBack);
    }

    //关闭弹出框
    private void clickClosePopupWindow() {
        //动画隐藏dialogLayout
        UtilAnim.hideToDown(popupWindow, popupWindowBack);
    }

}
