/*
 * Shows a paged list of content items of c_type 1 under a header with two entry areas, and gates
 * access behind a login and a stored vip_days value. Both header areas open the search screen only
 * for a logged-in user whose vip_days is set and not "0". Otherwise they raise a slide-up panel
 * over a blurred screen capture, and the panel's button opens another screen. Tapping a list row
 * opens its detail only when its is_limit is "1", and otherwise shows the same panel. onRefresh
 * and onLoadmore set the shared page counter, then initHttp loads ten items and replaces or
 * appends the adapter data.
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

public class ChatActualFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backdrop behind the panel. clickPopupWindow fills it with a blurred capture of the screen,
     * or with a plain colour.
     */
    @BindView(R.id.ui_refresh_list_back)
    ImageView popupWindowBack;
    @BindView(R.id.ui_refresh_list_popupWindow)
    RelativeLayout popupWindow;
    @BindView(R.id.ui_refresh_list_closeBtn)
    ImageView closeBtn;
    @BindView(R.id.ui_refresh_list_dialogBtn)
    Button dialogBtn;
    Unbinder unbinder;
    /**
     * Set by the HeadView constructor, not by the view binding, so both stay null until a HeadView
     * has been built.
     */
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private BaseRecyclerAdapter<ChatActualBean> myAdapter;
    private Context context;
    /**
     * 1-based page number. It is raised before a load-more and lowered again when that load fails,
     * so a retry asks for the same page.
     */
    private int page = 1;
    private List<ChatActualBean> datas;
    private View footerView;
    private View footerViewType;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ui_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        this.datas = new ArrayList<>();
        init();
    }


    private void init() {
        myAdapter = new BaseRecyclerAdapter<ChatActualBean>(datas, R.layout.item_chat_actual, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChatActualBean item, int position) {
                holder.image(context, R.id.item_chatActual_imageview, Urls.host + item.getThumb());//封面
                holder.text(R.id.item_chatActual_titleText, item.getTitle());//标题
                holder.text(R.id.item_chatActual_sourceText, item.getNickname());//来源
                holder.text(R.id.item_chatActual_viewsNumText, item.getViews());//浏览
                holder.text(R.id.item_chatActual_likeNumText, item.getAdd_date());

            }
        };

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);//脚部
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        // Starts the refresh animation. The listener that loads page 1 is attached afterwards, by
        // initListener.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);//上下滚动
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(myAdapter);
            // The header must be created before initListener runs, because its constructor is what
            // sets leftLayout and rightLayout. It also takes position 0, which onItemClick skips.
            recyclerView.addHeaderView(new HeadView(context));
            recyclerView.addFooterView(footerView);

        }
        initListener();
        initListener();
    }

    private void initListener() {
        // These fields come from HeadView, so this method needs the header to be built first;
        // otherwise it throws a NullPointerException.
        this.leftLayout.setOnClickListener(this);
        this.rightLayout.setOnClickListener(this);

        this.dialogBtn.setOnClickListener(this);
        this.closeBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header areas share this branch and therefore the same checks.
            case R.id.search_keywordsHeader_leftLayout://左边
            case R.id.search_keywordsHeader_rightLayout:
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                // A user counts as logged in only when both the stored uid and access_token are
                // non-empty. Otherwise a toast is shown and the login screen opens.
                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                    String days = SharedPreferencesUrls.getInstance().getString("vip_days", "");
                    // An empty or "0" vip_days shows the panel instead of the search screen. For
                    // example, "30" opens search with type 2, while "0" raises the panel.
                    if (days != null && !"".equals(days) && !"0".equals(days)) {
                        Intent intent = new Intent(context, MainSearchActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        clickPopupWindow();
                    }
                } else {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }
                break;
            case R.id.ui_refresh_list_dialogBtn:
                // The panel button opens this screen with Tag 3, then slides the panel away.
                Intent intent = new Intent(context, VerbalTrickActivity.class);
                intent.putExtra("Tag", 3);
                startActivity(intent);
                clickClosePopupWindow();
                break;
            case R.id.ui_refresh_list_closeBtn://关闭按钮
                clickClosePopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            // Position 0 is the header row, so it is ignored, and position - 1 indexes the adapter
            // data. For example, position 3 reads item 2.
            if (position != 0) {
                List<ChatActualBean> chatActualBeans = myAdapter.getDatas();
                String is_limit = chatActualBeans.get(position - 1).getIs_limit();
                // Only an is_limit of exactly "1" opens the detail screen, which receives the
                // item's content id as c_id. Any other value, including null, shows the panel.
                if ("1".equals(is_limit)) {
                    Intent intent = new Intent(context, TrickDetailActivity.class);
                    intent.putExtra("isChat", true);
                    intent.putExtra("c_id", myAdapter.getDatas().get(position - 1).getContent_id());
                    startActivity(intent);
                } else {
                    clickPopupWindow();
                }
            }
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
            // The adapter is told to redraw at once, so the old rows vanish while page 1 is
            // loading.
            myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        initHttp();
    }

    /**
     * Header row with the two tappable areas. Building it stores leftLayout and rightLayout on the
     * fragment, so it must exist before initListener.
     */
    protected class HeadView extends RelativeLayout {
        public HeadView(Context context) {
            super(context);
            inflate(context, R.layout.search_keyword_header, this);
            leftLayout = (LinearLayout) findViewById(R.id.search_keywordsHeader_leftLayout);
            rightLayout = (LinearLayout) findViewById(R.id.search_keywordsHeader_rightLayout);
        }
    }

    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        // Empty credentials are left out of the request here, not sent as empty strings.
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("c_type", 1);
        params.put("page", page);
        // A page size of 10 matches the short-page test in onSuccess.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.getTeachList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
                    ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        JSONArray arr = new JSONArray(result.getData());
                        List<ChatActualBean> models = new ArrayList<>();
                        // Only page 1 can show the empty state. An empty later page adds nothing
                        // and turns load-more off, since it has fewer than 10 rows.
                        if (arr.length() == 0 && page == 1) {
                            myAdapter.refresh(models);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < arr.length(); i++) {
                                models.add(JSON.parseObject(arr.getJSONObject(i).toString(), ChatActualBean.class));
                            }
                            if (1 == page) {
                                myAdapter.refresh(models);
                            } else {
                                myAdapter.loadmore(models);
                            }
                            // Fewer than 10 rows marks the last page: load-more is disabled, the
                            // footer is hidden and an end-of-list toast is shown. A full page of
                            // 10 enables load-more again.
                            if (arr.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Blanking the stored credentials means the next header tap or row tap
                        // fails the non-empty checks and goes to the login screen.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    // refresh state is finished in finally
                    if (page > 1) {
                        page--;
                    }
                    // An answer that arrives after onDestroyView throws on the unbound views; it is no error.
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    private void clickPopupWindow() {
        // Captures the host activity's screen. The cast holds because context is set from
        // getActivity() in onActivityCreated.
        Bitmap bmp = UtilScreenCapture.getDrawing((Activity) context);//背景
        if (bmp != null) {
            //加载图片
            popupWindowBack.setImageBitmap(bmp);
            //模糊
            UtilBitmap.blurImageView(context, popupWindowBack, 6f, 0xAA000000);
        } else {
            //背景
            popupWindowBack.setBackgroundColor(0x77000000);
        }
        // The panel and its backdrop slide in together, and clickClosePopupWindow slides both back
        // down.
        UtilAnim.showToUp(popupWindow, popupWindowBack);
    }

    private void clickClosePopupWindow() {
        UtilAnim.hideToDown(popupWindow, popupWindowBack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the refreshLayout null checks in the
        // request callbacks rely on.
        unbinder.unbind();
    }
}
