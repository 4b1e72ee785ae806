/*
 * Shows one tutor's question-and-answer entries in a pull-to-refresh list, 10 per page. The tutor
 * id comes from setUserid and is sent as the userid parameter, next to the stored uid and access
 * token. onRefresh resets page to 1 and clears datas, and onLoadmore advances page; both then call
 * initHttp. Its success handler turns each entry into a TopicListBean, sets an item type from the
 * image count, appends it and notifies the adapter. An empty first page shows noLayout instead of
 * rows.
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
import org.json.JSONArray;

/**
 * 导师的问题回答列表
 */

public class TutorAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.frag_tutor_dynamic_noLayout)
    LinearLayout noLayout;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null the three bound
     * view fields.
     */
    Unbinder unbinder;

    private View mRootView;
    private Context context;
    private TopicListAdapter myAdapter;
    /**
     * Page number for the next request, starting at 1. It is raised before a load-more and lowered
     * again, when above 1, if the request fails or returns a non-success flag.
     */
    private int page = 1;
    private List<TopicListBean> datas;
    private LoadingDialog loadingDialog;
    /**
     * Tutor id sent as the request's userid parameter. It is read on every request, so it should
     * be set before the fragment starts loading.
     */
    private String userid = "";  //导师id


    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_tutor_dynamic, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Created before init because the adapter is built from this list.
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Starts the first load; the resulting onRefresh callback arrives through the listener
        // registered in initListener.
        refreshLayout.autoRefresh();

        myAdapter = new TopicListAdapter(context, datas, loadingDialog);

        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
        }
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        // The adapter is notified even when the list was already empty, so the view always matches
        // the cleared state before the request.
        myAdapter.notifyDataSetChanged();
        initHttp();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        initHttp();
    }

    private void initHttp() {
        // This local holds the logged-in uid and shadows the field. The tutor id is sent
        // separately through this.userid below.
        String userid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", userid);
        params.put("access_token", token);
        params.put("page", page);
        params.put("pagesize", 10);
        params.put("userid", this.userid);

        HttpHelper.get(context, Urls.getQaList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Page 1 is never lowered, so after a failed refresh the next request still asks
                // for page 1.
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
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("Test", "问答:" + s);
                try {
                    ResultConsel con = JSON.parseObject(s, ResultConsel.class);
                    // Only the flag "Success" counts as data. Any other flag goes to the else
                    // branch, which shows the server message.
                    if ("Success".equals(con.getFlag())) {
                        JSONArray jsonArray = new JSONArray(con.getData());
                        // An empty first page shows the noLayout placeholder and turns off
                        // load-more. Later empty pages skip this branch and just add nothing.
                        if (jsonArray.length() == 0 && page == 1) {
                            noLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            noLayout.setVisibility(View.GONE);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                TopicListBean bean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), TopicListBean.class);
                                // Item type follows the image count: none gives 1, one gives 2,
                                // two give 3, and three or more give 4. For example, a bean with 2
                                // images gets 3, and one with 6 gets 4.
                                if (bean.getImages() == null || bean.getImages().isEmpty() || bean.getImages().size() == 0) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() < 3) {
                                        switch (bean.getImages().size()) {
                                            case 1:
                                                bean.setItemType(2);
                                                break;
                                            case 2:
                                                bean.setItemType(3);
                                                break;
                                        }
                                    } else {
                                        bean.setItemType(4);
                                    }
                                }
                                datas.add(bean);
                            }
                            myAdapter.notifyDataSetChanged();

                            // Fewer than 10 entries marks the last page. For example, 10 on page 1
                            // keeps load-more on, while 7 on page 2 hides the footer and shows an
                            // "all loaded" toast.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //errcode 为 10086 时清掉 uid 和 token
                        if ("10086".equals(con.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, con.getMsg());
                        // A rejected request steps page back, like a network failure, so the next
                        // load-more asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    // A parse error is handled like a failed request; the error text is shown only
                    // while the refresh layout is still bound.
                    if (page > 1) {
                        page--;
                    }
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Runs for every outcome of onSuccess, ending whichever refresh or load-more
                    // animation started the request.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
