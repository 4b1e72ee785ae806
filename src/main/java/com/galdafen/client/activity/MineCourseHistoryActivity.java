/*
 * Shows a paged list of the user's course viewing history, with pull-to-refresh and load-more.
 * onCreate binds the views and calls init, which builds the row adapter over the datas list,
 * attaches a footer and starts an automatic refresh. Refresh resets page to 1 and load-more
 * advances it. Both then call initHttpList, which sends the stored uid, access token, page and a
 * page size of 10. Its handler replaces or appends rows and uses the batch size to decide whether
 * more pages exist, so page is the state shared by the listeners and the handler.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.MineCourseHistoryBean;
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

/*
 * 我的课程 - 观看历史
 */
public class MineCourseHistoryActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_main_backImage)
    ImageView BackImage;
    @BindView(R.id.ui_main_titleText)
    TextView TitleText;


    private View mRootView;
    Unbinder unbinder;
    private Context context;
    private List<MineCourseHistoryBean> datas;
    private BaseRecyclerAdapter<MineCourseHistoryBean> myAdapter;
    private MyPagerGalleryView gallery;
    private RelativeLayout galleryLayout;
    private LinearLayout pointLayout;
    private View footerView;
    private View footerViewType;
    private LoadingDialog loadingDialog;

    /**
     * 1-based page number sent with each request. Load-more raises it, refresh resets it and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Screen width in pixels, read once in init and used to size each row's progress bar.
     */
    private int maxwidth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mine_orders);
        ButterKnife.bind(this);
        context = this;

        datas = new ArrayList<>();
        init();
    }

    private void init() {
        // Must be set before any row is bound, because onBindViewHolder reads it.
        maxwidth = DisplayUtil.getWindowWidth(this);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


        TitleText.setText("观看历史");
        // The activity is passed as the third constructor argument alongside the row layout.
        myAdapter = new BaseRecyclerAdapter<MineCourseHistoryBean>(datas, R.layout.item_mine_course_history_view, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder,  MineCourseHistoryBean bean, int position) {
                // The thumb value is treated as a path and appended to Urls.host to form the image
                // address.
                holder.image(context, R.id.item_course_history_contentView_imageview, (Urls.host+bean.getThumb()));
                holder.text(R.id.item_course_history_contentView_titleview, bean.getTitle());
                holder.text(R.id.item_course_history_contentView_nameview, bean.getName());

                LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.item_course_history_contentView_lineview);

                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)linearLayout.getLayoutParams();
                // Bar width is the screen width less 150dp, scaled by the programs fraction
                // truncated to whole percent. For example, with 600px available and programs
                // "0.256", (int)(25.6) gives 25 and 600*25/100 gives 150px. A null or non-numeric
                // programs value throws from Float.parseFloat while the row is being bound.
                layoutParams.width= (maxwidth-DisplayUtil.dip2px(context,150))*((int) ((Float.parseFloat(bean.getPrograms()))*100) )/100;
                // Height is in raw pixels, not dp.
                layoutParams.height=10;

                linearLayout.setLayoutParams(layoutParams);

            }
        };


        // Inflated with no parent. Its type view marks an empty result and is toggled in the
        // success handler.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);//底栏，显示加载更多，没有更多等
        footerViewType =  footerView.findViewById(R.id.footer_main_Layout_type);

        refreshLayout.autoRefresh();//自动刷新

        if (recyclerView instanceof RecyclerView) {
            // A span count of 1 makes the grid a single vertical column.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);//recyclerView添加底栏

        }

        initListener();
    }

    private void initListener() {
        BackImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, CourseVideoDetailActivity.class);
        intent.putExtra("aid", myAdapter.getDatas().get(position).getAid());
        context.startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, which reads it when building params. A failed
        // request steps it back.
        page++;
        initHttpList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts from the first page, whatever page load-more had reached.
        page = 1;
        if(datas.size()!=0){
            datas.clear();
        }
        initHttpList();
    }


    // 观看历史列表
    private void initHttpList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // Together with pagesize 10, this selects the batch. The success handler's `< 10` check
        // relies on the same size.
        params.put("page", page);
        params.put("pagesize", 10);

        HttpHelper.get(this, Urls.mineCourseHistoryUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed load-more goes back one page so the next attempt asks for the same page
                // again. A failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();//刷新完成
                refreshLayout.finishLoadmore();//加载完成
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Any parse error here, including a malformed data array or bad item JSON,
                    // goes to the catch below and leaves the list unchanged.
                    ResultConsel resultobject = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(resultobject.getFlag())) {
                        JSONArray jsonArray = new JSONArray(resultobject.getData());
                        List<MineCourseHistoryBean> list = new ArrayList<>();
                        // An empty first page clears the list and shows the empty-state footer. An
                        // empty later page falls through to the else branch, appends nothing, and
                        // is then treated as the last page.
                        if (jsonArray.length() == 0 && page == 1) {
                            //首页没有查询到数据 只显示底栏
                            myAdapter.refresh(list);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                list.add(JSON.parseObject(jsonArray.getJSONObject(j).toString(), MineCourseHistoryBean.class));
                            }
                            // Page 1 replaces the adapter contents and later pages append, so a
                            // refresh never keeps stale rows.
                            if (1 == page) {//刷新
                                myAdapter.refresh(list);
                            } else {//加载更多
                                myAdapter.loadmore(list);
                            }
                            // A short batch means no further pages. For example, 7 rows on page 3
                            // disable load-more and hide the footer, while exactly 10 rows keep
                            // load-more on, even if the next page turns out empty.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");//没有更多
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // For this error code, the stored uid and token are blanked, so later
                        // requests send empty credentials.
                        if ("10086".equals(resultobject.getErrcode())) {

                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultobject.getMsg());
                    }

                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs even when parsing throws and the catch reports it, so both spinners
                    // always stop after a response.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();//刷新完成
                        refreshLayout.finishLoadmore();//加载完成
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back image is handled. Any other clicked view is ignored.
        int id = v.getId();
        if (id == R.id.ui_main_backImage) {
            scrollToFinishActivity();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
