/*
 * Shows a paged list of question posts for one user, whose id is set through setUserid before
 * loading starts. onCreateView inflates and binds the views, and onActivityCreated builds the
 * adapter over the datas list and starts a refresh. The refresh layout then calls onRefresh or
 * onLoadmore, which set page and call initHttp. initHttp sends page, a page size of 10 and the
 * stored credentials; its handler appends parsed items, toggles the empty view and decides whether
 * more pages remain. onDestroyView clears the bound views.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.TopicListAdapter;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 讲师的提问
 */
public class TutorIssueFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    private View mRootView;
    Unbinder unbinder;
    private Context context;
    @BindView(R.id.frag_tutor_dynamic_noLayout) LinearLayout noLayout;
    @BindView(R.id.ui_mainList_recyclerView) HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * Items shown so far, in server order; onRefresh empties it, each successful page is appended
     * to it, and it is the list handed to the adapter.
     */
    private List<TopicListBean> datas;
    private TopicListAdapter myAdapter;

    /**
     * The page number starts at 1 and is sent with each request; onLoadmore raises it before the
     * request, and a failed or rejected page lowers it again, never below 1.
     */
    private int page = 1;

    /**
     * Sent as the userid parameter, so it must be set before the first request goes out; otherwise
     * the empty default is sent.
     */
    private String userid = "";

    private LoadingDialog loadingDialog;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.frag_tutor_dynamic, container, false);
        // Binding goes through the generated TutorIssueFragment_ViewBinding, which fills noLayout,
        // recyclerView and refreshLayout; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // datas is created before init so that the adapter built there receives a non-null list.
        datas = new ArrayList<>();
        init();
    }
    /**
     * 初始化设置
     */
    private void init(){
        //加载状态显示的布局
        loadingDialog = new LoadingDialog(context);
        // The dialog cannot be dismissed by the back key or an outside touch, so it stays open
        // until code closes it; this fragment never shows it itself and only hands it to the
        // adapter.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The refresh started here reaches onRefresh only through the listener set in
        // initListener, which runs after myAdapter is assigned; onRefresh needs myAdapter.
        refreshLayout.autoRefresh();
        myAdapter = new TopicListAdapter(context,datas,loadingDialog);
        // instanceof is false when recyclerView is null, and then no layout manager or adapter is
        // set.
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
        }
        initListener();
    }

    private void initListener(){

        //刷新监听事件
        refreshLayout.setOnRefreshLoadmoreListener(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; a response that arrives later sees
        // refreshLayout as null, which is why the handlers test it before finishing the
        // animations.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // A refresh restarts from page 1 and empties the list first, and the adapter is notified
        // at once, so no stale rows stay on screen while the request is in flight.
        page = 1;
        if (datas.size() != 0)
            datas.clear();
        myAdapter.notifyDataSetChanged();
        initHttp();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // The page is raised before the request; if the request fails, the handlers lower it
        // again, so the next load-more asks for the same page.
        page++;
        initHttp();
    }

    //访问服务器获得数据
    private void initHttp() {
        //请求

        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        // Credentials are read from shared preferences on every call, so clearing them takes
        // effect on the next request.
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");

        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("page", page);
        // This size of 10 must match the checks in onSuccess, which treat a page shorter than 10
        // items as the last one.
        params.put("pagesize", 10);
        params.put("userid", userid);
        HttpHelper.get(context, Urls.tutorIssueList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the increment from onLoadmore; e.g. if page 3 fails, page goes back to 2
                // and the next load-more asks for page 3 again. Page 1 is left as it is.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                org.json.JSONArray jsonArray = null;
                try {
                    Log.e("Test","提问:"+responseString);
                    // The reply is an envelope whose flag reads Success or not; on success its
                    // data field holds the JSON array text of the items.
                    ResultConsel resultConsel = JSON.parseObject(responseString,ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        jsonArray = new org.json.JSONArray(resultConsel.getData());

                        // An empty first page shows the empty view, turns load-more off and hides
                        // the footer. An empty later page goes to the else branch and is handled
                        // as a short last page.
                        if (jsonArray.length() == 0 && page == 1){
                            noLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            noLayout.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                TopicListBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), TopicListBean.class);
                                // The item type selects a row layout by image count: null or empty
                                // gives 1, one image gives 2, two give 3, three or more give 4;
                                // e.g. 2 images reach case 2 and set type 3.
                                if (bean.getImages() == null || bean.getImages().isEmpty() || bean.getImages().size() == 0) { // 无图     1
                                    bean.setItemType(1);
                                } else if (bean.getImages().size() < 3) { // 一张或者两张
                                    switch (bean.getImages().size()) {
                                        case 1:     //一张     2
                                            bean.setItemType(2);
                                            break;
                                        case 2:     //两张        3
                                            bean.setItemType(3);
                                            break;
                                    }
                                } else { // 多张
                                    bean.setItemType(4);
                                }
                                datas.add(bean);
                            }

                            myAdapter.notifyDataSetChanged();
                            // Fewer than 10 items means no further pages, so load-more is turned
                            // off, the footer is hidden and a toast is shown. A full page of 10
                            // turns load-more back on in case an earlier short page had turned it
                            // off.
                            if (jsonArray.length() < 10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            }else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // Error code 10086 clears the stored uid and access token, so later
                        // requests send empty credentials.
                        if ("10086".equals(resultConsel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                        // A rejected load-more page is undone the same way as a network failure.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    // A parse error partway through the loop can leave part of a page already
                    // appended to datas; notifying keeps the list view in step with it.
                    myAdapter.notifyDataSetChanged();
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Runs for success, rejection and parse errors alike, so the refresh or
                    // load-more animation stops unless the views were already unbound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }


}
