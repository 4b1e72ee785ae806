/*
 * Shows a scrolling detail page for the user whose id arrives in the "userid" intent extra: one
 * profile row, then that user's recommended items grouped by date. A pull-to-refresh empties the
 * shared datas list and calls initHttp. initHttp fetches the profile, appends one type-0 row and
 * then chains into initRecommd, while load-more only raises page and calls initRecommd directly.
 * initRecommd flattens each returned group into a type-1 date row plus one row per child, typed 2,
 * 3 or 4 by its styles value, and TutorDetailAdapter renders that list. Every response path ends
 * by stopping the refresh and load-more indicators.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.TutorDetailAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.model.MyTopsBean;
import com.galdafen.client.model.ReBean;
import com.galdafen.client.model.RecommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TutorDetailBean;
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
 * Acts as its own click, item-click and refresh/load-more listener; the view fields below are
 * filled by ButterKnife.bind in onCreate before any of them is used.
 */
public class TutorDetailActivity extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    @BindView(R.id.ui_tutorDetail_headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.ui_tutorDetail_backLayout)
    LinearLayout backLayout;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_tutorDetail_heading)
    CircularImage heading;


    private Context context;
    /**
     * Row list handed to myAdapter in init; every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<TutorDetailBean> datas;
    private TutorDetailAdapter myAdapter;
    /**
     * Sent as the "userid" parameter with both requests and copied into every row built from the
     * responses.
     */
    private String userid = "";
    /**
     * One-based page of recommendations: reset to 1 on refresh, raised on load-more, and lowered
     * again when a load-more request fails.
     */
    private int page = 1;
    private String follow_status = "";
    private View footerView;
    /**
     * Part of the list footer; it is shown only when the first page of recommendations is empty
     * and hidden as soon as rows arrive.
     */
    private View footerViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tutor_detail);
        ButterKnife.bind(this);
        context = this;

        // Created before init so the adapter is built around a non-null list.
        datas = new ArrayList<TutorDetailBean>();

        Bundle b = getIntent().getExtras();
        userid = b.getString("userid");

        init();

    }

    private void init() {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // onCreate sends no request itself; the first load comes from the onRefresh that this
        // automatic refresh triggers.
        refreshLayout.autoRefresh();

        myAdapter = new TutorDetailAdapter(context, datas);
        if (recyclerView instanceof RecyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(myAdapter);
            // The footer is attached after the adapter is set, and footerViewType lives inside it.
            recyclerView.addFooterView(footerView);
        }

        initListener();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        // Fade the header bar in as the first item scrolls out of view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Once the profile row at position 0 has scrolled fully away, the bar stays
                // opaque.
                if (firstVisibleItem > 0) {
                    headLayout.setAlpha(1);
                } else {
                    View firstView = layoutManager.findViewByPosition(firstVisibleItem);
                    int firstViewTop = firstView.getTop();
                    int headHeight = headLayout.getHeight();
                    int itemHeight = firstView.getHeight();
                    // Alpha grows with how far item 0's top has moved above the list, e.g. top
                    // -150, item height 500, bar height 100 gives 150/400 = 0.375; Math.min caps
                    // it at 1 once the item's bottom passes the bar's bottom.
                    float rate = Math.min(1, (float) (-firstViewTop) / (float) (itemHeight - headHeight));
                    headLayout.setAlpha(rate);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_tutorDetail_backLayout:
                // Uses the swipe-back finish rather than finish(), the same path the hardware back
                // key takes in onKeyDown.
                scrollToFinishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more skips initHttp, so the profile row is only added once per refresh.
        page = page + 1;
        initRecommd();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh rebuilds from scratch: page 1 and an empty list, so the new profile row lands at
        // index 0.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        // Credentials are optional; each is sent only when a non-empty value is stored.
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("userid", userid);
        HttpHelper.get(context, Urls.myTopic, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Any transport failure shows the throwable's text and leaves datas untouched.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    ResultConsel bean = JSON.parseObject(s, ResultConsel.class);
                    String Flag = bean.getFlag();
                    // Only the exact flag "Success" counts; any other flag shows the server
                    // message and stops the indicators without loading recommendations.
                    if ("Success".equals(Flag)) {
                        MyTopsBean tops = JSON.parseObject(bean.getData(), MyTopsBean.class);
                        follow_status = tops.getFollow_status();
                        UIHelper.loadImage(context, Urls.host + tops.getHeadimgurl(), heading);
                        // A type-0 row carries the profile fields and the image URL with Urls.host
                        // prefixed; the trailing empty strings fill the slots that only item rows
                        // use.
                        datas.add(new TutorDetailBean(0, userid, tops.getFollow_status(), Urls.host + tops.getHeadimgurl(), tops.getNickname(), tops.getB_zan_nums(), tops.getStudent_num(),
                                tops.getFans_nums(), tops.getFollow_nums(), tops.getTopic_issue_num(), tops.getSolution_num(), "", "", "", "", "", "", "", "", "", "", ""));
                        // Recommendations are requested only after the profile row is added,
                        // keeping it ahead of every item row.
                        initRecommd();
                    } else {
                        ToastUtil.show(context, bean.getMsg());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                } catch (Exception e) {
                    // An exception here, such as a body that does not parse, stops the indicators
                    // without any message.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();

                }

            }
        });
    }

    private void initRecommd() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        // The page size of 10 is matched by the "< 10" check in onSuccess that decides whether
        // more pages exist.
        params.put("page", page);
        params.put("pagesize", 10);
        params.put("userid", userid);
        HttpHelper.get(context, Urls.recommends, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Undoes the increment from onLoadmore so the same page is asked for again; e.g.
                // page 3 failing sets page back to 2, while page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    ResultConsel bean = JSON.parseObject(s, ResultConsel.class);
                    String Flag = bean.getFlag();
                    if ("Success".equals(Flag)) {
                        JSONArray array = new JSONArray(bean.getData());
                        // Only an empty first page shows the empty-state footer; an empty later
                        // page goes to the else branch, adds no rows and ends load-more because 0
                        // < 10.
                        if (array.length() == 0 && page == 1) {
                            myAdapter.notifyDataSetChanged();
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int o = 0; o < array.length(); o++) {
                                RecommentListBean recomment = JSON.parseObject(array.getJSONObject(o).toString(), RecommentListBean.class);
                                // Each group becomes one type-1 row holding only its adddate,
                                // followed by its children.
                                datas.add(new TutorDetailBean(1, userid, "", "", "", "", "", "", "", "", "", recomment.getAdddate(), "", "", "", "", "", "", "", "", "", ""));
                                for (ReBean childs : recomment.getChild()) {
                                    // Children map to row types by styles: "2" gives type 2, "1"
                                    // gives type 3, and any other value, including null, gives
                                    // type 4.
                                    if ("2".equals(childs.getStyles())) {
                                        datas.add(new TutorDetailBean(2, userid, "", "", "", "", "", "", "", "", "", "", childs.getAid(), childs.getType(), childs.getStyles(), childs.getTitle(),
                                                childs.getThumb1(), childs.getThumb2(), childs.getThumb3(), childs.getNickname(), childs.getViews(), childs.getZans()));
                                    } else if ("1".equals(childs.getStyles())) {
                                        datas.add(new TutorDetailBean(3, userid, "", "", "", "", "", "", "", "", "", "", childs.getAid(), childs.getType(), childs.getStyles(), childs.getTitle(),
                                                childs.getThumb1(), childs.getThumb2(), childs.getThumb3(), childs.getNickname(), childs.getViews(), childs.getZans()));
                                    } else {
                                        datas.add(new TutorDetailBean(4, userid, "", "", "", "", "", "", "", "", "", "", childs.getAid(), childs.getType(), childs.getStyles(), childs.getTitle(),
                                                childs.getThumb1(), childs.getThumb2(), childs.getThumb3(), childs.getNickname(), childs.getViews(), childs.getZans()));
                                    }
                                }
                            }

                            myAdapter.notifyDataSetChanged();
                            // The count is of groups, not rows: e.g. 7 groups on a page ends
                            // loading and shows a toast, while exactly 10 keeps the footer visible
                            // and load-more enabled.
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
                        // Error code "10086" also wipes the stored uid and access_token, so later
                        // requests go out without them.
                        if ("10086".equals(bean.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, bean.getMsg());
                    }

                } catch (Exception e) {
                    // parse errors are ignored; the refresh state is reset below
                } finally {
                    // Runs after every onSuccess outcome, including a swallowed exception, so
                    // neither indicator is left spinning.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            // Returning true stops the default back handling after the swipe-back finish has
            // started.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
