/*
 * Runs a video search screen: the keyword field takes focus as it opens, and pressing the search
 * action hides the keyboard and starts a refresh. onRefresh resets paging and initHttp requests
 * the first page of 10, while load-more raises the page and requests the next one. Each response
 * is parsed into a fresh list of video items, which the adapter either takes as the whole list on
 * page 1 or adds to the end on later pages. An anonymous adapter shows each item's title, view
 * count, like count, thumbnail and duration.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.SearcherVideoListBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索列表
 */
public class SearchListActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind in onCreate fills these views, so init must run after the bind.
     */
    @BindView(R.id.ui_searchList_backImage)
    ImageView backImage;
    @BindView(R.id.ui_searchList_keywordEdit)
    ClearEditText keywordEdit;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * List passed to the adapter at construction and cleared with the adapter's own list on
     * refresh; new items reach the screen through refresh and loadmore.
     */
    private List<SearcherVideoListBean> datas;//数据源
    private BaseRecyclerAdapter<SearcherVideoListBean> myAdapter;
    private View footerView, footerViewType;//页脚View
    /**
     * Last trimmed keyword submitted; every request sends it, even when it is empty.
     */
    private String title = "";
    /**
     * One-based page index: onRefresh resets it to 1, onLoadmore raises it before the request, and
     * the failure handler lowers it again when it is above 1.
     */
    private int page = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_list);
        ButterKnife.bind(this);
        context = this;
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        // Binds one row of the item_search_video layout per video; the thumbnail is loaded from
        // the model's thumb1 value through the holder.
        myAdapter = new BaseRecyclerAdapter<SearcherVideoListBean>(datas, R.layout.item_search_video, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SearcherVideoListBean model, int position) {
                holder.text(R.id.item_searchVideo_titleText, model.getTitle());
                holder.text(R.id.item_searchVideo_viewNumText, model.getViews());
                holder.text(R.id.item_searchVideo_likeNumText, model.getZans());
                holder.image(context, R.id.item_searchVideo_imageView, model.getThumb1());
                holder.text(R.id.item_searchVideo_videoduration, model.getVideo_duration());
            }
        };
        // Inflated with no parent and attached below the list by addFooterView; its inner view is
        // shown only for an empty first page.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        keywordEdit.requestFocus();
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // As on the main search screen, the keyword is saved before the blank check,
                    // and a blank one shows a prompt and returns false.
                    title=keywordEdit.getText().toString().trim();
                    if (title==null||"".equals(title)){
                        ToastUtil.show(context ,"请输入关键字");
                        return false;
                    }
                    // The keyboard is closed before the refresh so the results are not covered.
                    UIHelper.hidenInputMethod(keywordEdit,context);
                    refreshLayout.autoRefresh();
                }
                return true;
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_searchList_backImage:
                scrollToFinishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The lists are cleared with no redraw call here; when page 1 arrives, adapter.refresh
        // replaces the displayed rows.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // The title is put even when empty, unlike the main search screen, which leaves it out.
        params.put("title",  title);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.allVideoList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // After a failure the page is stepped back so the next load-more asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultRanking = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultRanking.getFlag())) {//成功
                        JSONArray array = new JSONArray(resultRanking.getData());
                        // Collects only this response's items, so the adapter decides whether they
                        // replace or extend the list.
                        List<SearcherVideoListBean> os = new ArrayList<>();
                        if (0 == array.length() && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                SearcherVideoListBean vs = JSON.parseObject(o.toString(), SearcherVideoListBean.class);
                                os.add(vs);
                            }
                            // Page 1 replaces the contents and later pages append. For example,
                            // page 2 with 10 items yields 20 rows after page 1's 10.
                            if (1== page){
                                myAdapter.refresh(os);
                            }else {
                                myAdapter.loadmore(os);
                            }
                            // Fewer than 10 items means nothing is left: load-more is turned off,
                            // the refresh footer hidden and an all-loaded toast shown. Exactly 10
                            // leaves it on.
                            if (array.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // For this errcode the stored uid and token are set to empty strings
                        // before the server's message is shown.
                        if ("10086".equals(resultRanking.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultRanking.getMsg());
                    }
                } catch (Exception e) {
                    // A parse or JSON error shows its text here; the page number is left as it is.
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Both indicators are stopped after every success path, and only while the
                    // layout field is not null.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
    //点击返回键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the swipe-back finish; returning true keeps the default finish
        // from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
