/*
 * Shows a searchable, paged list of posts: the keyword from keywordEdit is sent to the server with
 * a page number, and each reply is flattened into rows of datas that RecommentAdapter displays. A
 * search action stores the keyword in title and calls autoRefresh, whose onRefresh resets page to
 * 1 and clears the rows. Pulling up calls onLoadmore, which raises page, and both paths end in
 * initHttp. page, title and datas are shared by these callbacks. The response handler rolls page
 * back when a request or its parsing fails, and stops the refresh and load-more animations.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.RecommentAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.model.ReBean;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.model.RecommentListBean;
import com.galdafen.client.model.ResultConsel;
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

/**
 * 搜索帖子列表
 *
 */
public class SearchTieziListActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener {
    /**
     * ButterKnife.bind in onCreate fills these fields through SearchTieziListActivity_ViewBinding,
     * so they keep package access.
     */
    @BindView(R.id.ui_searchList_backImage)
    ImageView backImage;
    @BindView(R.id.ui_searchList_titleText)
    TextView  titleText;

    @BindView(R.id.ui_searchList_keywordEdit)
    ClearEditText keywordEdit;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over datas, so rows that the response handler appends appear after
     * notifyDataSetChanged.
     */
    private RecommentAdapter myAdapter;
    private List<RecommentBean> datas;

    /**
     * footerView is added below the list once. footerViewType inside it is shown only when the
     * first page comes back empty.
     */
    private View footerView;
    private View footerViewType;

    private Context context;

    /**
     * page is the 1-based page last requested. title is sent by every request, refresh and load
     * more alike, so later pages keep the keyword of the last search even if the text box has
     * since changed.
     */
    private int    page  = 1;
    private String title = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_list);
        ButterKnife.bind(this);
        context = this;
        // datas must exist before init because init hands it to the adapter, and the bind above
        // must come first because init reads the bound views.
        datas = new ArrayList<RecommentBean>();
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        titleText.setText("帖子搜索");

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        myAdapter = new RecommentAdapter(context, datas);
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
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
        //监听输入法的搜索键，开始搜索
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 and 0 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_UNSPECIFIED; 0 is also
                // IME_NULL, which a hardware Enter key sends. Any other action is consumed by the
                // final return true without starting a search.
                if (actionId == 3 || actionId == 0) {
                    title = keywordEdit.getText().toString().trim();
                    // A blank keyword, including one made only of spaces since the text is
                    // trimmed, gets a toast. Returning false lets the default editor handling run.
                    if (title == null || "".equals(title)) {
                        ToastUtil.show(context, "请输入关键字");
                        return false;
                    }
                    UIHelper.hidenInputMethod(keywordEdit, context);
                    // autoRefresh plays the pull-down animation and calls onRefresh, which starts
                    // again at page 1 with the new title.
                    refreshLayout.autoRefresh();
                }
                return true;
            }
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_searchList_backImage:
                scrollToFinishActivity();
                break;
        }
    }

    /**
     * Example: after pages 1 and 2 have loaded, page becomes 3 before the request. If that request
     * fails, the handler drops page back to 2, so the next pull asks for page 3 again.
     */
    @Override public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        initHttp();
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        // Emptying both datas and the adapter's data list before asking again makes the new first
        // page replace the old rows rather than add to them.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getData().clear();
            myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 获得新闻列表
     */
    private void initHttp() {
        // A missing uid or access_token is sent as an empty string. Each request asks for up to 10
        // top-level entries.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("title", title);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.newsList, params, new TextHttpResponseHandler() {
            // Both finish calls are needed because one handler serves refresh and load more. Page
            // 1 is never decremented, so a failed refresh retries page 1.
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only a flag of "Success" produces list rows; any other flag shows the
                    // server's msg.
                    ResultConsel resultBean = JSON.parseObject(responseString, ResultConsel.class);
                    String Flag = resultBean.getFlag();
                    if ("Success".equals(Flag)) {
                        JSONArray array = new JSONArray(resultBean.getData());
                        // An empty first page shows the empty-results view and turns off load
                        // more. An empty later page falls to the else branch: it adds no rows, and
                        // since 0 is below 10 it also ends load more with the all-loaded toast.
                        if (array.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            // Each top-level entry becomes a type 0 date header row carrying
                            // adddate, followed by one row per child typed by styles: "2" gives
                            // type 1, "1" gives type 2, and anything else gives type 3. Example:
                            // an entry whose children have styles "1" and "5" adds rows of types
                            // 0, 2 and 3.
                            for (int i = 0; i < array.length(); i++) {
                                RecommentListBean recommentListBean = JSON.parseObject(array.getJSONObject(i).toString(), RecommentListBean.class);
                                datas.add(new RecommentBean(0,
                                                            recommentListBean.getAdddate(),
                                                            true, null, "", "", "", "", "", "", "", "", "", "", "", ""));
                                for (ReBean reBean : recommentListBean.getChild()) {
                                    if ("2".equals(reBean.getStyles())) {
                                        datas.add(new RecommentBean(1, "", true, null, reBean.getAid(),
                                                                    reBean.getType(), reBean.getStyles(), reBean.getTitle(),
                                                                    reBean.getThumb1(), reBean.getThumb2(), reBean.getThumb3(),
                                                                    reBean.getNickname(), reBean.getViews(), reBean.getZans(),
                                                                    "", ""));
                                    } else if ("1".equals(reBean.getStyles())) {
                                        datas.add(new RecommentBean(2, "", true, null, reBean.getAid(),
                                                                    reBean.getType(), reBean.getStyles(), reBean.getTitle(),
                                                                    reBean.getThumb1(), reBean.getThumb2(), reBean.getThumb3(),
                                                                    reBean.getNickname(), reBean.getViews(), reBean.getZans(),
                                                                    "", ""));
                                    } else {
                                        datas.add(new RecommentBean(3, "", true, null, reBean.getAid(),
                                                                    reBean.getType(), reBean.getStyles(), reBean.getTitle(),
                                                                    reBean.getThumb1(), reBean.getThumb2(), reBean.getThumb3(),
                                                                    reBean.getNickname(), reBean.getViews(), reBean.getZans(),
                                                                    "", ""));
                                    }
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                            // Fewer than 10 entries means there is no further page. With 7
                            // entries, load more is turned off and its footer hidden. With exactly
                            // 10 it stays on, and the next pull requests page + 1.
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
                        //清除登录信息
                        if ("10086".equals(resultBean.getErrcode())) {
                            // The blanked uid and access_token are then sent as empty strings by
                            // later requests.
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultBean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error rolls page back like a network failure. Any rows already
                    // appended before the error stay in datas and are redrawn.
                    if (page > 1) {
                        page--;
                    }
                    myAdapter.notifyDataSetChanged();
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // This ends both animations for every outcome of onSuccess; onFailure does the
                    // same on its own path.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * 监听回退键
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to scrollToFinishActivity, the same exit as the back
        // image. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
