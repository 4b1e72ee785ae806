/*
 * Shows a video feed screen with a horizontal category tab strip, a drop-down category pop-up, and
 * two pull-to-refresh lists: a full-width list for the first category and a two-column grid for
 * any other category. On start it fetches the categories, marks the first one selected, and
 * auto-refreshes the full-width list. Category clicks set the shared fields isDefault, catid,
 * curCatePosotion and page, switch which layout is visible, and trigger a refresh on that layout.
 * onRefresh and onLoadmore then read isDefault to choose initVideo or initVideoList, which request
 * pages of 10 and roll page back when a request fails.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.VideoWebViewDetailActivity;
import com.galdafen.client.activity.VideoWebviewAlterDetailActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.CateBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VideoChildBean;
import com.galdafen.client.model.VideoListBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Serves as the menu button's click listener, as the category adapter's item-click listener, and
 * as the refresh/load-more listener for both refresh layouts.
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Holds the full-width list; visible only while isDefault is true (first category selected).
     */
    @BindView(R.id.frag_video_listLayout)
    LinearLayout listLayout;
    /**
     * Holds the two-column grid; visible whenever a category other than index 0 is selected.
     */
    @BindView(R.id.frag_video_gridviewLayout)
    LinearLayout gridviewLayout;
    @BindView(R.id.frag_video_menuBtn)
    ImageView menuBtn;//分类菜单（点击出现）
    /**
     * Horizontal category tab strip backed by cateAdapter.
     */
    @BindView(R.id.frag_video_tabList)
    RecyclerView tabList;
    /**
     * Pulling or auto-refreshing this layout leads to initVideo, because isDefault is true while
     * it is on screen.
     */
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;//视频列表展示（横屏）
    /**
     * Pulling or auto-refreshing this layout leads to initVideoList, because isDefault is false
     * while it is on screen.
     */
    @BindView(R.id.ui_mainList_refreshLayout1)
    SmartRefreshLayout refreshLayout1;
    @BindView(R.id.ui_mainList_recyclerView1)
    HeaderAndFooterRecyclerView recyclerView1;//视频列表展示（1栏2）

    //全部分类
    private BaseRecyclerAdapter<CateBean> cateAdapter;
    /**
     * Shared backing list for both cateAdapter and tagAdapter, so a selected flag set through one
     * is seen by the other once it is notified.
     */
    private List<CateBean> cateDatas;
    //视频（横屏）
    private BaseRecyclerAdapter<VideoListBean> myAdapter;
    /**
     * Rows of the full-width list; cleared by onRefresh before page 1 is requested.
     */
    private List<VideoListBean> datas;
    private View mRootView;
    private Context context;
    //1栏2
    private BaseRecyclerAdapter<VideoChildBean> myAdapter1;
    /**
     * Items of the grid; cleared by onRefresh before page 1 is requested.
     */
    private List<VideoChildBean> videoDatas;
    private LoadingDialog loadingDialog;
    Unbinder unbinder;
    private PopupWindow popupwindow;
    private TagFlowLayout flowLayout;
    private TagAdapter tagAdapter;
    /**
     * One-based page number shared by both lists: reset to 1 on refresh, raised before each
     * load-more, and lowered again on failure only when above 1.
     */
    private int page = 1;
    /**
     * footerView and footerView1 are attached to the two lists; the inner footerViewType views are
     * shown only when the first page comes back empty.
     */
    private View footerView, footerViewType, footerView1, footerViewType1;
    /**
     * Index of the selected category; starts at 0 to match initHttp marking the first category
     * selected.
     */
    private int curCatePosotion = 0;
    /**
     * True selects the full-width list and initVideo; false selects the grid and initVideoList.
     */
    private boolean isDefault = true;
    /**
     * Category id sent by initVideoList; stays empty until a category is clicked.
     */
    private String catid = "";
    private String[] imageStrs;
    private int[] imageId = new int[]{R.drawable.banner_loading,};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        mRootView = inflater.inflate(R.layout.frag_video, container, false);
        // Binds the @BindView fields; the Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context and the three lists must exist before init, because init builds adapters over
        // these list references.
        context = getActivity();
        cateDatas = new ArrayList<>();
        datas = new ArrayList<>();
        videoDatas = new ArrayList<>();
        init();
    }

    /**
     * Builds the three adapters and the layout managers, attaches footers, starts the first
     * refresh, requests categories, and finally registers listeners.
     */
    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Passes this fragment, an AdapterView.OnItemClickListener, into the adapter; selected
        // items get white text on the red background, others gray text on transparent.
        cateAdapter = new BaseRecyclerAdapter<CateBean>(cateDatas, R.layout.item_tag, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, CateBean model, int position) {
                holder.text(R.id.item_tag_tagText, model.getName());
                if (model.isSelected()) {
                    holder.textColorId(R.id.item_tag_tagText, R.color.white);
                    holder.itemView.findViewById(R.id.item_tag_tagLayout).setBackgroundResource(R.drawable.shape_red_btn_bcg);
                } else {
                    holder.textColorId(R.id.item_tag_tagText, R.color.gray);
                    holder.itemView.findViewById(R.id.item_tag_tagLayout).setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        };
        // Binds one full-width video card; the header is sized from the window width on every
        // bind.
        myAdapter = new BaseRecyclerAdapter<VideoListBean>(datas, R.layout.item_video_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, VideoListBean model, int position) {
                RelativeLayout headLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_videoList_headLayout);
                RelativeLayout headingLayout = (RelativeLayout) holder.itemView.findViewById(R.id.item_videoList_headingLayout);
                // Header height keeps a 750:423 ratio with the window width; with integer
                // division, a 1080-pixel-wide window gives 1080 * 423 / 750 = 609 pixels.
                headLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getWindowWidth((Activity) context), DensityUtil.getWindowWidth((Activity) context) * 423 / 750));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headingLayout.getLayoutParams();
                // Places the avatar row 15dp in from the left and 20dp above the header's bottom
                // edge; with the 609-pixel header and 20dp = 60px at 3x density, the top margin is
                // 549.
                params.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.getWindowWidth((Activity) context) * 423 / 750 - DensityUtil.dip2px(context, 20), 0, 0);
                headingLayout.setLayoutParams(params);
                holder.image(context, R.id.item_videoList_imageview, model.getThumb1());
                holder.text(R.id.item_videoList_titleText, model.getTitle());
                holder.text(R.id.item_videoList_viewText, model.getViews());
                holder.text(R.id.item_videoList_timeText, model.getVideo_duration());
                holder.image(context, R.id.item_videoList_heading, model.getHeadimgurl());
                holder.text(R.id.item_videoList_nickNameText, model.getNickname());
                holder.text(R.id.item_videoList_messageText, model.getComment_count());
                // follow_status is compared as the string "1"; any other value, including null,
                // shows the not-following label.
                if ("1".equals(model.getFollow_status())) {
                    holder.text(R.id.item_videoList_attentionText, "已关注");
                } else {
                    holder.text(R.id.item_videoList_attentionText, "关注");
                }
                // A card click opens VideoWebviewAlterDetailActivity with the video's aid as the
                // extra "aid".
                holder.itemView.findViewById(R.id.item_videoList_itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VideoWebviewAlterDetailActivity.class);
                        intent.putExtra("aid", model.getAid());
                        startActivity(intent);
                    }
                });
            }
        };
        // Binds one grid cell; unlike the full-width list, a click here opens
        // VideoWebViewDetailActivity.
        myAdapter1 = new BaseRecyclerAdapter<VideoChildBean>(videoDatas, R.layout.item_video_content_view) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, VideoChildBean model, int position) {
                holder.image(context, R.id.item_video_contentView_imageview, model.getThumb1());
                holder.text(R.id.item_video_contentView_titleText, model.getTitle());
                holder.text(R.id.item_video_contentView_viewsText, model.getViews());
                holder.text(R.id.item_video_contentView_likeNumText, model.getZans());
                holder.itemView.findViewById(R.id.item_video_contentView_mainLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoWebViewDetailActivity.class);
                        intent.putExtra("aid", model.getAid());
                        startActivity(intent);
                    }
                });
            }
        };
        // instanceof is false only when the field is null, so this block runs whenever ButterKnife
        // bound the view.
        if (tabList instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabList.setLayoutManager(linearLayoutManager);
            tabList.setItemAnimator(new DefaultItemAnimator());
            tabList.setAdapter(cateAdapter);
        }
        // Each list gets its own inflated footer, because a single view can have only one parent.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        footerView1 = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType1 = footerView1.findViewById(R.id.footer_main_Layout_type);
        // Starts the first load of the full-width list, which matches isDefault's initial value of
        // true.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        if (recyclerView1 instanceof RecyclerView) {
            // Two spans per row give the grid its two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView1.setLayoutManager(gridLayoutManager);
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            recyclerView1.setAdapter(myAdapter1);
            recyclerView1.addFooterView(footerView1);
        }
        // Categories load independently of the video list request started by the auto-refresh
        // above.
        initHttp();
        initListener();
    }

    private void initListener() {
        menuBtn.setOnClickListener(this);
        // Both layouts share one listener, so onRefresh and onLoadmore choose their request from
        // isDefault, not from which layout called.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout1.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Toggles the pop-up: when it is absent or hidden, a new one is built and shown 2 pixels
        // below the button; otherwise it is dismissed.
        if (v.getId() == R.id.frag_video_menuBtn) {
            if (popupwindow == null || !popupwindow.isShowing()) {
                initmPopupWindowView();
                // 相对于 + 号正下面
                popupwindow.showAsDropDown(v, 0, 2);
            } else {
                popupwindow.dismiss();
                return;
            }
        }
    }

    /**
     * 创建弹窗
     */
    public void initmPopupWindowView() {
        // Builds a full-screen, focusable pop-up over a dimmed background, listing every category
        // as a tag from cateDatas.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_item, null, false);
        LinearLayout bcgLayout = (LinearLayout) customView.findViewById(R.id.pop_win_bg);
        // Background alpha 100 out of 255 leaves it partly transparent.
        bcgLayout.getBackground().setAlpha(100);
        // Below API 24 no top padding is added; from 24 on, the top padding is a ninth of the
        // window height, for example 1920 / 9 = 213 pixels.
        if (Build.VERSION.SDK_INT < 24) {
            bcgLayout.setPadding(0, 0, 0, 0);
        } else {
            bcgLayout.setPadding(0, DisplayUtil.getWindowHeight(getActivity()) / 9, 0, 0);
        }
        // 创建PopupWindow实例，宽高铺满
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupwindow.setOutsideTouchable(true); //设置PopupWindow弹出窗体外部可点击，这样就可以点击“外部”让popupwindow dismiss
        // 控制popupwindow点击屏幕其他地方消失
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the root view dismisses the pop-up and clears the field, so
                // the next menu click builds a fresh one; returning false leaves the event
                // unconsumed.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss(); // 这里如果返回true的话，touch事件将被拦截
                    popupwindow = null;
                }
                return false;
            }
        });
        // Tag views are rebuilt from each CateBean's selected flag, mirroring the styling of the
        // tab strip.
        flowLayout = (TagFlowLayout) customView.findViewById(R.id.popview_item_flowlayout);
        //标签
        tagAdapter = new TagAdapter<CateBean>(cateDatas) {
            @Override
            public View getView(FlowLayout parent, int position, CateBean model) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag, flowLayout, false);
                if (model.isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.shape_red_btn_bcg);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray));
                    tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                tv.setText(model.getName());
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking the already selected tag changes nothing except closing the pop-up;
                // otherwise selection moves from curCatePosotion to the clicked index before the
                // layouts are switched.
                if (curCatePosotion != position) {
                    catid = cateDatas.get(position).getId();
                    cateDatas.get(position).setSelected(true);
                    cateDatas.get(curCatePosotion).setSelected(false);
                    curCatePosotion = position;
                    // Index 0 shows the full-width list and refreshes it through initVideo; any
                    // other index shows the grid and refreshes it through initVideoList with that
                    // category's id.
                    if (position == 0) {
                        isDefault = true;
                        listLayout.setVisibility(View.VISIBLE);
                        gridviewLayout.setVisibility(View.GONE);
                        //发现模块默认刷新第一条数据请求全部数据
                        refreshLayout.autoRefresh();
                    } else {
                        isDefault = false;
                        listLayout.setVisibility(View.GONE);
                        gridviewLayout.setVisibility(View.VISIBLE);
                        catid = cateAdapter.getDatas().get(position).getId();
                        refreshLayout1.autoRefresh();
                    }
                }
                // Both adapters are notified so the strip and the tags show the new selection.
                cateAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataChanged();
                popupwindow.dismiss();
                // Returning false leaves the tag click unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; later callbacks that touch refreshLayout or refreshLayout1
        // check them for null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same selection switch as the pop-up tags, for clicks in the tab strip. For example, with
        // index 0 selected, clicking index 2 flags item 2, clears item 0, sets curCatePosotion to
        // 2, shows the grid, and auto-refreshes refreshLayout1, so onRefresh requests page 1 with
        // item 2's id.
        if (curCatePosotion != position) {
            catid = cateDatas.get(position).getId();
            cateDatas.get(position).setSelected(true);
            cateDatas.get(curCatePosotion).setSelected(false);
            curCatePosotion = position;
            // Only cateAdapter is notified; a new tagAdapter is built each time the pop-up opens,
            // so it reads the current flags then.
            cateAdapter.notifyDataSetChanged();
            if (position == 0) {
                isDefault = true;
                listLayout.setVisibility(View.VISIBLE);
                gridviewLayout.setVisibility(View.GONE);
                //发现模块默认刷新第一条数据请求全部数据
                refreshLayout.autoRefresh();
            } else {
                isDefault = false;
                listLayout.setVisibility(View.GONE);
                gridviewLayout.setVisibility(View.VISIBLE);
                catid = cateAdapter.getDatas().get(position).getId();
                refreshLayout1.autoRefresh();
            }
        }
    }

    /**
     * 获取视频分类
     */
    private void initHttp() {
        // Requests the category list with the stored uid and access_token, which fall back to
        // empty strings, and a fixed catid of 9.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("catid", 9);
        HttpHelper.get(context, Urls.newsCate, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the blocking loading dialog; it is not cancelable, so it stays until one
                // of the callbacks below dismisses it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A network failure only dismisses the dialog and shows a toast; cateDatas is left
                // unchanged.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        // The data field is a JSON string holding an array, parsed again here.
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        if (cateDatas.size() != 0) {
                            cateDatas.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CateBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), CateBean.class);
                            // Only the first category is flagged selected, matching
                            // curCatePosotion starting at 0.
                            if (i == 0) {
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                            cateDatas.add(bean);
                        }
                        cateAdapter.refresh(cateDatas);
                        // tagAdapter is null until the pop-up has been opened once.
                        if (tagAdapter != null) {
                            tagAdapter.notifyDataChanged();
                        }
                    } else {
                        // When errcode equals the string "10086", the stored uid and access_token
                        // are blanked, so later requests send empty values.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
                // The dialog is dismissed after success, a server error, or a parse exception
                // alike.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request; the request callbacks lower it again if it fails.
        page++;
        if (isDefault) {
            initVideo();
        } else {
            initVideoList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging and empties the active list before requesting page 1.
        page = 1;
        if (isDefault) {
            if (datas.size() != 0) {
                datas.clear();
            }
            initVideo();
        } else {
            if (videoDatas.size() != 0) {
                videoDatas.clear();
            }
            initVideoList();
        }
    }

    /**
     * 按分类筛选
     */
    private void initVideoList() {
        // Requests one page of the selected category for the grid; the pagesize of 10 matches the
        // last-page check below.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("catid", catid);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.allVideoList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the page increment from onLoadmore, so the next load-more asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout1 != null) {
                    refreshLayout1.finishRefresh();
                    refreshLayout1.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        List<VideoChildBean> list = new ArrayList<>();
                        // An empty first page shows the empty-state footer, clears the grid, and
                        // disables load-more; an empty later page takes the else branch and
                        // reaches the last-page check.
                        if (jsonArray.length() == 0 && page == 1) {
                            footerViewType1.setVisibility(View.VISIBLE);
                            myAdapter1.refresh(list);
                            refreshLayout1.setLoadmoreFinished(true);
                            refreshLayout1.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType1.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoChildBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), VideoChildBean.class);
                                list.add(bean);
                            }
                            // Page 1 replaces the grid's contents; later pages are appended.
                            if (1 == page) {
                                myAdapter1.refresh(list);
                            } else {
                                myAdapter1.loadmore(list);
                            }
                            // Fewer than 10 items marks the last page. For example, 23 items
                            // arrive as 10, 10 and 3, and the third response disables load-more,
                            // hides the footer and shows the all-loaded toast.
                            if (jsonArray.length() < 10) {
                                refreshLayout1.setLoadmoreFinished(true);
                                refreshLayout1.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout1.setLoadmoreFinished(false);
                                refreshLayout1.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                        // A server-side failure also rolls back a load-more page increment.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    if (refreshLayout1 != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Runs after success, server error or exception, so whichever refresh or
                    // load-more animation is running always stops.
                    if (refreshLayout1 != null) {
                        refreshLayout1.finishRefresh();
                        refreshLayout1.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * 发现模块默认刷新第一条数据请求全部数据
     */
    private void initVideo() {
        // Loads the full-width list with the same paging rules as initVideoList, but with no catid
        // and from Urls.videoList, driving refreshLayout, myAdapter and footerView.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.videoList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the page increment from onLoadmore, so the next load-more asks for the
                // same page again.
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
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        if (datas.size() != 0) {
                            datas.clear();
                        }
                        if (jsonArray.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            // Passes the emptied datas list, so the full-width list shows no rows.
                            myAdapter.refresh(datas);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            List<VideoListBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoListBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), VideoListBean.class);
                                list.add(bean);
                            }
                            // Page 1 replaces the list's rows; later pages are appended.
                            if (1 == page) {
                                myAdapter.refresh(list);
                            } else {
                                myAdapter.loadmore(list);
                            }
                            // Fewer than 10 items marks the last page: load-more is disabled, the
                            // footer hidden, and the all-loaded toast shown.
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
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                        // A server-side failure also rolls back a load-more page increment.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Stops both the refresh and the load-more animation whatever the outcome, as
                    // long as the view is still bound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

}
