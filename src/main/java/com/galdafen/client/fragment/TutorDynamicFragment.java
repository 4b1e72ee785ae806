/*
 * Shows a paged list of news items for one user id, fetched from Urls.tutorNewslis, with
 * pull-to-refresh and pull-up paging. Views are bound in onCreateView. onActivityCreated creates
 * the list and adapter, then triggers the first refresh. The refresh layout calls back onRefresh
 * to restart at page 1 or onLoadmore to advance, and both funnel into initHttp. Its handler
 * appends parsed rows to datas, which the adapter reads directly, and sets whether more pages may
 * load.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.RecommentAdapter;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.model.RecommentListBean;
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
 * 名家动态
 */
public class TutorDynamicFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnRefreshLoadmoreListener {

    /**
     * Set once in onActivityCreated; the adapter, request and toasts all use it.
     */
    private Context context;
    private View mRootView;
    /**
     * Backs the adapter directly: emptied on refresh, appended to by each successful response.
     */
    private List<RecommentBean> datas;
    private RecommentAdapter myAdapter;
    /**
     * Current one-based page: onLoadmore raises it before the request, and error or failure lowers
     * it back.
     */
    private int page = 1;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;

    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.frag_tutor_dynamic_noLayout)
    LinearLayout noLayout;

    /**
     * Kept so onDestroyView can release the bindings; releasing nulls recyclerView, refreshLayout
     * and noLayout.
     */
    Unbinder unbinder;

    /**
     * Passed as the "userid" parameter; stays an empty string unless setUserid runs first.
     */
    private String userid = "";

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.frag_tutor_dynamic, container, false);
        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        datas = new ArrayList<>();

        init();
    }

    private void init() {
        // The refresh callback needs myAdapter and datas, so both must be ready before it is
        // delivered.
        refreshLayout.autoRefresh();

        myAdapter = new RecommentAdapter(context, datas);

        // Setup is skipped if the bound view is not a RecyclerView, leaving the list without an
        // adapter.
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            //设置增加或删除条目的动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);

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
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page and clearing the rows before the request keeps a refresh from appending
        // onto old data.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        myAdapter.notifyDataSetChanged();
        initHttp();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the request, so after a full first page the next request carries page=2.
        page++;
        initHttp();
    }

    private void initHttp() {

        // Stored credentials are read per request; a key that is absent sends an empty string.
        final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        final String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        // Ten per page; the later length test uses the same number to detect the last page.
        params.put("pagesize", 10);
        params.put("userid", userid);

        HttpHelper.get(context, Urls.tutorNewslis, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    // The envelope is parsed with fastjson and its data string with org.json; a
                    // parse error in either lands in the catch block.
                    ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(consel.getData());
                        // An empty reply counts as no content only on page 1. On later pages it
                        // falls through, adds no rows, and its length of 0 disables further
                        // loading.
                        if (jsonArray.length() != 0 || page != 1) {

                            noLayout.setVisibility(View.GONE);

                            RecommentBean bean;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RecommentListBean listBean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), RecommentListBean.class);

                                // Maps styles to the first constructor argument: "2" to 1, "1" to
                                // 2, everything else, including null, to 3. Other fields are
                                // copied as received.
                                if ("2".equals(listBean.getStyles())) {
                                    datas.add(new RecommentBean(1,
                                            listBean.getAdddate(),
                                            true,
                                            null,
                                            listBean.getAid(),
                                            listBean.getType(),
                                            listBean.getStyles(),
                                            listBean.getTitle(),
                                            listBean.getThumb1(),
                                            listBean.getThumb2(),
                                            listBean.getThumb3(),
                                            listBean.getNickname(),
                                            listBean.getViews(),
                                            listBean.getZans(),
                                            listBean.getIstop(),
                                            listBean.getIshot()));
                                } else if ("1".equals(listBean.getStyles())) {
                                    bean = new RecommentBean(2,
                                            listBean.getAdddate(),
                                            true,
                                            null,
                                            listBean.getAid(),
                                            listBean.getType(),
                                            listBean.getStyles(),
                                            listBean.getTitle(),
                                            listBean.getThumb1(),
                                            listBean.getThumb2(),
                                            listBean.getThumb3(),
                                            listBean.getNickname(),
                                            listBean.getViews(),
                                            listBean.getZans(),
                                            listBean.getIstop(),
                                            listBean.getIshot());
                                    datas.add(bean);
                                } else {
                                    datas.add(new RecommentBean(3,
                                            listBean.getAdddate(),
                                            true,
                                            null,
                                            listBean.getAid(),
                                            listBean.getType(),
                                            listBean.getStyles(),
                                            listBean.getTitle(),
                                            listBean.getThumb1(),
                                            listBean.getThumb2(),
                                            listBean.getThumb3(),
                                            listBean.getNickname(),
                                            listBean.getViews(),
                                            listBean.getZans(),
                                            listBean.getIstop(),
                                            listBean.getIshot()));
                                }

                            }
                            // The adapter is notified once per page after all rows are added.
                            myAdapter.notifyDataSetChanged();

                            // Fewer than 10 rows marks the end: 4 rows on page 2 disables
                            // load-more, hides the footer and shows a toast; exactly 10 keeps
                            // paging open.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);

                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);

                            }
                        } else {
                            // No content at all: the placeholder appears and the load-more footer
                            // is removed.
                            noLayout.setVisibility(View.VISIBLE);

                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }
                    } else {

                        // This error code clears the saved uid and access_token, so following
                        // requests go out with empty values.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }

                        ToastUtil.show(context, consel.getMsg());
                        // Rolls back the page that onLoadmore advanced: an error on page 4 returns
                        // page to 3 so the next pull-up asks for 4 again.
                        if (page > 1) {
                            page--;
                        }
                    }

                } catch (Exception e) {
                    // After onDestroyView has cleared the bindings, refreshLayout is null, so late
                    // replies skip adapter and toast work.
                    if (refreshLayout != null) {
                        myAdapter.notifyDataSetChanged();
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Ends both animations whether parsing succeeded, reported an error or threw.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure path has no finally, so both animations are stopped here.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                // A load-more that fails at page 2 returns page to 1, so retrying the pull-up
                // requests page 2 again.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the pending HTTP callbacks check through
        // refreshLayout.
        unbinder.unbind();
    }
}
