/*
 * Shows a paged list of items fetched from the server, with pull-to-refresh, load-more, a
 * two-button header and a blurred popup that gates some actions. onCreateView inflates and binds
 * the views, then onActivityCreated builds the adapter, header and footer and starts a refresh.
 * onRefresh and onLoadmore adjust the shared page counter and call initHttp, whose response
 * handler either replaces or appends adapter rows and updates the footer and load-more state.
 * Header clicks and row clicks first read the stored uid and access_token, and sometimes vip_days
 * or an item flag, before opening another activity or the popup.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.MainSearchActivity;
import com.galdafen.client.activity.TrickDetailActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.ChatActualBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.UtilAnim;
import com.galdafen.client.util.UtilBitmap;
import com.galdafen.client.util.UtilScreenCapture;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Passing this to the adapter makes onItemClick the row click handler, while onClick serves the
 * header layouts and popup buttons.
 */
public class ShowFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_refresh_list_back)
    ImageView popupWindowBack;
    @BindView(R.id.ui_refresh_list_dialogBtn)
    Button dialogBtn;
    @BindView(R.id.ui_refresh_list_closeBtn)
    ImageView closeBtn;
    @BindView(R.id.ui_refresh_list_popupWindow)
    RelativeLayout popupWindow;

    /**
     * The same list is handed to the adapter's constructor; onRefresh checks its size to decide
     * whether anything needs clearing.
     */
    private List<ChatActualBean> datas;
    private BaseRecyclerAdapter<ChatActualBean> myAdapter;
    private View footerView;
    /**
     * The 1-based page number sent with each request. It is incremented before a load-more and
     * decremented back on failure, so a failed page is requested again next time.
     */
    private int page = 1;

    private View mRootView;
    Unbinder unbinder;
    private Context context;

    /**
     * HeadView's constructor assigns these, so they stay null until the header view has been
     * created.
     */
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private View footerViewType;   //空数据的footerView


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity; clickPopupWindow casts this back to Activity to capture the screen.
        context = getActivity();

        // The list must exist before init because the adapter constructor takes it.
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        myAdapter = new BaseRecyclerAdapter<ChatActualBean>(datas, R.layout.item_chat_actual, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChatActualBean model, int position) {
                holder.image(context, R.id.item_chatActual_imageview, Urls.host + model.getThumb());
                holder.text(R.id.item_chatActual_titleText, model.getTitle());
                holder.text(R.id.item_chatActual_sourceText, model.getNickname());
                holder.text(R.id.item_chatActual_viewsNumText, model.getViews());
                holder.text(R.id.item_chatActual_likeNumText, model.getAdd_date());
            }
        };

        // The footer is inflated without a parent; only its inner footerViewType child is toggled
        // to mark an empty result.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Asks the layout to refresh, which leads to onRefresh and the page-1 request through the
        // listener that initListener registers.
        refreshLayout.autoRefresh();

        // Adding the header here puts it at adapter position 0, which is why onItemClick subtracts
        // 1. Creating HeadView also fills leftLayout and rightLayout.
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(myAdapter);
            // 添加 Header View
            recyclerView.addHeaderView(new HeadView(context));
            // 添加 Footer View
            recyclerView.addFooterView(footerView);
        }

        // This must run after the header view is added, because it dereferences leftLayout and
        // rightLayout.
        initListener();

        initListener();
    }

    /**
     * Routes the two header layouts and the two popup buttons to onClick, and refresh and
     * load-more gestures to this fragment.
     */
    private void initListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        dialogBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both header layouts share one path: no login goes to LoginActivity, no membership opens
        // the popup, otherwise the search screen opens.
        switch (v.getId()) {
            case R.id.search_keywordsHeader_leftLayout:
            case R.id.search_keywordsHeader_rightLayout:
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
                // A null or empty uid or token counts as logged out.
                if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                    return;
                } else {
                    String vipDays = SharedPreferencesUrls.getInstance().getString("vip_days", "");
                    // For example, vip_days of "0" or "" shows the popup and returns before the
                    // search intent is built.
                    if (vipDays == null || "".equals(vipDays) || "0".equals(vipDays)) {  //非会员提示
                        clickPopupWindow();
                        return;
                    }
                    Intent intent = new Intent(context, MainSearchActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            // Opens VerbalTrickActivity with Tag 3 and then hides the popup, so it is gone when
            // the user comes back.
            case R.id.ui_refresh_list_dialogBtn:
                Intent intent = new Intent(context, VerbalTrickActivity.class);
                intent.putExtra("Tag", 3);
                startActivity(intent);
                clickClosePopupWindow();
                break;
            case R.id.ui_refresh_list_closeBtn:
                clickClosePopupWindow();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || accessToken == null || "".equals(accessToken)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        } else {
            // Position 0 is the header view and is ignored; any other position maps to index
            // position - 1, so position 3 reads datas index 2.
            if (position == 0) {
                return;
            } else {
                List<ChatActualBean> datas = myAdapter.getDatas();
                // Only an is_limit value of "1" opens TrickDetailActivity with the item's
                // content_id; any other value shows the popup.
                if ("1".equals(datas.get(position - 1).getIs_limit())) {
                    Intent intent = new Intent(context, TrickDetailActivity.class);
                    intent.putExtra("isChat", false);
                    intent.putExtra("c_id", myAdapter.getDatas().get(position - 1).getContent_id());
                    startActivity(intent);
                } else {
                    clickPopupWindow();
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page and empties the visible rows before requesting, so stale rows
        // do not linger while page 1 loads.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
            myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // For example, page goes from 2 to 3 here; if the request fails, onFailure sets it back to
        // 2.
        page++;
        initHttp();
    }

    /**
     * Builds the query from the stored credentials, included only when non-empty, plus a fixed
     * c_type and the current page, then handles the text response on callback.
     */
    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (accessToken != null && !"".equals(accessToken)) {
            params.put("access_token", accessToken);
        }
        params.put("c_type", 2);
        params.put("page", page);
        // The page size of 10 is the same threshold that onSuccess uses to decide whether more
        // pages exist.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.getTeachList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Rolls back the load-more increment. Page 1 is never decremented, so the counter
                // cannot drop below 1.
                if (page > 1) {
                    page--;
                }
                // The null check covers a callback that arrives after onDestroyView, since unbind
                // nulls refreshLayout.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel data = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(data.getFlag())) {
                        JSONArray jsonArray = new JSONArray(data.getData());
                        List<ChatActualBean> result = new ArrayList<>();
                        // An empty first page shows the empty footer and disables load-more. An
                        // empty later page falls through to the else branch instead.
                        if (jsonArray.length() == 0 && page == 1) {  //没有数据
                            myAdapter.refresh(result);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);

                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                ChatActualBean bean = JSON.parseObject(jsonArray.getJSONObject(i1).toString(), ChatActualBean.class);
                                result.add(bean);
                            }
                            // Page 1 replaces the adapter contents; later pages are appended.
                            if (1 == page) {
                                myAdapter.refresh(result);
                            } else {
                                myAdapter.loadmore(result);
                            }
                            // For example, 7 rows means this was the last page and load-more is
                            // turned off. Exactly 10 rows keeps it on, and if the next page then
                            // returns 0 rows, that empty list is appended and load-more ends
                            // there.
                            if (jsonArray.length() < 10) {   //小于一页的内容，关闭加载更多。
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }

                        }
                    } else if ("10086".equals(data.getErrcode())) {
                        SharedPreferencesUrls.getInstance().putString("uid", "");
                        SharedPreferencesUrls.getInstance().putString("access_token", "");
                        ToastUtil.show(context, data.getMsg());
                    } else {
                        ToastUtil.show(context, data.getMsg());
                    }
                } catch (Exception e) {
                    // not shown; the page is restored and the refresh state is reset below
                    if (page > 1) {
                        page--;
                    }
                } finally {
                    // Both indicators are stopped whichever branch ran, so the refresh or
                    // load-more spinner never stays stuck.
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
        // Unbinding nulls every view field bound by ButterKnife; the response handlers check
        // refreshLayout for that reason.
        unbinder.unbind();
    }


    /**
     * Inflates the keyword header layout into itself and publishes its two clickable layouts into
     * the fragment's fields.
     */
    protected class HeadView extends RelativeLayout {
        public HeadView(Context context) {
            super(context);
            inflate(context, R.layout.search_keyword_header, this);

            leftLayout = (LinearLayout) this.findViewById(R.id.search_keywordsHeader_leftLayout);
            rightLayout = (LinearLayout) this.findViewById(R.id.search_keywordsHeader_rightLayout);
        }
    }


    private void clickPopupWindow() {
        // Uses a blurred screenshot as the popup backdrop when a capture is available, and
        // otherwise falls back to a plain translucent color.
        Bitmap bitmap = UtilScreenCapture.getDrawing((Activity) context);
        if (bitmap != null) {
            popupWindowBack.setImageBitmap(bitmap);
            UtilBitmap.blurImageView(context, popupWindowBack, 6f, 0xAA000000);
        } else {
            popupWindowBack.setBackgroundColor(0x77000000);
        }
        UtilAnim.showToUp(popupWindow, popupWindowBack);
    }

    private void clickClosePopupWindow() {
        // Animates the popup and its backdrop out of view, reversing clickPopupWindow.
        UtilAnim.hideToDown(popupWindow, popupWindowBack);
    }

}
