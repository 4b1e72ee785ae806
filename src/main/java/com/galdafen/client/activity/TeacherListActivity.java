/*
 * Shows a paged, searchable list of tutors and lets the user follow or unfollow each one.
 * Pull-to-refresh and load-more both go through initHttp, which reads the shared page and nickname
 * fields, fetches ten records per page, and either replaces or extends the adapter's rows
 * depending on whether page is 1. Tapping a row's attention icon calls followMaster, which on
 * success flips that row's follow_status between "1" and "2" and redraws only that row. onResume
 * reloads the list when the static PublicWay.isAttTeaAction flag is set. Both requests send the
 * stored uid and access_token, and blank them when errcode is "10086".
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TutorListBean;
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
 * @Description :导师专栏列表
 */
public class TeacherListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , OnRefreshLoadmoreListener
{
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_tutorList_searchTextLatout)
    LinearLayout searchTextLatout;
    @BindView(R.id.ui_tutorList_keywordsEdit)
    ClearEditText keywordsEdit;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Context context;
    /**
     * One-based page number sent to the server. onLoadmore raises it before the request, and
     * onFailure lowers it again, so after a failed load-more it points back to the last page that
     * loaded.
     */
    private int page = 1;
    /**
     * footerView is the footer added under the list; footerViewType inside it is made visible only
     * when the first page comes back empty.
     */
    private View footerView, footerViewType;
    private BaseRecyclerAdapter<TutorListBean> myAdapter;
    /**
     * Backing list handed to the adapter; it must exist before init builds the adapter, and
     * onRefresh clears it.
     */
    private List<TutorListBean> datas;
    /**
     * Search keyword; when empty, no nickname parameter is sent. An empty search is rejected with
     * a toast, but this field has already been blanked by then, so the next refresh fetches the
     * unfiltered list.
     */
    private String nickname = "";
    /**
     * Shown only while a follow request is running.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tutor_list);
        ButterKnife.bind(this);
        // Kept so the anonymous listeners and response handlers below can pass the activity as a
        // Context.
        context = this;
        datas = new ArrayList<>();
        init();

    }

    private void init()
    {
        loadingDialog = new LoadingDialog(context);
        // Not cancelable, so the user cannot dismiss it while a follow request is still in
        // progress.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backImage.setImageResource(R.drawable.black_back_icon);
        backImage.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        titleText.setText("导师专栏");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        // Row binder: the head image URL is the bean's relative path appended to Urls.host, and
        // the follow and answer counts are shown with a text suffix.
        myAdapter = new BaseRecyclerAdapter<TutorListBean>(datas, R.layout.item_tutor_list, this)
        {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final TutorListBean bean, final int position)
            {
                holder.image(context, R.id.item_tutoeList_heading, Urls.host + bean.getHeadimgurl());
                holder.text(R.id.item_tutoeList_nickNameText, bean.getNickname());
                holder.text(R.id.item_tutoeList_attionNumText, bean.getFollow_num() + " 关注");
                holder.text(R.id.item_tutoeList_answerNumText, bean.getSolution_num() + " 回答");
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.item_topic_attentionImage);
                // follow_status "1" shows tea_att_nor_icon and any other value shows
                // tea_att_sel_icon. Because followMaster flips the status and calls
                // notifyItemChanged, the icon switches once the request succeeds.
                if ("1".equals(bean.getFollow_status()))
                {
                    imageView.setImageResource(R.drawable.tea_att_nor_icon);
                }
                else
                {
                    imageView.setImageResource(R.drawable.tea_att_sel_icon);
                }
                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The position captured at bind time is used by followMaster as an index
                        // into the adapter's data.
                        followMaster(bean.getUid(), position);
                    }
                });

            }
        };


        // Starts the initial page-1 load through onRefresh.
        refreshLayout.autoRefresh();

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        if (recyclerView instanceof RecyclerView)
        {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter is set, so it sits below the data rows.
            recyclerView.addFooterView(footerView);
        }
        initListener();

    }

    private void initListener()
    {
        backImage.setOnClickListener(this);
        // This activity receives both the pull-to-refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);

        keywordsEdit.setFocusable(true);
        keywordsEdit.setFocusableInTouchMode(true);
        keywordsEdit.requestFocus();
        keywordsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if (b)
                {
                    searchTextLatout.setVisibility(View.GONE);
                }
                else
                {
                    searchTextLatout.setVisibility(View.GONE);
                }
            }
        });

        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts both the keyboard's search action and IME_NULL, which is what a plain
                // Enter key reports.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    nickname = keywordsEdit.getText().toString().trim();
                    if (nickname == null || "".equals(nickname)) {
                        ToastUtil.show(context, "请输入关键字");
                        // Returning false leaves the event unconsumed; every other path returns
                        // true.
                        return false;
                    } else {
                        // The new keyword takes effect through onRefresh, which resets page to 1
                        // before fetching.
                        refreshLayout.autoRefresh();
                    }
                }
                return true;
            }
        });


    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is shared and static. It is cleared before the refresh so that each time it is
        // set causes only one reload.
        if (PublicWay.isAttTeaAction)
        {
            PublicWay.isAttTeaAction = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        Intent intent = new Intent(context, TutorDetailAlterActivity.class);
        // i is used as an index into the adapter's current data to pick the tutor uid to open.
        intent.putExtra("userid", myAdapter.getDatas().get(i).getUid());
        this.startActivity(intent);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout)
    {
        // Moves to the next page before the request; initHttp's onFailure undoes this step.
        page = page + 1;
        initHttp();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        page = 1;
        // Clears both the local list and the adapter's list so that old rows don't mix with the
        // fresh page 1.
        if (datas.size() != 0)
        {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    private void initHttp()
    {
        String getuid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String getaccess_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        String url = Urls.gerMasterList;
        RequestParams params = new RequestParams();
        params.put("uid", getuid);
        params.put("access_token", getaccess_token);
        // The nickname filter is sent only when a keyword is set.
        if (nickname != null && !"".equals(nickname))
        {
            params.put("nickname", nickname);
        }
        params.put("page", page);
        // Page size 10 is tied to the `< 10` check in onSuccess, which decides whether more pages
        // exist.
        params.put("pagesize", 10);
        HttpHelper.get(context, url, params, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // This keeps page at 1 or above. For example, if page 2 has loaded and load-more
                // sets page to 3 but the request fails, page drops back to 2 so the next load-more
                // asks for 3 again.
                if (page > 1)
                {
                    page = page - 1;
                }
                UIHelper.ToastError(context, throwable.toString());

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                try
                {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag()))
                    {
                        // The data field holds a JSON array string. It is split with org.json, and
                        // fastjson then parses each element into a TutorListBean.
                        JSONArray array = new JSONArray(resultConsel.getData());
                        List<TutorListBean> tutorBeans = new ArrayList<>();
                        // An empty first page clears the rows, shows the empty-state footer and
                        // stops load-more. An empty later page takes the else branch instead:
                        // nothing is appended, and the length check ends load-more with the "all
                        // loaded" toast.
                        if (array.length() == 0 && page == 1)
                        {
                            myAdapter.refresh(tutorBeans);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }
                        else
                        {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++)
                            {
                                TutorListBean tutorListBean = JSON.parseObject(array.getJSONObject(i).toString(), TutorListBean.class);
                                tutorBeans.add(tutorListBean);

                            }

                            if (1 == page)
                            {// 下拉刷新
                                myAdapter.refresh(tutorBeans);
                            }
                            else
                            {
                                myAdapter.loadmore(tutorBeans);
                            }
                            // With 7 items the page is treated as the last one and load-more is
                            // switched off. With exactly 10 it stays on, and a following empty
                            // page ends it.
                            if (array.length() < 10)
                            {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            }
                            else
                            {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else
                    {
                        // Errcode "10086" blanks the stored uid and access_token, so later
                        // requests go out with empty credentials.
                        if ("10086".equals(resultConsel.getErrcode()))
                        {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, resultConsel.getMsg());

                    }
                }
                catch (Exception e)
                {
                    UIHelper.ToastError(context, e.toString());
                }
                finally
                {
                    // Ends both the refresh and the load-more indicators on every success path,
                    // including parse errors.
                    if (refreshLayout != null)
                    {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });

    }


    private void followMaster(String masteruid, final int position)
    {
        String getuid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String getaccess_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        String url = Urls.followMaster;
        RequestParams params = new RequestParams();
        params.put("uid", getuid);
        params.put("access_token", getaccess_token);
        params.put("master_uid", masteruid);

        HttpHelper.get(context, url, params, new TextHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                // Shows the dialog only if it is not already visible, so overlapping follow taps
                // reuse one dialog.
                if (loadingDialog != null && !loadingDialog.isShowing())
                {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                try
                {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag()))
                    {
                        // Toggles the local status without fetching again: "1" becomes "2", and
                        // any other value becomes "1". The toast reports cancel or follow to
                        // match.
                        if ("1".equals(myAdapter.getDatas().get(position).getFollow_status()))
                        {
                            myAdapter.getDatas().get(position).setFollow_status("2");
                            ToastUtil.show(context, "恭喜您，取消关注成功");
                        }
                        else
                        {
                            myAdapter.getDatas().get(position).setFollow_status("1");
                            ToastUtil.show(context, "恭喜您，关注成功");
                        }
                        myAdapter.notifyItemChanged(position);

                    }
                    else
                    {
                        if ("10086".equals(resultConsel.getErrcode()))
                        {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }

                        ToastUtil.show(context, resultConsel.getMsg());

                    }
                }
                catch (Exception e)
                {
                    UIHelper.ToastError(context, e.toString());
                }
                // Dismissed after both a handled response and a caught exception; onFailure
                // dismisses it on its own path.
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }

            }
        });


    }

    /**
     * The back key closes the screen through scrollToFinishActivity, the same way the back image
     * does, and consumes the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
