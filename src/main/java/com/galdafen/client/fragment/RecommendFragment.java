/*
 * Shows the home recommendation feed in a pull-to-refresh RecyclerView. A refresh resets to page 1
 * and fetches the banner entries first. Whether that request succeeds or fails, it then fetches
 * the recommendation groups. Load-more fetches only the next page of groups. Each successful
 * response is flattened into the shared datas list: on page 1 a header row carrying bannerDatas,
 * then for each group a date row followed by its items, after which the adapter is notified. The
 * page counter is rolled back when a request fails, and both refresh indicators are finished after
 * every recommendation request.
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
import com.galdafen.client.model.BannerBean;
import com.galdafen.client.model.ReBean;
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

/*
首页推荐：头部（广告、话术、我的课程、锦囊妙计、电话答疑）+ 按日期分组的推荐列表
*/
public class RecommendFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * These fields are filled in onActivityCreated and are read later by the network callbacks.
     */
    private Context context;
    private View mRootView, footerView, footerViewType;
    /**
     * A 1-based page number sent to the server. onRefresh resets it, and onLoadmore increments it
     * before the request goes out.
     */
    private int page = 1;//页码
    HeaderAndFooterRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private RecommentAdapter myAdapter;
    /**
     * The same list instance is given to the adapter and changed in place, so every change has to
     * be followed by notifyDataSetChanged.
     */
    private List<RecommentBean> datas;
    /**
     * Cleared and refilled in place by initBanner. The header row holds this same list, so the
     * header sees whatever it currently contains.
     */
    private List<BannerBean> bannerDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);  //加载fragment的布局
        recyclerView = (HeaderAndFooterRecyclerView) mRootView.findViewById(R.id.ui_mainList_recyclerView);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.ui_mainList_refreshLayout);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The lists are created before init() so the adapter receives a non-null list.
        datas = new ArrayList<>();
        bannerDatas = new ArrayList<>();
        init();
    }

    private void init() {
        myAdapter = new RecommentAdapter(context, datas);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        // Requests an automatic refresh on first entry. The loading itself runs from onRefresh
        // through the listener that is attached at the end of init.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer holds footerViewType, the view that is shown when the first page comes
            // back empty.
            recyclerView.addFooterView(footerView);
        }
        refreshLayout.setOnRefreshLoadmoreListener(this);//刷新加载监听
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The rows are replaced only when the page-1 response succeeds, so a failed refresh leaves
        // the old list on screen.
        page = 1;
        initBanner();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        initRecommend();
    }

    /**
     * 广告位，完成后（成功或失败）加载第一页推荐
     */
    private void initBanner() {
        RequestParams params = new RequestParams();
        // The banner request is sent with num=4.
        params.put("num", 4);
        HttpHelper.get(context, Urls.bannerUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
                // A failed banner request still goes on to load the recommendations, with
                // bannerDatas left as it was.
                initRecommend();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel model = JSON.parseObject(responseString, ResultConsel.class);
                    // Only a "Success" flag refreshes the banner list. Any other flag, or a parse
                    // exception before the clear, keeps the previous entries, and the
                    // recommendation load follows in every case.
                    if ("Success".equals(model.getFlag())) {
                        JSONArray jsonArray = new JSONArray(model.getData());
                        bannerDatas.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bannerDatas.add(JSON.parseObject(jsonArray.getJSONObject(i).toString(), BannerBean.class));
                        }
                    }
                } catch (Exception e) {

                }
                initRecommend();
            }
        });
    }

    /**
     * 推荐列表（按日期分组），每页10组
     */
    private void initRecommend() {
        // Login values come from stored preferences. Empty strings leave the matching parameter
        // out of the request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("page", page);
        // 10 groups per page, which is the same size the length check below uses to detect the
        // last page.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.recommends, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The page increment from onLoadmore is rolled back, so the next load-more asks
                // for the same page again. Page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
                // Both indicators are finished because this handler serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray array = new JSONArray(resultConsel.getData());
                        // Page 1 replaces the whole list, starting with a type-0 row that carries
                        // bannerDatas. Later pages append after the existing rows.
                        if (page == 1) {
                            datas.clear();
                            // 头部：广告与快捷入口
                            datas.add(new RecommentBean(0, "", false, bannerDatas, "", "", "", "", "", "", "", "", "", "", "", ""));
                        }
                        // An empty first page shows the empty-state footer and turns load-more
                        // off, while the header row stays in place.
                        if (array.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                RecommentListBean re = JSON.parseObject(array.getJSONObject(i).toString(), RecommentListBean.class);
                                // Each group starts with a type-0 row carrying the group's date
                                // and no banner list, followed by one row per child.
                                datas.add(new RecommentBean(0, re.getAdddate(), true, null, "", "", "", "", "", "", "", "", "", "", "", ""));
                                for (ReBean bean : re.getChild()) {
                                    // styles "2" 三图，"1" 单图，其他大图
                                    int type = "2".equals(bean.getStyles()) ? 1 : "1".equals(bean.getStyles()) ? 2 : 3;
                                    datas.add(new RecommentBean(type, "", true, null, bean.getAid(), bean.getType(), bean.getStyles(), bean.getTitle(), bean.getThumb1(), bean.getThumb2(),
                                            bean.getThumb3(), bean.getNickname(), bean.getViews(), bean.getZans(), bean.getIstop(), bean.getIshot()));
                                }
                            }
                            // Fewer than 10 groups marks the last page: load-more is turned off
                            // and the footer hidden. A full page of exactly 10 keeps load-more on.
                            // If the next page then returns 0 groups, it reaches this branch, adds
                            // nothing and turns load-more off.
                            if (array.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // An errcode of "10086" clears the stored uid and access_token, so later
                        // requests are sent without them.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // The adapter is still notified, because rows added before the exception are
                    // already in datas.
                    myAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // The finally block runs after success, an error flag or an exception, so the
                    // refresh and load-more indicators are finished on every path through
                    // onSuccess.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
}
