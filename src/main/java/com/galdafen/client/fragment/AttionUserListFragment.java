/*
 * Shows a paged list of users for the user id passed in the fragment arguments, loading ten at a
 * time from the server. Pulling down resets to page 1 and reloads, and pulling up at the bottom
 * raises the page and appends. initTopticList does all the network work. Both refresh callbacks
 * share the page counter and the datas list with it, so page must already hold the wanted page
 * when it is called. The response handler replaces or extends the adapter data, and it turns
 * load-more off once a short page arrives.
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
import android.widget.ImageView;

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
import com.galdafen.client.model.AttionUserListBean;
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
 * 关注、粉丝列表
 */

public class AttionUserListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private BaseRecyclerAdapter<AttionUserListBean> myAdapter;
    private Context context;
    /**
     * 1-based page number sent with each request. It is raised before a load-more and lowered by
     * one when that load fails, so the next pull asks for the same page again.
     */
    private int page = 1;
    private List<AttionUserListBean> datas;
    private View mRootView;
    private View footerView;
    private View footerViewType;
    private LoadingDialog loadingDialog;
    private String userid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        // The bound fields must be released in onDestroyView through this unbinder, which sets
        // recyclerView and refreshLayout back to null.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        this.datas = new ArrayList<>();
        // Sent as the userid parameter of every request. The fragment must be created with an
        // arguments bundle, or getArguments() returns null here.
        userid = getArguments().getString("userid");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);//设置返回键无效
        loadingDialog.setCanceledOnTouchOutside(false);
        myAdapter = new BaseRecyclerAdapter<AttionUserListBean>(datas, R.layout.item_attion_user_list, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AttionUserListBean item, int position) {
                ImageView user_type_image = (ImageView) holder.itemView.findViewById(R.id.item_attion_userList_userTypeImaqge);
                holder.image(context, R.id.item_attion_userList_heading, Urls.host + item.getHeadimgurl());//头像
                holder.text(R.id.item_attion_userList_nickNameText, item.getNickname());//昵称
                // Only a user_type of exactly "2" shows the badge; any other value, including
                // null, hides it. Both branches set the visibility so that a recycled row does not
                // keep the badge from an earlier user.
                if ("2".equals(item.getUser_type())) {
                    user_type_image.setVisibility(View.VISIBLE);
                } else {
                    user_type_image.setVisibility(View.GONE);
                }
                holder.text(R.id.item_attion_userList_describeText, item.getFollow_nums() + " 关注 " + item.getSolution_nums() + " 回答");//对他的描述
            }
        };
        // The footer holds an empty-list view (footerViewType), which is shown only when page 1
        // comes back empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);//脚部
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        // Starts the refresh animation. The listener that actually loads page 1 is attached at the
        // end of init, by initListener.
        refreshLayout.autoRefresh();
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);//上下滚动
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter, so it sits below all user rows.
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request, and the handlers lower it again if the request or
        // parsing fails. For example, a pull from page 2 asks for page 3, and if that fails page
        // returns to 2.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Both the fragment's list and the adapter's list are cleared, so rows from the old page
        // sequence cannot mix with the new page 1.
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

    /***
     * 列表获取网路请求
     */
    private void initTopticList() {
        // Credentials are read fresh for each request, so a new login or the errcode reset below
        // takes effect on the next page without rebuilding the fragment.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("userid", userid);
        // This page size must match the threshold of 10 in onSuccess, where a page with fewer rows
        // is taken as the last one.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.userList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (page > 1) {
                    page--;
                }
                // refreshLayout is null once the view binding has been released, so this guard
                // keeps a late failure from touching destroyed views.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        JSONArray arr = new JSONArray(result.getData());
                        List<AttionUserListBean> models = new ArrayList<>();
                        // The empty state applies only to page 1. An empty later page falls into
                        // the else branch, adds nothing, and turns load-more off because it has
                        // fewer than 10 rows.
                        if (arr.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            myAdapter.refresh(models);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < arr.length(); i++) {
                                models.add(JSON.parseObject(arr.getJSONObject(i).toString(), AttionUserListBean.class));
                            }
                            // Page 1 replaces the adapter contents, and later pages are appended.
                            // For example, page 2 with 10 rows grows 10 shown rows to 20 and keeps
                            // load-more enabled.
                            if (1 == page) {
                                myAdapter.refresh(models);
                            } else {
                                myAdapter.loadmore(models);
                            }
                            if (arr.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // On errcode "10086", the stored uid and access_token are blanked. Later
                        // requests then send empty credentials until new ones are stored.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    // refresh state is finished in finally
                    if (page > 1) {
                        page--;
                    }
                    // An answer that arrives after onDestroyView throws on the unbound views; it is no error.
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
}
