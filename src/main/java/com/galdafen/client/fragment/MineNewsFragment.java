/*
 * Shows a paged, pull-to-refresh list of MineVideoBean rows from Urls.mineCollectUrl, requested
 * with type "3". onActivityCreated creates the datas list and calls init, which builds the adapter
 * over it, adds a footer, starts an automatic refresh and then makes this fragment the refresh and
 * load-more listener. onRefresh sets page back to 1 and onLoadmore raises it; both call
 * initHttpList, which sends the stored uid and access_token with the page and a page size of 10.
 * On success, page 1 replaces the adapter rows and later pages are appended; failures step page
 * back so the same page is requested next time.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
 * 文件名称：     MineNewsFragment.java
 * 描述：         我的新闻
 */ 
public class MineNewsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    private View mRootView;
    private View footerView;
    private View footerViewType;

    private RelativeLayout galleryLayout; // 整体界面Layout
    private MyPagerGalleryView gallery; // 广告图片轮播组件
    private LinearLayout pointLayout;// 广告图片点点点

    private Context context;
    /**
     * Created in init over the datas list; refresh replaces its rows for page 1 and loadmore adds
     * rows for later pages.
     */
    private BaseRecyclerAdapter<MineVideoBean> myAdapter;
    private LoadingDialog loadingDialog;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Current one-based page. It is raised before a load-more request and lowered again when that
     * request fails, but it never drops below 1.
     */
    private int page = 1;
    /**
     * Handed to the adapter at construction, which is why onActivityCreated creates it before
     * calling init.
     */
    private List<MineVideoBean> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_mine_course, container, false);
        // Must run before init in onActivityCreated, which dereferences the bound recyclerView and
        // refreshLayout.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        datas = new ArrayList<MineVideoBean>();
        init();
    }

    private void init() {
        myAdapter = new BaseRecyclerAdapter<MineVideoBean>(datas, R.layout.item_mine_video_view, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MineVideoBean model, int position) {
                // The image address is Urls.host followed directly by the item's thumb1 path, with
                // nothing inserted between them.
                holder.image(context, R.id.item_mine_video_contentView_imageview,
                        Urls.host + model.getThumb1());
                holder.text(R.id.item_mine_video_contentView_titleview, model.getTitle());
                // Views, nickname and like count are passed unchanged to holder.text for their
                // text views.
                holder.text(R.id.item_mine_video_contentView_viewsText, model.getViews());
                holder.text(R.id.item_mine_video_contentView_nicknameview, model.getNickname());
                holder.text(R.id.item_mine_video_contentView_likeNumText, model.getZans());
            }
        };

        // footerViewType lives inside the list footer and is shown only when the very first page
        // is empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // 第一次进入页面的时候显示加载提示
        refreshLayout.autoRefresh();
        if (recyclerView instanceof RecyclerView) {
            // Span count 1 makes the grid layout a plain single-column vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }

        initListener();
    }


    private void initListener() {
        // After this call, pull-to-refresh reaches onRefresh and scrolling to the bottom reaches
        // onLoadmore, and each of them issues initHttpList.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request goes out. Example: after page 4 loaded, load-more asks for
        // page 5; a failure sets page back to 4, so the retry asks for page 5 again.
        page++;
        initHttpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With page at 1, the success handler replaces the adapter contents instead of appending.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        initHttpList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets refreshLayout to null, which the handlers check before stopping the
        // indicators when a response arrives late.
        unbinder.unbind();
    }

    private void initHttpList() {
        // Read on every request, so credentials cleared by the error branch take effect on the
        // next call; absent values go out as empty strings.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("type", "3");
        params.put("page", page);
        // 10 is also the size the success handler uses to judge whether another page may follow.
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.mineCollectUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString, Throwable throwable) {
                // Reverses the increment from onLoadmore; page 1 is kept because refreshes never
                // raise it.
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
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                try {
                    ResultConsel resultBean = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultBean.getFlag())) {

                        JSONArray jsonArray = new JSONArray(resultBean.getData());
                        List<MineVideoBean> newDatas = new ArrayList<MineVideoBean>();
                        // Only an empty first page shows the empty footer. An empty later page
                        // takes the else branch, adds no rows, and stops load-more through the
                        // length check.
                        if (jsonArray.length() == 0 && page == 1) {
                            // 提示无数据
                            myAdapter.refresh(newDatas);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            // 显示有数据
                            footerViewType.setVisibility(View.GONE);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                MineVideoBean sampleBean = JSON.parseObject(jsonArray.getJSONObject(index).toString(), MineVideoBean.class);
                                newDatas.add(sampleBean);
                            }

                            if (1 == page) {
                                myAdapter.refresh(newDatas);
                            } else {
                                myAdapter.loadmore(newDatas);
                            }


                            // Fewer than 10 rows ends paging. Example: 3 rows disables load-more,
                            // hides its footer and shows the "all loaded" toast. A full page of 10
                            // leaves it enabled, so one further request may come back empty and
                            // end it.
                            if (jsonArray.length() < 10) {
                                // 没有更多数据
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Error code "10086" additionally wipes the stored uid and access_token,
                        // so later requests carry empty credentials. Any flag other than "Success"
                        // shows the server's message.
                        if ("10086".equals(resultBean.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }

                        ToastUtil.show(context, resultBean.getMsg());
                    }

                } catch (Exception ex) {
                    // Exceptions while parsing or binding step the page back just as a failed
                    // request does, without showing any message.
                    if (page > 1) {
                        page--;
                    }
                } finally {
                    // Both indicators are stopped on every outcome, since either a refresh or a
                    // load-more could have started this request.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

}
