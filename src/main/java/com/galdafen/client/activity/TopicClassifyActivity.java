/*
 * Shows a paged, pull-to-refresh list of topic categories and lets the user follow or unfollow
 * each one. onCreate binds the views and calls init, which builds the adapter over the datas list,
 * attaches a footer view and asks for a first refresh. The refresh layout then calls onRefresh or
 * onLoadmore, and both set the page field and call initHttp. initHttp fetches ten items per page
 * and either replaces or appends to the adapter's rows. followTopic sends a follow toggle for one
 * row and flips that bean's status in place. Both requests read uid and access_token from
 * preferences and open LoginActivity when either is empty.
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
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopticCateBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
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
 * The activity handles the back image click, the load-more and refresh callbacks, and AdapterView
 * item clicks, and it is passed as the third argument of the adapter constructor.
 */
public class TopicClassifyActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshLoadmoreListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LoadingDialog loadingDialog;
    /**
     * The adapter is built over this list, and onRefresh empties it before page one is requested
     * again.
     */
    private List<TopticCateBean> datas;//总的list集合
    private BaseRecyclerAdapter<TopticCateBean> myAdapter;

    /**
     * Holds the page number for the next request, where 1 means a fresh reload. onLoadmore raises
     * it before requesting, and a failed or rejected request lowers it again, so a retry asks for
     * the same page.
     */
    private int page = 1;
    private Context context;
    /**
     * Inflated without a parent and added as the list footer. Its child footerViewType is shown
     * only when the first page comes back empty.
     */
    private View footerView;
    private View footerViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(this);
        datas = new ArrayList<>();
        context = this;
        init();
    }

    private void init() {
        // Because the user cannot cancel the dialog, it stays up until followTopic's callbacks
        // dismiss it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_back_icon);
        // Adds 12dp of padding on all four sides, converted to pixels for this screen.
        backImage.setPadding(DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 12),
                DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 12));
        titleText.setText("话题分类");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        refreshLayout.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
        //RecyclerView 完全使用封装 activity 内只需为 RecyclerView 绑定数据
        myAdapter = new BaseRecyclerAdapter<TopticCateBean>(datas, R.layout.item_topic_classify, this) {
            // Runs each time a row is bound. The position is captured for the follow button, so a
            // tap acts on the item at that index in the adapter data.
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final TopticCateBean bean, final int position) {
                ImageView hotView = (ImageView) holder.itemView.findViewById(R.id.item_topic_classify_hotImage);
                ImageView attentionView = (ImageView) holder.itemView.findViewById(R.id.item_topic_classify_attentionImageView);
                holder.image(context, R.id.item_topic_classify_image, bean.getTopic_icon());
                holder.text(R.id.item_topic_classify_titleText, bean.getTopic_name());
                holder.text(R.id.item_topic_classify_desText, bean.getTopic_desc());
                holder.text(R.id.item_topic_classify_issueText, bean.getIssue_num());
                //是否显示热门图标
                if ("2".equals(bean.getIs_hot())) {
                    // Only is_hot "2" shows the icon. Any other value, including null, hides it.
                    hotView.setVisibility(View.VISIBLE);
                } else {
                    hotView.setVisibility(View.GONE);
                }
                //是否显示已关注
                if ("1".equals(bean.getTopic_follow_status())) {
                    //已关注
                    attentionView.setImageResource(R.drawable.topic_atttion_normal_icon);
                } else {
                    // Any follow status other than "1", including null, lands here.
                    attentionView.setImageResource(R.drawable.topic_atttion_sel_icon);
                }
                // Each bind sets a new listener, replacing the one left from the row's previous
                // item.
                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followTopic(position);
                    }
                });
            }
        };
        // Asks for the first refresh, which loads page one through onRefresh.
        refreshLayout.autoRefresh();
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter is set, so it follows the last data row.
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);//上拉下拉刷新监听
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_main_backImage:
                //返回
                scrollToFinishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, TopicsDetailActivity.class);//去话题详情
        // Index i goes straight into the adapter's data, and the detail screen gets that item's id
        // under the key topic_cate_id.
        intent.putExtra("topic_cate_id", myAdapter.getDatas().get(i).getId());
        startActivity(intent);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request, and initHttp lowers it again if the request
        // fails.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Both lists are cleared so that page one replaces the old rows instead of being added
        // after them.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否关注之后的刷新界面
        if (PublicWay.isAttTopic) {
            // Reloads from page one, then clears the shared flag so the reload happens once for
            // each time the flag is set.
            refreshLayout.autoRefresh();
            PublicWay.isAttTopic = false;
        }
    }

    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // Both credentials must be non-empty, otherwise no request is sent.
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("page", page);//第几页
            // The page size of 10 matches the count below which loading more is turned off in
            // onSuccess.
            params.put("pagesize", 10);//每页多少项
            HttpHelper.get(context, Urls.topTipsCate, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Undoes the increment from onLoadmore, for example page 3 fails, goes back to
                    // 2, and the next load-more asks for 3 again. Page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        ResultConsel resultData = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultData.getFlag())) {
                            // The response's data field holds a JSON array string of category
                            // objects.
                            JSONArray jsonArray = new JSONArray(resultData.getData());
                            List<TopticCateBean> list = new ArrayList<>();
                            // An empty first page clears the list, shows the empty footer and
                            // turns off load-more. An empty later page goes to the else branch,
                            // appends nothing, and is stopped by the length check.
                            if (jsonArray.length() == 0 && page == 1) {
                                myAdapter.refresh(list);
                                //没有数据时显示脚部提示界面
                                footerViewType.setVisibility(View.VISIBLE);
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                            } else {
                                footerViewType.setVisibility(View.GONE);
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    TopticCateBean bean = JSON.parseObject(jsonArray.getJSONObject(index).toString(),
                                            TopticCateBean.class);
                                    list.add(bean);
                                }
                                // Page 1 replaces the adapter's rows, and later pages are
                                // appended.
                                if (1 == page) {
                                    myAdapter.refresh(list);
                                } else {
                                    myAdapter.loadmore(list);
                                }
                                //判断是否已加载完
                                if (jsonArray.length() < 10) {
                                    // For example, a page of 7 items ends paging here. If the last
                                    // page holds exactly 10, the next request returns 0 items for
                                    // a page above 1 and ends paging here instead.
                                    refreshLayout.setLoadmoreFinished(true);
                                    refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                    ToastUtil.show(context, "已加载全部");
                                } else {
                                    // A full page of 10 keeps load-more on and its footer visible.
                                    refreshLayout.setLoadmoreFinished(false);
                                    refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            //uid和临时登录码不正确
                            if ("10086".equals(resultData.getErrcode())) {
                                // For error code "10086" the stored credentials are erased, so the
                                // next request sends the user to the login screen.
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            // Rolls the page back as onFailure does, so a retry asks for the same
                            // page.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(context, resultData.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    } finally {
                        // The finally block runs after a success flag, an error flag or an
                        // exception, so the refresh and load-more indicators stop in all three
                        // cases.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    //关注
    private void followTopic(final int position) {
        // The position indexes myAdapter.getDatas() and comes from the row's bind.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            //传递全部参数
            final TopticCateBean bean = myAdapter.getDatas().get(position);
            // The bean is captured before the request, so the callback updates the same object the
            // row shows.
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("type", 1);//关注类型  1话题2咨询
            params.put("other_id", bean.getId());//话题或者咨询id
            // The request says nothing about direction, so the success branch picks follow or
            // unfollow from the bean's current status.
            HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Shows the dialog only if it is not already up, so overlapping taps open it
                    // once.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        ResultConsel resultData = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultData.getFlag())) {
                            // Status "1" becomes "2", and any other value becomes "1".
                            if ("1".equals(bean.getTopic_follow_status())) {
                                bean.setTopic_follow_status("2");//已取消
                                ToastUtil.show(context, "恭喜您,取消成功");
                            } else {
                                bean.setTopic_follow_status("1");//已关注
                                ToastUtil.show(context, "恭喜您,关注成功");
                            }
                            // Rebinding just this row redraws its follow icon from the new status.
                            myAdapter.notifyItemChanged(position);//刷新指定item
                        } else {
                            //uid和临时登录码不正确
                            if ("10086".equals(resultData.getErrcode())) {
                                // Same credential reset as the list request, for the same error
                                // code.
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            ToastUtil.show(context, resultData.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    // This runs after both the normal and the exception paths because it sits
                    // outside the try.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    //捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through the swipe-back animation and the event is consumed, while
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
