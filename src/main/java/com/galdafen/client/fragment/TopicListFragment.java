/*
 * Shows a paged list of topics from the server in a pull-to-refresh list, with a notice header row
 * at the top and a button that opens the question editor only when a uid and access token are
 * stored. Refresh, the adapter's change callback and onResume (when PublicWay.TopicAction is set)
 * all reset page to 1, clear the rows and call initTopticList. Load-more increments page first and
 * then calls it. initTopticList sends uid, token, page and a page size of 10, turns each returned
 * entry into a TopicListBean typed by its image count, appends it to datas and notifies the
 * adapter. The views must be bound in onCreateView before onActivityCreated runs init.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.QuizAlterActivity;
import com.galdafen.client.adapter.TopicListAdapter;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.util.PublicWay;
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
 * Serves as its own click, refresh/load-more and adapter-change listener. initListener registers
 * it for the quiz button, the refresh layout and the adapter, and the item-click method has an
 * empty body.
 */
public class TopicListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener, TopicListAdapter.OnChangeListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.frag_topic_quizBtn)
    ImageView quizBtn;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * five bound view fields back to null.
     */
    Unbinder unbinder;

    private View mRootView;
    private Context context;
    /**
     * Rows in display order: after a page-1 load, index 0 is the notice header bean with item type
     * 0, followed by the fetched topics. The same list is passed to the adapter when it is built.
     */
    private List<TopicListBean> datas;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request, and a
     * failed request lowers it again when it is above 1, so the next load-more asks for the same
     * page.
     */
    private int page = 1;
    private TopicListAdapter myAdapter;
    /**
     * Built in init, shown when a request starts and dismissed when it ends. It is not cancelable,
     * so back or an outside touch cannot close it. It is also handed to the adapter.
     */
    private LoadingDialog loadingDialog;

    //底部布局
    private View footerView, footerViewType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_topic, container, false);
        // Fills the @BindView fields from the inflated root. The Unbinder is kept so onDestroyView
        // can clear them again.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The list must exist before init, because init builds the adapter from it.
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        // Dialog setup comes first because the adapter below takes the dialog as a constructor
        // argument.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setVisibility(View.GONE);
        titleText.setText("话题");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        myAdapter = new TopicListAdapter(context, datas, loadingDialog);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first load. Its refresh callback reaches onRefresh through the listener that
        // initListener registers at the end of init.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter is set, so it sits below all rows, including
            // rows added later.
            recyclerView.addFooterView(footerView);
        }

        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        quizBtn.setOnClickListener(this);
        myAdapter.setOnChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_topic_quizBtn:
                //未登录先跳转登录页面
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                // Both values must be non-null and non-empty. If either one is missing, the user
                // counts as logged out and is sent to the login screen with a toast.
                if (uid == null || "".equals(uid) || token == null || "".equals(token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    UIHelper.goToAct(context, QuizAlterActivity.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the shared flag is true, then clears it, so later resumes do not
        // reload again until the flag is set once more.
        if (PublicWay.TopicAction) {
            refreshLayout.autoRefresh();
            PublicWay.TopicAction = false;
        }
    }

    /**
     * 列表数据改变时从第一页重新加载
     */
    @Override
    public void onChangeListener() {
        // Clears both datas and the adapter's own data list before the page-1 request, so the
        // header row and old topics are not added twice.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getData().clear();
            myAdapter.notifyDataSetChanged();
        }
        initTopticList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the request; initTopticList reads the field when it builds the
        // parameters.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The same reset as onChangeListener: back to page 1, both lists emptied, then a fresh
        // request.
        page = 1;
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
        // Releases the ButterKnife binding; after this, backImage, titleText, recyclerView,
        // refreshLayout and quizBtn are null.
        unbinder.unbind();
    }

    /**
     * 话题列表
     */
    private void initTopticList() {
        // Values are read from SharedPreferences on each call, so a logout or login between calls
        // is picked up. Empty strings are sent when nothing is stored.
        final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        final String token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", token);
        params.put("page", page);
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.issueIndexList, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the dialog only if it is not already up, so overlapping requests do not
                // stack dialogs.
                if (loadingDialog != null) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在加载");
                        loadingDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // Page 1 is never lowered. For example, if loading page 3 fails, page goes back to
                // 2, and the next load-more requests 3 again.
                if (page > 1) {
                    page--;
                }
                // Both finish calls are made because a request can come from either a refresh or a
                // load-more gesture.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // The response is parsed into ResultConsel. Only the flag "Success" is treated
                    // as data; its data field is parsed as a JSON array of topic objects.
                    ResultConsel con = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(con.getFlag())) {
                        JSONArray jsonArray = new JSONArray(con.getData());
                        // An empty first page still adds the notice header row, shows the footer
                        // notice, and turns off load-more by hiding the refresh footer.
                        if (jsonArray.length() == 0 && page == 1) {
                            TopicListBean bean = new TopicListBean();
                            bean.setHeaderTitle(PublicWay.noticeTitle);
                            bean.setHeaderContent(PublicWay.noticeContents);
                            bean.setItemType(0);
                            datas.add(bean);
                            myAdapter.notifyDataSetChanged();
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            // The header row is inserted only on page 1. That page always follows
                            // a clear, so the header stays at index 0.
                            if (page == 1) {
                                TopicListBean bean = new TopicListBean();
                                bean.setHeaderTitle(PublicWay.noticeTitle);
                                bean.setHeaderContent(PublicWay.noticeContents);
                                bean.setItemType(0);
                                datas.add(bean);
                            }
                            for (int j = 0; j < jsonArray.length(); j++) {
                                TopicListBean bean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), TopicListBean.class);
                                // Item type follows the image count: none gives 1, one gives 2,
                                // and two or more give 4. For example, 2 images reach case 2 and
                                // get 4, and 5 images skip the switch and also get 4.
                                if (bean.getImages() == null || bean.getImages().isEmpty() || bean.getImages().size() == 0) {
                                    bean.setItemType(1);
                                } else {
                                    if (bean.getImages().size() < 3) {
                                        switch (bean.getImages().size()) {
                                            case 1:
                                                bean.setItemType(2);
                                                break;
                                            case 2:
                                                bean.setItemType(4);  //两张图片也使用多图布局 type 4
                                                break;
                                        }
                                    } else {
                                        bean.setItemType(4);
                                    }
                                }
                                datas.add(bean);
                            }
                            myAdapter.notifyDataSetChanged();

                            // A page shorter than the page size of 10 is taken as the last one.
                            // For example, 10 items on page 1 keep load-more on; 4 items on page 2
                            // turn it off, hide the footer and show an "all loaded" toast.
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
                        //errcode 为 10086 时清掉 uid 和 token
                        if ("10086".equals(con.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, con.getMsg());
                    }
                } catch (Exception e) {
                    // A parse or view error is handled like a network failure: a page above 1 is
                    // stepped back so it can be requested again.
                    if (page > 1) {
                        page--;
                    }
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }

                } finally {
                    // Runs for every outcome of onSuccess, so the dialog always closes and both
                    // refresh and load-more animations stop.
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
