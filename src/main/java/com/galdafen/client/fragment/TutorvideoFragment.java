/*
 * Shows a paged list of course videos for one user set through setUserid; each row is sized to the
 * screen width and opens a detail screen when tapped. onActivityCreated builds an adapter and
 * starts a refresh, onRefresh and onLoadmore set page and call initHttp, and initHttp's handler
 * parses the reply. Each page is parsed into its own list and handed to the adapter's refresh for
 * page 1 or its loadmore for later pages, rather than appended to datas. Every outcome stops the
 * refresh and load-more animations.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.galdafen.client.activity.VideoWebviewAlterDetailActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VideoListBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 讲师课程
 */
public class TutorvideoFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    private View mRootView;
    Unbinder unbinder;
    private Context context;
    @BindView(R.id.frag_tutor_dynamic_noLayout) LinearLayout noLayout;
    @BindView(R.id.ui_mainList_recyclerView) HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * The starting list given to the adapter constructor; after that, pages reach the adapter
     * through refresh and loadmore, and onRefresh only empties this list.
     */
    private List<VideoListBean> datas;
    private BaseRecyclerAdapter<VideoListBean> myAdapter;

    /**
     * The page number starts at 1; onLoadmore raises it before the request, and a failure,
     * rejection or parse error lowers it again, never below 1.
     */
    private int page = 1;

    /**
     * Sent as the userid parameter; it must be set before the first request, otherwise the empty
     * default is sent.
     */
    private String userid = "";

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView =  inflater.inflate(R.layout.frag_tutor_dynamic, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is the host activity, which the row binding casts to Activity to read the window
        // width.
        context = getActivity();
        datas = new ArrayList<>();
        init();

    }
    /**
     * 初始化设置
     */
    private void init(){
        refreshLayout.autoRefresh();
        myAdapter = new BaseRecyclerAdapter<VideoListBean>(datas,R.layout.item_video_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final VideoListBean model, int position) {

                RelativeLayout itemHeadLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_videoList_headLayout);
                RelativeLayout itemHeadingLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_videoList_headingLayout);

                // The header area is as wide as the window and 423/750 of that tall; on a 1080 px
                // window that is 1080*423/750 = 609 px, with integer division dropping the
                // fraction.
                itemHeadLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getWindowWidth((Activity) context),DensityUtil.getWindowWidth((Activity) context) * 423 / 750));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHeadingLayout.getLayoutParams();
                // Places the avatar block 15 dp from the left and 20 dp above the header's bottom
                // edge; if dip2px(20) returns 60, its top margin is 609 - 60 = 549 px.
                params.setMargins(DensityUtil.dip2px(context, 15),(DensityUtil.getWindowWidth((Activity) context) * 423 / 750) - DensityUtil.dip2px(context,20),0,0);
                itemHeadingLayout.setLayoutParams(params);

                holder.image(context, R.id.item_videoList_imageview, model.getThumb1());
                holder.text(R.id.item_videoList_titleText, model.getTitle());
                holder.text(R.id.item_videoList_viewText, model.getViews());
                holder.text(R.id.item_videoList_timeText, model.getVideo_duration());
                holder.image(context, R.id.item_videoList_heading, model.getHeadimgurl());
                holder.text(R.id.item_videoList_nickNameText, model.getNickname());
                holder.text(R.id.item_videoList_messageText, model.getComment_count());
                // Only a follow status of exactly "1" shows the followed label; any other value,
                // null included, shows the follow label.
                if ("1".equals(model.getFollow_status())){
                    holder.text(R.id.item_videoList_attentionText, "已关注");
                }else {
                    holder.text(R.id.item_videoList_attentionText, "关注");
                }

                // The listener is set again on every bind and replaces the one left by the row's
                // previous model, so a recycled row passes the aid of the model it now shows.
                holder.itemView.findViewById(R.id.item_videoList_itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoWebviewAlterDetailActivity.class);
                        intent.putExtra("aid", model.getAid());
                        startActivity(intent);
                    }
                });
            }
        };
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
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // A refresh restarts from page 1 and empties the starting list; the new first page then
        // reaches the adapter through refresh.
        page = 1;
        if (datas.size() != 0)
            datas.clear();
        myAdapter.notifyDataSetChanged();
        initHttp();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // Raised before the request; the handlers lower it again if the page fails, so the next
        // load-more retries it.
        page++;
        initHttp();
    }

    //访问服务器获得数据
    private void initHttp() {

        //请求
        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");

        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("page", page);
        // Must match the check for fewer than 10 items in onSuccess, which marks the last page.
        params.put("pagesize", 10);
        params.put("userid", userid);
        HttpHelper.get(context, Urls.tutorVideo, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // e.g. if page 3 fails, page goes back to 2 and the next load-more asks for page 3
                // again.
                if (page > 1) page--;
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

                    ResultConsel resultConsel = JSON.parseObject(responseString,ResultConsel.class);


                    if ("Success".equals(resultConsel.getFlag())) {

                        //课程
                        jsonArray = new org.json.JSONArray(resultConsel.getData());

                        // Each reply is parsed into its own list, and the list reaches the adapter
                        // only after the loop, so an exception while parsing hands the adapter
                        // nothing from that page.
                        List<VideoListBean> addList = new ArrayList<>();

                        // For an empty first page the empty list still goes to refresh, so page 1
                        // is given to the adapter with no items; the empty view is shown and
                        // load-more is turned off.
                        if (jsonArray.length() == 0 && page == 1){
                            myAdapter.refresh(addList);
                            noLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            noLayout.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoListBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), VideoListBean.class);
                                addList.add(bean);
                            }

                            // Page 1 goes to refresh and later pages to loadmore; e.g. after a
                            // refresh and one load-more, page is 2 and the items go to loadmore.
                            if (1 == page) {
                                myAdapter.refresh(addList);
                            } else {
                                myAdapter.loadmore(addList);
                            }

                            // Fewer than 10 items means no further pages, so load-more is turned
                            // off, the footer is hidden and a toast is shown. A full page turns
                            // load-more back on.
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
                        if (page > 1) page--;
                    }


                } catch (Exception e) {
                    // A parse error also undoes the increment, so the next load-more retries the
                    // page that could not be parsed.
                    if (page > 1) page--;
                    if (refreshLayout != null) UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs for every outcome of onSuccess, so the animation stops unless the views
                    // were already unbound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });

    }

}
