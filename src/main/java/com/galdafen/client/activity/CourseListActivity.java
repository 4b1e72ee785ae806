/*
 * Shows one category's courses as a two-column grid, loaded page by page from the server with
 * pull-to-refresh and load-more. The category id and title come from the launching intent's
 * "catid" and "catname" extras. page is the shared cursor: onRefresh resets it to 1 and clears the
 * list, while onLoadmore advances it. Both then call initHttp, which requests 10 items and either
 * replaces or appends the adapter's data. A page shorter than 10 closes load-more. Tapping an item
 * opens a course detail screen chosen by the item's isvideo value.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.CourseChildBean;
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

public class CourseListActivity extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backBtn;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<CourseChildBean> myAdapter;
    /**
     * Backing list handed to the adapter; onRefresh clears it together with the adapter's own list
     * before a reload.
     */
    private List<CourseChildBean> datas;
    private Context context;
    private View footerView;
    private View footerViewType;
    /**
     * 1-based page of the last request; request callbacks roll it back when a load-more fails.
     */
    private int page = 1;
    private String catid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(CourseListActivity.this);
        context = CourseListActivity.this;
        datas = new ArrayList<>();
        // getExtras() must not be null here; a missing "catid" yields null, and initHttp then
        // omits the category filter.
        catid = getIntent().getExtras().getString("catid");
        init();
    }

    private void init() {
        // Inflated without a parent and appended as the grid's footer; its footer_main_Layout_type
        // child is shown only when the first page comes back empty.
        footerView = LayoutInflater.from(context).inflate(
                R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        backBtn.setImageResource(R.drawable.back_icon);
        backBtn.setPadding(15, 15, 15, 15);

        titleText.setText(getIntent().getExtras().getString("catname"));
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        refreshLayout.autoRefresh();
        myAdapter = new BaseRecyclerAdapter<CourseChildBean>(datas, R.layout.item_couser_list, this) {
            /**
             * 绑定数据到视图
             */
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final CourseChildBean model, int position) {

                LinearLayout itemLayout=(LinearLayout) holder.itemView.findViewById(R.id.item_gridview_course_itemLayout);
                TextView oldText=(TextView) holder.itemView.findViewById(R.id.item_gridview_course_oldPricesText);
                // Even positions are the left column and get 5 dp on the right; odd ones get 5 dp
                // on the left, leaving a 10 dp gap between columns. For example, position 3 gives
                // 3 % 2 = 1, so it is padded on the left.
                switch (position%2) {
                    case 0:

                        itemLayout.setPadding(0, 0, DisplayUtil.dip2px(context, 5), 0);
                        break;
                    case 1:

                        itemLayout.setPadding(DisplayUtil.dip2px(context, 5), 0, 0, 0);
                        break;

                    default:
                        break;
                }
                // The thumb path is always prefixed with Urls.host, so the server must send
                // relative paths.
                holder.image(context, R.id.item_gridview_course_imageview, Urls.host + model.getThumb());
                holder.text(R.id.item_gridview_course_titleText, model.getTitle());
                holder.text(R.id.item_gridview_course_pricesText, "￥" + model.getPrices());
                // The old price appears struck through only when it is non-empty, not "0", "0.0"
                // or "0.00", and differs from the price as text. For example, prices "99" with
                // oldprices "129" shows "￥129"; "99" against "99.00" would also show, because the
                // strings differ.
                if (model.getOldprices() != null && !"".equals(model.getOldprices())
                        && !"0".equals(model.getOldprices())&& !"0.0".equals(model.getOldprices())
                        && !"0.00".equals(model.getOldprices())&&!model.getPrices().equals(model.getOldprices())) {
                    oldText.setVisibility(View.VISIBLE);
                    oldText.setText("￥" + model.getOldprices());
                    oldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldText.setVisibility(View.GONE);
                }
                // Appends the learner-count suffix to the raw salenum value.
                holder.text(R.id.item_gridview_course_salenumText, model.getSalenum() + "人学过");
            }
        };
        if (recyclerView instanceof RecyclerView) {
            // Two spans in a vertical grid, matching the position % 2 column padding in
            // onBindViewHolder.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);//每行显示2个item
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter is set, so it sits below all course items.
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; the request callbacks step it back on failure,
        // so a retry asks for the same page.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next response replace the list rather than append to it.
        page = 1;

        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isvideo "1" opens CourseDetailActivity, and any other value, including null, opens
        // CourseVideoDetailActivity; both receive the item's aid.
        if ("1".equals(myAdapter.getDatas().get(position).getIsvideo())) {
            Intent intent = new Intent(context,CourseDetailActivity.class);
            intent.putExtra("aid", myAdapter.getDatas().get(position).getAid());
            startActivity(intent);
        }else {
            Intent intent = new Intent(context,CourseVideoDetailActivity.class);
            intent.putExtra("aid", myAdapter.getDatas().get(position).getAid());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through scrollToFinishActivity, so it closes the screen the
        // same way the back image does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载列表数据
     */
    private void initHttp() {
        // Unlike the category, uid and access_token are always sent, as "" when nothing is stored.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString(
                "access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        if (catid != null && !"".equals(catid)) {
            params.put("catid", catid);
        }

        params.put("page", page);
        // The page size of 10 is what the array.length() < 10 check in onSuccess relies on to
        // detect the last page.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.courseList, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        // Both indicators are stopped because the same request serves refresh and
                        // load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Page 1 is never decremented, so a failed refresh retries page 1.
                        if (page > 1) {
                            page--;
                        }
                        UIHelper.ToastError(context, throwable.toString());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {

                            ResultConsel bean = com.alibaba.fastjson.JSON
                                    .parseObject(responseString, ResultConsel.class);
                            if ("Success".equals(bean.getFlag())) {
                                JSONArray array = new JSONArray(
                                        bean.getData());

                                List<CourseChildBean> data = new ArrayList<>();

                                // An empty first page shows the empty-state footer, turns off
                                // load-more and clears the grid. An empty later page falls through
                                // to the else branch instead, appends nothing and is then closed
                                // by the length check.
                                if (array.length() == 0 && page == 1) {
                                    footerViewType.setVisibility(View.VISIBLE);
                                    refreshLayout.setLoadmoreFinished(true);
                                    refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                    myAdapter.refresh(data);
                                } else {
                                    footerViewType.setVisibility(View.GONE);

                                    for (int i = 0; i < array.length(); i++) {
                                        data.add(com.alibaba.fastjson.JSON.parseObject(
                                                array.getJSONObject(i)
                                                        .toString(),
                                                CourseChildBean.class));
                                    }
                                    // Page 1 replaces the adapter's data; later pages are
                                    // appended.
                                    if (1 == page) {
                                        myAdapter.refresh(data);
                                    } else {
                                        myAdapter.loadmore(data);
                                    }
                                    // A short page ends paging. For example, 23 courses arrive as
                                    // 10, 10 and then 3, and the third page closes load-more. With
                                    // exactly 20, a fourth request returns 0 and closes it.
                                    if (array.length() < 10) {
                                        refreshLayout.setLoadmoreFinished(true);
                                        refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                        ToastUtil.show(context, "已加载全部");
                                    } else {

                                        // A full page re-enables load-more and shows the footer
                                        // again, undoing a previous close.
                                        refreshLayout.setLoadmoreFinished(false);
                                        refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                // When errcode is "10086", the stored uid and access_token are
                                // blanked and LoginActivity is opened before the message is shown.
                                if ("10086".equals(bean.getErrcode())) {
                                    SharedPreferencesUrls.getInstance().putString("uid", "");
                                    SharedPreferencesUrls.getInstance().putString("access_token", "");
                                    UIHelper.goToAct(context,LoginActivity.class);
                                }
                                ToastUtil.show(context, bean.getMsg());
                            }
                        } catch (Exception e) {
                            // 解析失败时回退页码并提示
                            if (page > 1) {
                                // A parse error is treated like a network failure, and a load-more
                                // page is stepped back.
                                page--;
                            }
                            UIHelper.ToastError(context, e.toString());
                        } finally {
                            // Runs on every path through onSuccess, so neither indicator keeps
                            // spinning after a response.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                    }

                });
    }
}
