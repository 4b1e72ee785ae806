/*
 * Shows the user's collected videos as a pull-to-refresh list that loads ten rows per page. After
 * the views are bound, onActivityCreated builds the adapter and footer, starts an automatic
 * refresh and registers this fragment as the listener. Refresh and load-more events set the page
 * counter and call initHttpList. That method requests the collect endpoint with type 2, and its
 * callback either replaces the rows for page 1 or appends later pages. The callback then turns
 * load-more on or off depending on whether the page came back full.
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
import com.galdafen.client.model.MineVideoBean;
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
 * 收藏的视频列表
 */
public class MineVideoFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, OnRefreshLoadmoreListener{

    /**
     * Host activity, assigned in onActivityCreated. It is used to inflate the footer, load
     * thumbnails, make requests and show toasts.
     */
    private Context context;
    private View mRootView;

    private LoadingDialog loadingDialog;
    private BaseRecyclerAdapter<MineVideoBean> myAdapter;
    /**
     * The list the adapter is constructed with, cleared by onRefresh before page 1 is requested
     * again.
     */
    private List<MineVideoBean> datas;

    private RelativeLayout galleryLayout;
    private MyPagerGalleryView gallery;
    private LinearLayout pointLayout;
    /**
     * footerViewType is the empty-state view inside footerView. It is shown only when page 1
     * returns no rows.
     */
    private View footerView;
    private View footerViewType;

    /**
     * Page sent with each request, starting at 1. It is reset by onRefresh, incremented by
     * onLoadmore, and lowered again when the request fails at the transport level.
     */
    private int page = 1;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout MineTipsFragment uses, so both fragments depend on the same two
        // view ids.
        mRootView = inflater.inflate(R.layout.frag_mine_course, container, false);
        // This must run before init, which uses recyclerView and refreshLayout.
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
        // The thumbnail URL is built by putting Urls.host in front of the bean's thumb path. The
        // title, view count, nickname and like count are set as text.
        myAdapter=new BaseRecyclerAdapter<MineVideoBean>(datas,R.layout.item_mine_video_view,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MineVideoBean model, int position) {
                holder.image(context, R.id.item_mine_video_contentView_imageview, Urls.host+model.getThumb1());
                holder.text(R.id.item_mine_video_contentView_titleview, model.getTitle());
                holder.text(R.id.item_mine_video_contentView_viewsText, model.getViews());
                holder.text(R.id.item_mine_video_contentView_nicknameview, model.getNickname());
                holder.text(R.id.item_mine_video_contentView_likeNumText, model.getZans());
            }
        };
        // Inflated with no parent so that addFooterView can attach it.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first load through the refresh header rather than by calling initHttpList
        // directly.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            // With a span count of 1 the grid behaves as a single vertical list.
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
        // Incremented before the request. For example, once page 1 is shown, the next load-more
        // requests page 2.
        page++;
        initHttpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With page set to 1, the callback replaces the rows instead of appending them.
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
        // This sets recyclerView and refreshLayout to null. The finish steps in the callback test
        // refreshLayout for null for replies that arrive after this point.
        unbinder.unbind();
    }

    /**
     * 请求数据
     */
    private void initHttpList() {
        // Missing credentials are sent as empty strings.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // Type 2 sets this request apart from MineTipsFragment's type 4 call to the same URL.
        params.put("type", "2");
        params.put("page", page);
        // This must agree with the 10 the callback uses to detect the last page.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.mineCollectUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Stepping back means a failed page 4 leaves page at 3, so the next load-more
                // requests 4 again.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    // Both indicators are finished because either a refresh or a load-more may
                    // have started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel bean = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(bean.getFlag())) {
                        JSONArray jsonArray = new JSONArray(bean.getData());
                        List<MineVideoBean> datamodel = new ArrayList<>();
                        // Only an empty first page shows the empty-state view. An empty later page
                        // appends nothing and ends load-more through the short-page check below.
                        if (jsonArray.length() == 0 && page==1) {
                            myAdapter.refresh(datamodel);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MineVideoBean modeldata = JSON.parseObject(jsonArray.getJSONObject(i).toString(), MineVideoBean.class);
                                datamodel.add(modeldata);
                            }
                            // Page 1 replaces the adapter's rows, and any later page appends to
                            // them.
                            if (1 == page) {
                                myAdapter.refresh(datamodel);
                            } else {
                                myAdapter.loadmore(datamodel);
                            }
                            // For example, 4 rows on page 3 turn off load-more and show a toast
                            // saying everything is loaded. A full page of 10 keeps load-more on
                            // and the footer visible.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            }else{
                                // Turned back on here because a previous short page may have
                                // turned it off before this refresh.
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Unlike the transport-failure path, this branch does not change page. So
                        // after a rejected page 3, the next load-more requests page 4. When
                        // errcode is the string 10086, the stored credentials are blanked.
                        if ("10086".equals(bean.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, bean.getMsg());
                    }
                } catch (Exception e) {
                } finally {
                    // This runs on every path through onSuccess, so the refresh and load-more
                    // indicators always stop.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
}
