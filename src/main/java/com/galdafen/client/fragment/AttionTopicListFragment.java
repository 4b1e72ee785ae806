/*
 * Shows a paged, pull-to-refresh list of topics for the user id given in the fragment arguments,
 * fetched ten at a time from Urls.attionTopicList. Binding and setup follow the same order as the
 * question list: bind the views, build the adapter and footer, set the layout manager, register
 * the listener and trigger the first refresh. onRefresh resets page to 1 and onLoadmore raises it;
 * initTopticList then replaces or appends TopticCateBean rows. Here the page is rolled back after
 * a network failure, a non-success flag or a parse error, so a failed load-more repeats the same
 * page.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopticCateBean;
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
 * 关注话题列表界面
 */

public class AttionTopicListFragment extends BaseFragment implements AdapterView.OnItemClickListener,OnRefreshLoadmoreListener {
    /**
     * Kept from onCreateView so that onDestroyView can null the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number; each failure path in initTopticList lowers it again, but never below
     * 1.
     */
    private int page = 1;

    /**
     * The adapter wraps this exact list, and onRefresh clears it together with the adapter's own
     * data.
     */
    private List<TopticCateBean> datas;//分类实体对象表
    private View mRootView;
    private Context context;
    /**
     * Taken from the "userid" argument and sent with every request.
     */
    private String userid = ""; 
    private BaseRecyclerAdapter<TopticCateBean> myAdapter;
    private View footerView; //设置底部View样式
    /**
     * Inner part of footerView, shown only when the first page has no topics.
     */
    private View footerViewType; //设置底部View样式
    /**
     * 加载中弹出
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        datas = new ArrayList<>();
        // Throws if the fragment was created without an arguments bundle.
        userid = getArguments().getString("userid");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Each row shows the topic name and its issue count, taken directly from the bean.
        myAdapter = new BaseRecyclerAdapter<TopticCateBean>(datas, R.layout.item_topic_classify, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final TopticCateBean model, int position) {
                //绑定
                holder.text(R.id.item_topic_classify_titleText, model.getTopic_name());
                holder.text(R.id.item_topic_classify_issueText, model.getIssue_num());
            }
        };
        // The footer is inflated once and reused; later responses only toggle footerViewType.
        footerView  = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType  = footerView.findViewById(R.id.footer_main_Layout_type);
        // The request starts from onRefresh, which is reached only through the listener registered
        // in initListener.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            //竖向
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);

            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        // The fragment receives both the refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with page at 2, this sends page 3; any failure brings it back to 2.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes the handler replace the list instead of appending to it.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initTopticList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 话题列表
     */
    private void initTopticList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("page", page);
        params.put("userid", userid);
        // 10 per page; a reply with fewer rows is treated as the last page.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.attionTopicList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed first page keeps page at 1 so that the next refresh starts from the
                // beginning.
                if (page > 1) {
                    page--;
                }
                // Guards against a response that arrives after unbind has set the layout to null.
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        // A data field that is not a JSON array throws here, and the catch block
                        // rolls back the page.
                        JSONArray resultArry = new JSONArray(resultConsel.getData());
                        List<TopticCateBean> list = new ArrayList<>();
                        // Only an empty page 1 shows the no-data hint and ends load-more; an empty
                        // later page is caught by the "< 10" check below.
                        if (resultArry.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);//空数据显示暂无数据提示
                            myAdapter.refresh(list);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE); //有数据显示正常布局
                            for (int i = 0; i < resultArry.length(); i++) {
                                TopticCateBean model = JSON.parseObject(resultArry.getJSONObject(i).toString(), TopticCateBean.class);
                                list.add(model);
                            }
                            // Page 1 replaces the adapter contents, and any later page is appended
                            // after the existing rows.
                            if (1 == page) {
                                myAdapter.refresh(list);
                            } else {
                                myAdapter.loadmore(list);
                            }

                            // Example: 4 rows on page 1 fill the list, end load-more and hide its
                            // footer; exactly 10 rows leave it open for another request.
                            if (resultArry.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // When errcode is "10086", the stored uid and access_token are set to
                        // empty strings before the message is shown.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        // A rejected load-more does not advance the page, so a retry asks for the
                        // same page.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure also rolls back the page; no message is shown on this path.
                    if (page > 1) {
                        page--;
                    }

                } finally {
                    // Runs after every branch so that both indicators always stop.
                    if (null != refreshLayout) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

}
