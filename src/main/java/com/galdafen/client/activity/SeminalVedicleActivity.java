/*
 * Shows a three-column grid of tip categories loaded from the server, with a header image button
 * above it and a footer below it. A pull-to-refresh, which init also starts once, clears the list
 * and calls initHttp. initHttp turns the GET response into TipsCate items and hands them to the
 * adapter. Each onResume also posts to the round-recommendation endpoint through initNum and keeps
 * the collections string from the first returned record. Both the header button and category taps
 * pass that string on to the next activity, and category taps need a stored uid and access token
 * or else send the user to login.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TipsCate;
import com.galdafen.client.model.TipsRoundRecBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 锦囊妙计分类
 */
public class SeminalVedicleActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 列表适配器
     */
    private BaseRecyclerAdapter<TipsCate> myAdapter;
    /**
     * 数据
     */
    private List<TipsCate> datas;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Inflated with no parent; footerViewType is the part inside it that is shown only when the
     * category list comes back empty.
     */
    private View footerView;
    private View footerViewType;
    /**
     * Stays empty until initNum gets at least one record back; it is passed on as the
     * "collections" extra.
     */
    private String collections = "";
    /**
     * Not bound by ButterKnife; the HeadView constructor assigns it.
     */
    private ImageView imageBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_seminal_vesicle);
        // Must run before init, which uses every bound view.
        ButterKnife.bind(this);
        context = this;
        // Created before init because the adapter is built around this same list.
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        this.loadingDialog = new LoadingDialog(this.context);
        // The user cannot close the dialog, so only the request callbacks in initNum dismiss it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        backImage.setImageResource(R.drawable.black_back_icon);
        backImage.setPadding(20, 20, 20, 20);
        titleText.setText("锦囊妙计");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        // Starts a refresh that reaches onRefresh and from there initHttp, which is how the
        // categories are first loaded.
        refreshLayout.autoRefresh();
        myAdapter = new BaseRecyclerAdapter<TipsCate>(datas, R.layout.item_smonal_vedicle, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final TipsCate model, int position) {
                // The icon path from the server is relative, so the host is prefixed to it.
                holder.image(SeminalVedicleActivity.this.context, R.id.item_seminal_vedicle_headimage, Urls.host + model.getCate_icon_new());
                holder.text(R.id.item_seminal_vedicle_titleText, model.getTitle());
            }
        };
        if (recyclerView instanceof RecyclerView) {
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
            // Constructing HeadView assigns imageBtn, and initListener registers a click on it
            // next, so the header must be built first.
            recyclerView.addHeaderView(new HeadView(this.context));
        }
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        backImage.setOnClickListener(this);
        imageBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image and the header button share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_seminal_vesicleHead_imageBtn:
                Intent intent = new Intent(context, RandomRecommendActivity.class);
                // Carries whatever initNum has stored so far, which is the empty string if no
                // request has succeeded yet.
                intent.putExtra("collections", collections);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so collections is fetched again after
        // returning from another screen.
        initNum();
    }

    private void initNum() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        // Credentials are sent only when non-empty, so a logged-out user's request goes without
        // them.
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        HttpHelper.post(this.context, Urls.tipsRoundRec, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The isShowing check avoids calling show on a dialog that is already visible.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        if (datas.size() != 0) {
                            datas.clear();
                        }
                        // Only the first record is read, for its collections value. This path
                        // dismisses and returns early, and every other path falls through to the
                        // dismiss below.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            TipsRoundRecBean bean = JSON.parseObject(jsonObject.toString(), TipsRoundRecBean.class);
                            collections = bean.getCollections();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            return;
                        }
                    } else {
                        // A flag other than "Success" shows the server's message.
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                }
                // Reached on a non-success flag, an empty array or a parse exception, which is
                // swallowed silently.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a network failure the dialog is closed first, then the throwable's text is
                // shown.
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // All categories arrive in one response, so load-more is switched off and its footer
        // hidden as soon as it fires.
        this.refreshLayout.setLoadmoreFinished(true);
        this.refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Both datas and the adapter's list are cleared and the grid is notified, so it empties
        // while the new request runs.
        if (datas.size() != 0) {
            datas.clear();
            this.myAdapter.getDatas().clear();
            this.myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // Both the uid and the token must be non-empty, or the user is sent to login.
        if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }
        // Position 0 is the header view, so grid position p maps to datas index p-1; for example,
        // position 3 opens the category at index 2.
        if (position != 0) {
            Intent intent = new Intent(context, TipsListActivity.class);
            intent.putExtra("cate_id", myAdapter.getDatas().get(position - 1).getId());
            intent.putExtra("tips_id", "");
            intent.putExtra("collections", collections);
            startActivity(intent);
        }
    }

    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams requestParams = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            requestParams.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            requestParams.put("access_token", access_token);
        }
        HttpHelper.get(this.context, Urls.tipsCate, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        if (datas.size() != 0) {
                            datas.clear();
                        }
                        // An empty array shows the footer's empty-state view and disables
                        // load-more. Otherwise that view is hidden and each element is parsed into
                        // a TipsCate.
                        if (jsonArray.length() == 0) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(index);
                                TipsCate data = JSON.parseObject(jsonObject.toString(), TipsCate.class);
                                datas.add(data);
                            }
                        }
                        myAdapter.refresh(datas);
                    } else {
                        // When errcode equals "10086", the stored uid and token are cleared, so
                        // later requests go without them and item taps redirect to login.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure shows the exception text.
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every success callback, even after a parse exception, so the
                    // refresh and load-more indicators never stay spinning.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the swipe-back finish instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class HeadView extends RelativeLayout {
        private Context mContext;

        public HeadView(Context context) {
            super(context);
            mContext = context;
            inflate(context, R.layout.ui_seminal_vesicle_head, this);
            // Assigns the outer activity's imageBtn field, which initListener relies on.
            imageBtn = (ImageView) this.findViewById(R.id.ui_seminal_vesicleHead_imageBtn);
            //重新计算button的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageBtn.getLayoutParams();
            int width = DensityUtil.getWindowWidth(SeminalVedicleActivity.this);
            // The button height is three tenths of the window width; for example, a width of 1080
            // gives 324. The cast requires a LinearLayout parent in the header layout.
            layoutParams.height = width * 3 / 10;
            imageBtn.setLayoutParams(layoutParams);
        }
    }
}
