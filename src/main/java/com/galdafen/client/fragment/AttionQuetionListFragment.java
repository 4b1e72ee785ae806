/*
 * Shows a paged, pull-to-refresh list of question entries for the user id passed in the fragment
 * arguments, fetched ten at a time from Urls.topicIssueList. onCreateView inflates and binds the
 * layout, and onActivityCreated then builds the adapter, footer and layout manager and starts an
 * automatic refresh. A refresh resets page to 1 and a load-more raises it; both call
 * initTopticList, whose handler replaces the rows for page 1 and appends them for later pages. The
 * shared page counter and the number of rows returned decide whether load-more stays enabled and
 * whether the empty-data hint shows.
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
import com.galdafen.client.model.AttionQuestionBean;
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
 * 关注问题列表
 */

public class AttionQuetionListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets recyclerView and
     * refreshLayout to null.
     */
    Unbinder unbinder;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page sent with each request, raised by onLoadmore and lowered again by onFailure.
     */
    private int page = 1;

    /**
     * The same list object is handed to the adapter in init, so it must exist before init runs.
     */
    private List<AttionQuestionBean> datas;//问题列表
    private View mRootView;
    private Context context;
    /**
     * Filled from the "userid" argument and sent as the userid request parameter.
     */
    private String userid = "";
    private BaseRecyclerAdapter<AttionQuestionBean> myAdapter;
    /**
     * Inflated once and added below the rows; footerViewType is its inner layout, made visible
     * only when the first page comes back empty.
     */
    private View footerView; //设置底部View样式
    private View footerViewType; //设置底部View样式
    /**
     * 加载中弹出
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        datas = new ArrayList<>();
        // getArguments() must be set when the fragment is created, otherwise this call throws a
        // NullPointerException.
        userid = getArguments().getString("userid");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Each row shows the nickname in the title slot, the question title in the content slot,
        // and the follow and reply counts with a text suffix.
        myAdapter = new BaseRecyclerAdapter<AttionQuestionBean>(datas, R.layout.item_attion_question, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final AttionQuestionBean model, int position) {
                //绑定
                holder.text(R.id.item_attionQuestion_titleText, model.getNickname());//标题
                holder.text(R.id.item_attionQuestion_contentsText, model.getTitle()); //内容
                holder.text(R.id.item_attion_question_zanNumText, model.getFollow_num() + " 关注");  //关注数量
                holder.text(R.id.item_attion_question_AnswerNumText, model.getReplay_num() + " 回答"); //回答数量
            }
        };
        // Inflated with no parent and attached later through addFooterView, so it sits after every
        // data row.
        footerView  = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType  = footerView.findViewById(R.id.footer_main_Layout_type);
        // The first request is made only through onRefresh, so the listener registered in
        // initListener is what turns this into a network call.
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
        refreshLayout.setOnRefreshLoadmoreListener(this);

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request; if the request fails, onFailure lowers it again,
        // so the same page is asked for next time.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response handler take the replace path instead of appending.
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
     * 问题列表
     */
    private void initTopticList() {
        // The credentials are read again on every call, so clearing them in the error branch below
        // affects the next request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("page", page);
        params.put("userid", userid);
        // The page size of 10 matches the "< 10" test in onSuccess that decides whether more pages
        // remain.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.topicIssueList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Example: a load-more for page 3 fails, so page drops back to 2 and the next
                // load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // refreshLayout is null once the view has been unbound, and a response can still
                // arrive after that.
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
                    // Only the flag "Success" counts as success; any other flag goes to the error
                    // branch.
                    if ("Success".equals(resultConsel.getFlag())) {
                        // The data field is parsed a second time as a JSON array; if it is not an
                        // array, this throws and the catch block shows the error.
                        JSONArray  resultArry = new JSONArray(resultConsel.getData());
                        List<AttionQuestionBean> list = new ArrayList<>();
                        // The hint shows only for an empty first page; an empty later page goes to
                        // the else branch, appends nothing and, because 0 < 10, ends load-more.
                        if (resultArry.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);//空数据显示暂无数据提示
                            // Refreshing with the empty list removes any rows still on screen.
                            myAdapter.refresh(list);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE); //有数据显示正常布局
                            for (int i = 0; i < resultArry.length(); i++) {
                                AttionQuestionBean model = JSON.parseObject(resultArry.getJSONObject(i).toString(), AttionQuestionBean.class);
                                list.add(model);
                            }
                            if (1 == page) {
                                myAdapter.refresh(list);
                            } else {
                                myAdapter.loadmore(list);
                            }

                            // Example: page 2 returns 7 rows, which are appended, load-more is
                            // marked finished and its footer hidden; a full page of 10 keeps
                            // load-more open, even when the next page turns out empty.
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
                        // When errcode equals "10086", the stored uid and access_token are set to
                        // empty strings, so later requests send empty credentials.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors, and any runtime error from the UI updates above, are shown as
                    // a toast instead of escaping the callback.
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every outcome, so neither the refresh nor the load-more indicator is
                    // left spinning.
                    if (null != refreshLayout) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

}
