/*
 * Shows a paged list of recommended posts that can be filtered by category, using a
 * pull-to-refresh layout, a horizontal tab strip and a popup tag grid. At start, initHttp loads
 * the categories into cateDatas, and the automatic refresh calls onRefresh, which resets page to 1
 * and calls newsList. Loading more calls onLoadmore, which moves page forward. Tapping a tab
 * (onItemClick) or a popup tag changes catid and curCatePosotion and starts a new refresh.
 * newsList's success handler compares catid with the value it sent and discards a late answer that
 * belongs to an earlier category.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.RecommentAdapter;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.CateBean;
import com.galdafen.client.model.ReBean;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.model.RecommentListBean;
import com.galdafen.client.model.ResultConsel;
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

public class InvitationFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Released in onDestroyView, which nulls the bound view fields. newsList's callbacks detect
     * this by finding refreshLayout null.
     */
    Unbinder unbinder;
    //当前加载的页数
    private int page = 1;
    //当前显示的分类ID
    private String catid = "";
    //适配器
    private RecommentAdapter myAdapter;
    //标签布局
    @BindView(R.id.frag_invitation_tabList)
    RecyclerView tabList;
    //导航按钮
    @BindView(R.id.frag_invitation_menuBtn)
    ImageView menuBtn;
    /**
     * Post list. The footer_item view is added as its footer, and the footer's type section serves
     * as the empty-list notice.
     */
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    /**
     * Drives both kinds of page load: its refresh callback reloads from page 1, and its load-more
     * callback fetches the next page.
     */
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    //声明一个popupwindow
    private PopupWindow popupwindow;
    //view
    private View mRootView;
    //标签适配器
    private BaseRecyclerAdapter<CateBean> cateAdapter;
    //分类数据集
    private List<CateBean> cateDatas;
    //底部加载更多布局
    private View footerView, footerViewType;
    //数据集
    private List<RecommentBean> datas;
    //上下文
    private Context context;
    //加载动画
    private LoadingDialog loadingDialog;
    //当前点击的类
    private int curCatePosotion = 0;
    /**
     * The popup tag grid and its adapter exist only after the menu button has opened the popup
     * once. Until then tagAdapter is null, and initHttp checks for that.
     */
    private TagFlowLayout flowLayout;
    private TagAdapter tagAdapter;

    /**
     * Inflates the layout and binds the annotated views. The returned binding is kept so that
     * onDestroyView can release it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.frag_invitation, container, false);
        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        // Both lists are created before init because the adapters built there wrap these same list
        // objects.
        cateDatas = new ArrayList<>();
        datas = new ArrayList<>();

        init();
    }

    /**
     * 初始化所有控件
     */
    private void init() {
        // The dialog cannot be closed by back or by an outside touch, so it stays until the
        // category request succeeds or fails.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // footerViewType is the part of the footer that is shown only when the first page comes
        // back empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first post load. It reaches newsList through onRefresh, using the listener
        // that initListener registers at the end of init.
        refreshLayout.autoRefresh();

        myAdapter = new RecommentAdapter(context, datas);
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }

        // Tab strip adapter over cateDatas. The fragment is passed in as the listener, and its
        // onItemClick handles tab selection.
        cateAdapter = new BaseRecyclerAdapter<CateBean>(cateDatas, R.layout.item_tag, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, CateBean model, int position) {

                holder.text(R.id.item_tag_tagText, model.getName());
                // The selected category gets white text on the red button shape. Every other
                // category gets gray text on a transparent background, the same styling the popup
                // tags use.
                if (model.isSelected()) {
                    holder.textColorId(R.id.item_tag_tagText, R.color.white);

                    holder.itemView.findViewById(R.id.item_tag_tagLayout).setBackgroundResource(R.drawable.shape_red_btn_bcg);
                } else {
                    holder.textColorId(R.id.item_tag_tagText, R.color.gray);

                    holder.itemView.findViewById(R.id.item_tag_tagLayout).setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        };

        if (tabList instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabList.setLayoutManager(linearLayoutManager);
            tabList.setItemAnimator(new DefaultItemAnimator());
            tabList.setAdapter(cateAdapter);
        }

        /**
         * loadData
         */
        initHttp();

        /**
         * 设置监听器
         */
        initListener();
    }

    /**
     * Builds a new full-screen popup on each call from onClick. Its tag grid wraps the same
     * cateDatas list as the tab strip, so both views draw the same selection flags.
     */
    public void initmPopupWindowView() {

        // 获取自定义布局popview_item的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_item, null, false);

        LinearLayout parentView = (LinearLayout) customView.findViewById(R.id.pop_win_bg);
        // Alpha runs from 0 to 255, so 100 makes the backdrop about 40% opaque.
        parentView.getBackground().setAlpha(100);
        if(android.os.Build.VERSION.SDK_INT<24){
            parentView.setPadding(0,0,0,0);
        }
        // 创建全屏的PopupWindow实例
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupwindow.setOutsideTouchable(true);
        //点击空白区域关闭
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        flowLayout = (TagFlowLayout) customView.findViewById(R.id.popview_item_flowlayout);
        // Each tag is inflated fresh from ui_tag and styled from the item's selected flag.
        tagAdapter = new TagAdapter<CateBean>(cateDatas) {
            @Override
            public View getView(FlowLayout parent, int position, CateBean model) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.ui_tag, flowLayout, false);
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
                // Performs the same selection swap as onItemClick. Example: curCatePosotion is 0
                // and tag 2 is tapped. Item 2 becomes selected, item 0 is cleared, curCatePosotion
                // becomes 2, catid takes item 2's id, and the list reloads from page 1.
                if (curCatePosotion != position) {
                    catid = cateDatas.get(position).getId();
                    cateDatas.get(position).setSelected(true);
                    cateDatas.get(curCatePosotion).setSelected(false);
                    curCatePosotion = position;

                    // Position 0 stands for all categories whatever id the first item carries, so
                    // the id assigned above is replaced with an empty string.
                    if (position == 0) {
                        catid = "";
                    } else {
                        catid = cateAdapter.getDatas().get(position).getId();
                    }

                    refreshLayout.autoRefresh();
                }

                // Both views redraw and the popup closes even when the tapped tag was already
                // selected.
                cateAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataChanged();

                popupwindow.dismiss();
                return false;
            }
        });
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        // onClick only reacts to the menu button, so this is its only registration.
        menuBtn.setOnClickListener(this);

        // One listener serves both directions: pull-down calls onRefresh and load-more calls
        // onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null. newsList's callbacks check refreshLayout for
        // that before touching the views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Toggles the popup. An open popup is dismissed; otherwise a new one is built and shown 2
        // pixels below the button.
        if (v.getId() == R.id.frag_invitation_menuBtn) {
            if(popupwindow!=null&&popupwindow.isShowing()){
                popupwindow.dismiss();
            }else{
                initmPopupWindowView();

                popupwindow.showAsDropDown(v, 0, 2);
            }
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves page forward before the request. Failure paths in newsList move it back, so a
        // failed page is asked for again next time.
        page++;
        newsList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads from page 1 and first empties the current rows, so the new first page does not
        // get appended below the old list.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getData().clear();
            myAdapter.notifyDataSetChanged();
        }

        newsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-tapping the selected tab does nothing. Otherwise the selected flags swap, the strip
        // redraws and the list reloads for the new category.
        if (curCatePosotion != position) {
            catid = cateDatas.get(position).getId();
            cateDatas.get(position).setSelected(true);
            cateDatas.get(curCatePosotion).setSelected(false);
            curCatePosotion = position;
            cateAdapter.notifyDataSetChanged();

            // Position 0 means no filter, so catid is cleared and newsList then inserts date
            // header rows.
            if (position == 0) {
                catid = "";
            } else {
                catid = cateAdapter.getDatas().get(position).getId();
            }

            refreshLayout.autoRefresh();
        }
    }

    /**
     * 数据请求
     */
    private void initHttp() {
        // Fetches the category list, always sending catid 10 together with the stored uid and
        // access_token (empty strings when none are stored).
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("catid", 10);
        HttpHelper.get(context, Urls.newsCate, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the loading dialog unless it is already visible. onFailure and the end of
                // onSuccess dismiss it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    // Only flag "Success" is treated as success. Its data holds the categories as
                    // a JSON array string.
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());

                        // Old categories are removed so that a repeated call replaces the list
                        // instead of extending it.
                        if (cateDatas.size() != 0) {
                            cateDatas.clear();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            CateBean mBean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), CateBean.class);

                            // The first category starts out selected, which matches
                            // curCatePosotion's initial value of 0.
                            if (i == 0) {
                                mBean.setSelected(true);
                            } else {
                                mBean.setSelected(false);
                            }

                            cateDatas.add(mBean);
                        }

                        // Redraws the tab strip from the rebuilt list.
                        cateAdapter.refresh(cateDatas);

                        // tagAdapter is null until the popup has been opened at least once.
                        if (tagAdapter != null) {
                            tagAdapter.notifyDataChanged();
                        }
                    } else {
                        // On errcode "10086" the stored uid and access_token are set to empty
                        // strings, so later requests send empty values. The server message is
                        // shown for every non-success flag.
                        if ("10086".equals(resultConsel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors are shown as a toast, and the loading dialog is still dismissed
                    // below.
                    UIHelper.ToastError(context, e.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests one page of post groups (page size 10) for the current page and catid and appends
     * them to datas. It serves both refresh and load-more, so each of its paths must finish both
     * indicators.
     */
    private void newsList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // An empty catid sends no category filter, so posts from all categories come back.
        if (catid != null && !"".equals(catid)) {
            params.put("catid", catid);
        }

        params.put("page", page);
        params.put("pagesize", 10);
        // Captured so that onSuccess can tell whether the category changed while this request was
        // running.
        final String requestCatid = catid;
        HttpHelper.get(context, Urls.newsList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Undoes onLoadmore's increment so the same page is retried. Page 1 is left as is.
                if (page > 1) {
                    page--;
                }
                // The view may already have been destroyed, so nothing is touched in that case.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (refreshLayout == null) {
                    return;
                }
                // A category tapped while this page loaded could not start its own refresh, so the
                // old category's answer is dropped and the current one is loaded instead.
                if (!TextUtils.equals(requestCatid, catid)) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    refreshLayout.autoRefresh();
                    return;
                }
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultConsel.getData());
                        // An empty first page shows the empty notice and disables load-more. An
                        // empty later page takes the else branch instead, where 0 < 10 ends
                        // loading and shows the all-loaded toast.
                        if (jsonArray.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            // Each array element is a group with a date and a list of child posts.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RecommentListBean mBean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), RecommentListBean.class);

                                RecommentBean mItemBean;
                                // 未选分类时先插入日期条目
                                if (catid == null || "".equals(catid)) {
                                    mItemBean = new RecommentBean(0, mBean.getAdddate(), true, null,
                                            "", "", "", "", "", "", "", "", "", "", "", "");
                                    datas.add(mItemBean);
                                }

                                // 按样式选择条目类型
                                for (ReBean reBean : mBean.getChild()) {
                                    if ("2".equals(reBean.getStyles())) {
                                        mItemBean = new RecommentBean(1, mBean.getAdddate(), true, null,
                                                reBean.getAid(), reBean.getType(), reBean.getStyles(), reBean.getTitle(), reBean.getThumb1(), reBean.getThumb2(),
                                                reBean.getThumb3(), reBean.getNickname(), reBean.getViews(), reBean.getZans(), reBean.getIstop(), reBean.getIshot());
                                    } else if ("1".equals(reBean.getStyles())) {
                                        mItemBean = new RecommentBean(2, mBean.getAdddate(), true, null,
                                                reBean.getAid(), reBean.getType(), reBean.getStyles(), reBean.getTitle(), reBean.getThumb1(), reBean.getThumb2(),
                                                reBean.getThumb3(), reBean.getNickname(), reBean.getViews(), reBean.getZans(), reBean.getIstop(), reBean.getIshot());
                                    } else {
                                        mItemBean = new RecommentBean(3, mBean.getAdddate(), true, null,
                                                reBean.getAid(), reBean.getType(), reBean.getStyles(), reBean.getTitle(), reBean.getThumb1(), reBean.getThumb2(),
                                                reBean.getThumb3(), reBean.getNickname(), reBean.getViews(), reBean.getZans(), reBean.getIstop(), reBean.getIshot());
                                    }

                                    datas.add(mItemBean);
                                }
                            }
                            myAdapter.notifyDataSetChanged();

                            // This counts groups, not rows. For example, 7 groups holding 20 posts
                            // in total still count as fewer than 10 and end loading.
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
                    }
                } catch (Exception e) {
                    // A parse failure rolls the page back just like a network failure. Rows
                    // appended before the failure stay in datas and are redrawn.
                    if (page > 1) {
                        page--;
                    }
                    myAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every path through the try block, so neither indicator keeps
                    // spinning.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
