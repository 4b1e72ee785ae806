/*
 * Shows the signed-in user's replies as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, builds the adapter and its footer, and starts a refresh. onRefresh resets to
 * page 1 and clears the list, onLoadmore advances the page, and both call initHttp. initHttp sends
 * the stored uid and token with the page number and a page size of 10. Its handler turns the
 * returned JSON array into ReplyListBean items, replaces the rows on page 1 or appends them on
 * later pages, and uses the batch size to decide whether more pages remain.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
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
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.ReplyListBean;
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
import org.json.JSONObject;

/**
 * 回复我的
 */
public class ReplyListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Static, so every instance shares it; onResume sets it true and onPause sets it false, so it
     * reports whether a reply list is currently on screen.
     */
    public static boolean isForeground = false;
    private BaseRecyclerAdapter<ReplyListBean> myAdapter;
    private List<ReplyListBean> datas;
    private Context context;
    /**
     * 1-based number of the page most recently requested; onLoadmore raises it before the request,
     * and onFailure lowers it again for pages above 1.
     */
    private int page = 1;
    private View footerView;
    /**
     * Empty-state part of the footer, made visible only when the first page comes back with no
     * items.
     */
    private View footerViewType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(this);
        this.context = this;
        datas = new ArrayList<>();
        // init builds the adapter over datas, so the list must exist before this call.
        init();
    }
    private void init() {
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("回复我的");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        myAdapter = new BaseRecyclerAdapter<ReplyListBean>(datas, R.layout.item_reply_mine, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ReplyListBean model, int position) {
                // The head image path from the model is relative, so the host is prefixed to build
                // the full address.
                holder.image(context, R.id.item_replayMine_heading, Urls.host + model.getHeadimgurl());
                holder.text(R.id.item_replayMine_nickNameText, model.getNickname());
                holder.text(R.id.item_replayMine_addTimeText, model.getAddtime());
                holder.text(R.id.item_replayMine_replyContentText, model.getContents());
                holder.text(R.id.item_replayMine_replyText, model.getDesc());
                holder.text(R.id.item_replayMine_b_ContentText, model.getB_content());
            }
        };

        // Starts the first load; the refresh callback reaches onRefresh through the listener
        // registered at the end of init.
        refreshLayout.autoRefresh();
        //底部布局
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a null or empty type are ignored; any other type is parsed as an integer to
        // choose the screen to open.
        if (myAdapter.getDatas().get(position).getType() == null || "".equals(myAdapter.getDatas().get(position).getType())) {
            return;
        }
        String pid = myAdapter.getDatas().get(position).getPid();
        // Types 2 and 3 pass the pid as "id" to their detail screens, types 4 and 5 pass it as
        // "aid" to the recommendation screen, and any other value opens nothing.
        switch (Integer.parseInt(myAdapter.getDatas().get(position).getType())) {
            case 2:// 跟帖
                goAct(pid, TopicDetailAlterActivity.class);
                break;
            case 3:// 回答
                goAct(pid, AnwserDetailAcitity.class);
                break;
            case 4:    // 推荐
            case 5:
                Intent intent = new Intent(context, RecommendDetailActivity.class);
                intent.putExtra("aid", myAdapter.getDatas().get(position).getPid());
                context.startActivity(intent);
                break;

        }
    }

    private void goAct(String pid, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", pid);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advanced before the request; if it fails, onFailure steps it back, so the next load-more
        // asks for the same page.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Both lists are cleared so that old rows do not stay on screen while page 1 is reloaded.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    private void initHttp() {
        // If nothing is stored, the request sends empty strings for uid and access_token.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("page", page);
        // The size 10 here must match the length check in onSuccess that ends paging.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.replyList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Example: a load-more from page 2 to 3 fails, so page returns to 2. A failure on
                // page 1 leaves it at 1.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {
                        // The data field carries the list as JSON array text, so it is parsed a
                        // second time here.
                        JSONArray mjsonArray = new JSONArray(result.getData());
                        ArrayList<ReplyListBean> data = new ArrayList<>();
                        // Only an empty first page shows the empty-state footer. An empty later
                        // page goes to the else branch, appends nothing and ends paging through
                        // the length check.
                        if (mjsonArray.length() == 0 && page == 1) {
                            myAdapter.refresh(data);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);// 隐藏加载更多
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int j = 0; j < mjsonArray.length(); j++) {
                                JSONObject o = mjsonArray.getJSONObject(j);
                                ReplyListBean mshop = JSON.parseObject(o.toString(), ReplyListBean.class);
                                data.add(mshop);
                            }
                            // Page 1 replaces the rows. Later pages append to the rows already
                            // shown.
                            if (1 == page) {
                                myAdapter.refresh(data);
                            } else {
                                myAdapter.loadmore(data);
                            }
                            // A short batch marks the last page. Example: 7 items on page 2 turn
                            // load-more off and show the toast.
                            if (mjsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);// 隐藏加载更多
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                // A full batch of 10 turns load-more back on, which undoes an
                                // earlier end after a fresh refresh.
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);// 显示加载更多

                            }
                        }
                    } else {//错误提示
                        // For this error code the stored uid and token are cleared, so later
                        // requests send empty values.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, result.getMsg());
                    }
                } catch (Exception e) {
                    // parse errors only end the refresh below
                } finally {
                    // Runs after the success, error and parse-error paths alike, so the refresh
                    // and load-more indicators stop whatever the response held.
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
        // The back key runs the swipe-back finish instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
