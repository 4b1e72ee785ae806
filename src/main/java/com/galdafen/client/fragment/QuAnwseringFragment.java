/*
 * Shows a paged list loaded from the waitAnswerList endpoint inside a pull-to-refresh layout. A
 * pull, or the automatic first refresh, resets page to 1, clears the list and calls
 * initTopticList; a load-more raises page and calls it again. Each request carries the stored uid
 * and access_token, the page and a page size of 10, with no sort order. Returned items become
 * TopicListBeans typed by image count and are appended to the list shared with TopicListAdapter.
 * Load-more then stays on only when a full page of 10 came back.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.galdafen.client.activity.TopicDetailAlterActivity;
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
import org.json.JSONObject;

/*
待回答列表
*/
public class QuAnwseringFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    private Context context;
    /**
     * footerView is the list footer inflated in init; footerViewType is its label, made visible
     * only for an empty first page.
     */
    private View mRootView, footerView, footerViewType;
    /**
     * Page last requested, starting at 1; raised by onLoadmore before the request and lowered
     * again by onFailure.
     */
    private int page = 1;//页码

    Unbinder unbinder;
    /**
     * Backing list given to TopicListAdapter in init; onSuccess appends to it and onRefresh
     * empties it.
     */
    private List<TopicListBean> datas;
    private LoadingDialog loadingDialog;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    private TopicListAdapter myAdapter;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);  //加载fragment的布局
        // Binds recyclerView and refreshLayout; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);  //绑定框架
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Must exist before init, which hands it to the adapter.
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // With the next line, back and outside touches cannot dismiss the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


        myAdapter = new TopicListAdapter(context, datas, loadingDialog);

        // Inflated without a parent; addFooterView attaches it below the rows.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first load through the refresh callback, which resets page to 1 and calls
        // initTopticList.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            //设置Item动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            //绑定数据
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }

        initListener();
    }

    private void initListener() {
        // Routes both refresh and load-more events to this fragment.
        refreshLayout.setOnRefreshLoadmoreListener(this);//刷新加载监听
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, TopicDetailAlterActivity.class);
        // Position indexes the adapter's data; the issue id reaches the detail screen under the
        // key "id".
        intent.putExtra("id", myAdapter.getData().get(position).getIssue_id());
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request; if it fails, onFailure lowers it, so a failed page 2 leaves
        // page at 1 and the next load-more retries page 2.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Empties the local list and the adapter's data and redraws before page 1 is fetched, so
        // stale rows are not shown during the load.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getData().clear();
            myAdapter.notifyDataSetChanged();
        }
        initTopticList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout; the handlers below check refreshLayout so late
        // replies skip the view.
        unbinder.unbind();

    }

    /*
   待回答列表
    */
    private void initTopticList() {
        // Absent values become empty strings in the request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        // The same 10 is the threshold in onSuccess for deciding that the last page has arrived.
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.waitAnswerList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rolls back the load-more increment; page 1 is never lowered.
                if (page > 1) page--;
                // When the view has been unbound, nothing further runs, including the toast.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {

                        // getData must be a JSON array string; otherwise the exception goes to the
                        // catch block below.
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());

                        // An empty first page shows the end label and disables load-more; an empty
                        // later page reaches the else branch and is ended by the under-10 check.
                        if (jsonArray.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);//数据为0，显示已加载全部数据字样

                            refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);//隐藏加载更多页尾每次向上滚动的view

                        } else {

                            footerViewType.setVisibility(View.GONE);//隐藏已加载全部数据字样

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TopicListBean myBean = JSON.parseObject(jsonObject.toString(), TopicListBean.class);

                                // Null or no images gives type 1, one image 2, two images 3, three
                                // or more 4; a topic with 3 images becomes type 4.
                                if (myBean.getImages() != null && !myBean.getImages().isEmpty() && !(myBean.getImages().size() == 0)) {

                                    if (myBean.getImages().size() < 3) {
                                        switch (myBean.getImages().size()) {
                                            case 1:
                                                myBean.setItemType(2);
                                                break;
                                            case 2:
                                                myBean.setItemType(3);
                                                break;
                                        }
                                    } else {
                                        myBean.setItemType(4);
                                    }
                                } else {
                                    myBean.setItemType(1);
                                }

                                datas.add(myBean);
                            }
                            // One redraw after the whole page is appended.
                            myAdapter.notifyDataSetChanged();//刷新数据

                            // Fewer than 10 items, say 4, ends load-more and hides its footer; a
                            // full 10 keeps it enabled for another request.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);//隐藏加载更多页尾
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);//显示加载更多事件
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);//显示加载更多页尾

                            }

                        }
                    } else {
                        // For error code "10086" the stored uid and access_token are blanked; the
                        // server message is shown for every error flag.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or view errors show the exception text, but only while the view still
                    // exists.
                    if (refreshLayout != null) UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs in every outcome; the indicators are stopped only while the view is
                    // still bound.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });

    }


}
