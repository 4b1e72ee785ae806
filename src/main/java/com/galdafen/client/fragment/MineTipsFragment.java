/*
 * Shows the user's collected tips as a pull-to-refresh list that loads in pages. onCreateView
 * inflates and binds the views. onActivityCreated creates the data list and then builds the
 * adapter and footer, starts an automatic refresh and registers this fragment as the refresh
 * listener. onRefresh and onLoadmore set the page counter and call initHttpList. That method's
 * callback either replaces the rows (page 1) or appends them, and then decides whether more pages
 * can be loaded. The page counter is shared by the listeners and the callback, and the callback
 * steps it back when a later page fails.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.MineTipsBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 收藏的贴士列表
 */
public class MineTipsFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, OnRefreshLoadmoreListener{

    /**
     * Host activity, set in onActivityCreated and used to inflate the footer, make the HTTP call
     * and show toasts.
     */
    private Context context;
    private View mRootView;

    private LoadingDialog loadingDialog;
    private BaseRecyclerAdapter<MineTipsBean> myAdapter;
    /**
     * Handed to the adapter when it is constructed, and emptied by onRefresh before page 1 is
     * fetched again.
     */
    private List<MineTipsBean> datas;

    private RelativeLayout galleryLayout;
    private MyPagerGalleryView gallery;
    private LinearLayout pointLayout;
    /**
     * footerView is attached below the list. footerViewType inside it is shown only when the first
     * page comes back empty, and it is hidden as soon as rows arrive.
     */
    private View footerView;
    private View footerViewType;

    /**
     * One-based page number sent with each request. onRefresh resets it to 1, and onLoadmore
     * increments it before requesting. A failed later page steps it back so that the same page is
     * requested again.
     */
    private int page = 1;

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain both ids bound below, because the binding looks them up as
        // required views.
        mRootView = inflater.inflate(R.layout.frag_mine_course, container, false);
        // Binding has to happen here, before init runs in onActivityCreated, because init uses
        // recyclerView and refreshLayout.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Created before init because init passes it to the adapter.
        datas = new ArrayList<>();
        init();
    }

    /**
     * Builds the adapter from a copy of datas, adds the footer and registers the
     * refresh listener. Runs once per onActivityCreated.
     */
    private void init() {
        // Each row shows the tip author's nickname and the tip text.
        myAdapter=new BaseRecyclerAdapter<MineTipsBean>(datas,R.layout.item_mine_tips_view,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MineTipsBean model, int position) {
                holder.text(R.id.item_mine_tips_contentView_nicknameview, model.getNickname());
                holder.text(R.id.item_mine_tips_contentView_tips_contentview, model.getTips_content());
            }
        };
        // Inflated with no parent so that addFooterView can attach it to the list later.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first load through the refresh layout, so the refresh header is shown while
        // page 1 is fetched.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            // A one-column vertical grid, which lays the rows out as a single vertical list.
            GridLayoutManager manager = new GridLayoutManager(context, 1);
            manager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }
    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request so the callback knows which page it asked for. For
        // example, after page 1 has loaded, the first load-more requests page 2.
        page++;
        initHttpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the callback replace the adapter's rows instead of appending to
        // them.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        initHttpList();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call recyclerView and refreshLayout are null, so the callback checks
        // refreshLayout for null before finishing the indicators.
        unbinder.unbind();
    }

    /**
     * 请求数据
     */
    private void initHttpList() {
        // A missing value is sent as an empty string, the default passed to getString.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // Type 4 sets this request apart from MineVideoFragment's call to the same URL, which
        // sends type 2.
        params.put("type", "4");
        params.put("page", page);
        // The page size of 10 must match the 10 that the callback uses to detect the last page.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.mineCollectUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // For example, if page 3 fails, page drops back to 2 and the next load-more
                // requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    // Both indicators are finished because the request may have been started by a
                    // refresh or by a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The reply's flag decides success, and its data field holds the rows as JSON
                    // array text.
                    ResultConsel bean = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(bean.getFlag())) {
                        JSONArray jsonArray = new JSONArray(bean.getData());
                        List<MineTipsBean> datamodel = new ArrayList<>();
                        // An empty first page clears the list, shows the empty-state view and
                        // turns off load-more. An empty later page goes to the else branch
                        // instead: it appends nothing and, with fewer than 10 rows, also turns off
                        // load-more.
                        if (jsonArray.length() == 0 && page==1) {
                            myAdapter.refresh(datamodel);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MineTipsBean modeldata = JSON.parseObject(jsonArray.getJSONObject(i).toString(), MineTipsBean.class);
                                datamodel.add(modeldata);
                            }
                            if (1 == page) {
                                myAdapter.refresh(datamodel);
                            } else {
                                myAdapter.loadmore(datamodel);
                            }
                            // A short page marks the end. For example, 7 rows on page 2 turn off
                            // load-more and show a toast saying everything is loaded. Exactly 10
                            // rows keep load-more on, so when the total is a multiple of 10, one
                            // more empty request is needed to reach the end.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            }else{
                                // Turned back on here because an earlier short page may have
                                // turned it off before this refresh.
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A rejected reply also steps the page back, so the next load-more asks
                        // for the same page.
                        if (page > 1) {
                            page--;
                        }
                        // When errcode is the string 10086, the stored uid and access_token are
                        // cleared, so later requests send empty credentials.
                        if ("10086".equals(bean.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    if (refreshLayout != null) {
                        // A toast is shown for parse or UI errors, but only while the views are
                        // still bound.
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // The finally block ends both indicators on every path through onSuccess,
                    // including the rejected and exception paths.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

}
