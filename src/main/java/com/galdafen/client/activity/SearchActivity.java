/*
 * Runs a search screen with two states: while the keyword field is blank it shows a layout whose
 * two buttons open the video and post search screens, and once text is typed it shows a result
 * list instead. Pressing the keyboard's search action saves the trimmed keyword and starts a
 * refresh, so onRefresh resets the page to 1 and clears old rows before newsList fetches the first
 * page. Load-more raises the page and calls newsList again. Each response holds groups, and each
 * group is flattened into one date header row followed by one row per child item.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdafen.client.core.widget.LoadingDialog;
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
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    /**
     * ButterKnife.bind in onCreate fills these views from the layout, so they stay null until that
     * call and every method that touches them must run after it.
     */
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_search_keywordEdit)
    ClearEditText keywordEdit;
    @BindView(R.id.ui_search_keywordEdit_videoLayout)
    LinearLayout videoLayout;
    @BindView(R.id.ui_search_keywordEdit_invitationLayout)
    LinearLayout invitationLayout;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_search_keywordEdit_listViewLayout)
    LinearLayout listViewLayout;
    @BindView(R.id.ui_search_keywordEdit_btnLayout)
    LinearLayout btnLayout;
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Row list given to RecommentAdapter in init; newsList appends header and item rows here, then
     * tells the adapter the data changed.
     */
    private List<RecommentBean> datas;//数据源
    private RecommentAdapter myAdapter;
    /**
     * footerView is added under the list; footerViewType, a view inside it, is shown only when the
     * first page comes back with no groups.
     */
    private View footerView,footerViewType;//页脚View
    /**
     * This holds the trimmed keyword of the last search started. A load-more request sends that
     * keyword.
     */
    private String title="";
    /**
     * One-based page index: onRefresh sets it to 1 and onLoadmore raises it before the request.
     * The failure and exception paths lower it again when it is above 1, so a retry asks for the
     * same page, e.g. a failed load of page 3 leaves it at 2, and the next load-more asks for 3
     * again.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up the views
        // by id inside this content view.
        setContentView(R.layout.ui_search);
        ButterKnife.bind(this);
        context=this;
        // datas must exist before init, since init builds the adapter around this list.
        datas=new ArrayList<>();
        init();
    }

    private void init() {
        loadingDialog=new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        titleText.setText("搜索");
        titleText.setTextColor(getResources().getColor(R.color.black));
        backImage.setImageResource(R.drawable.back_icon);
        // Inflated with no parent because the recycler view takes it later through addFooterView
        // rather than as part of the layout.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType=footerView.findViewById(R.id.footer_main_Layout_type);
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
        videoLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);

        // Focus goes to the keyword field as the screen opens, so typing can start right away.
        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        keywordEdit.requestFocus();
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_ACTION_UNSPECIFIED has the value 0, like IME_NULL, so pressing Enter on a
                // hardware keyboard also starts the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // title is overwritten before the blank check, so a blank submission also
                    // leaves title empty for any later load-more. Returning false then leaves the
                    // key to default handling.
                    title=keywordEdit.getText().toString().trim();
                    if (title==null||"".equals(title)){
                        ToastUtil.show(context ,"请输入关键字");
                        return false;
                    }
                    btnLayout.setVisibility(View.GONE);
                    listViewLayout.setVisibility(View.VISIBLE);
                    // autoRefresh reaches onRefresh through the listener set above, which resets
                    // paging and calls newsList.
                    refreshLayout.autoRefresh();
                }
                // Returns true for every action id, so the event is consumed even when it is
                // neither search nor unspecified.
                return true;
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing only switches the layouts and sends no request; text that is empty or
                // only spaces brings back the buttons and hides the list. afterTextChanged repeats
                // the same toggle.
                String text=keywordEdit.getText().toString().trim();
                if (text==null|| "".equals(text)){
                    btnLayout.setVisibility(View.VISIBLE);
                    listViewLayout.setVisibility(View.GONE);
                }else {
                    btnLayout.setVisibility(View.GONE);
                    listViewLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text=keywordEdit.getText().toString().trim();
                if (text==null|| "".equals(text)){
                    btnLayout.setVisibility(View.VISIBLE);
                    listViewLayout.setVisibility(View.GONE);
                }else {
                    btnLayout.setVisibility(View.GONE);
                    listViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_main_backImage://返回
                scrollToFinishActivity();
                break;
            case R.id.ui_search_keywordEdit_videoLayout://视频
                // Both buttons open another screen on top of this one and leave this screen
                // running.
                UIHelper.goToAct(context , SearchListActivity.class);
                break;
            case R.id.ui_search_keywordEdit_invitationLayout://帖子
                UIHelper.goToAct(context , SearchTieziListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised first, and newsList reads the field when it builds the request.
        page++;
        newsList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The rows are cleared and the adapter is told at once, so stale results vanish before the
        // new first page arrives.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getData().clear();
            myAdapter.notifyDataSetChanged();
        }
        newsList();
    }

    /**
     * 获取列表
     */
    private void newsList() {
        // Stored credentials are read on every request; a missing value is sent as an empty
        // string.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        // A blank keyword leaves the title parameter out of the request entirely.
        if (title!=null&&!"".equals(title)){
            params.put("title", title);
        }
        params.put("page", page);
        // The page size of 10 is the same number the success handler compares against to decide
        // whether more pages remain.
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.newsList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network or HTTP failure: the page is stepped back, both refresh and load-more
                // indicators are stopped, and the error text is shown.
                if (page>1) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is an envelope whose flag marks success and whose data field holds
                    // a JSON array of groups as text.
                    ResultConsel resultRanking = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultRanking.getFlag())) {//成功
                        JSONArray array = new JSONArray(resultRanking.getData());
                        // Only an empty first page shows the footer's inner view and turns
                        // load-more off. An empty later page goes to the else branch, adds
                        // nothing, and ends paging through the under-10 check.
                        if (0==array.length()&&page==1){
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                RecommentListBean re=JSON.parseObject(o.toString(),RecommentListBean.class);
                                // Header row of view type 0, which carries only the group's
                                // adddate and leaves every item field empty.
                                datas.add(new RecommentBean(0,re.getAdddate(),true, null,"","","","","","","","","","","",""));
                                for (ReBean bean : re.getChild()) {
                                    // The child's styles picks the row type: "2" gives type 1, "1"
                                    // gives type 2, and any other value, including null, gives
                                    // type 3. For example, a child with styles "1" becomes a
                                    // type-2 row.
                                    if ("2".equals(bean.getStyles())) {
                                        datas.add(new RecommentBean(1,"",true,null,bean.getAid(),bean.getType(),bean.getStyles(),bean.getTitle(),bean.getThumb1(),bean.getThumb2(),bean.getThumb3(),bean.getNickname(),bean.getViews(),bean.getZans(),"",""));
                                    }else if ("1".equals(bean.getStyles())){
                                        datas.add(new RecommentBean(2,"",true,null,bean.getAid(),bean.getType(),bean.getStyles(),bean.getTitle(),bean.getThumb1(),bean.getThumb2(),bean.getThumb3(),bean.getNickname(),bean.getViews(),bean.getZans(),"",""));
                                    }else {
                                        datas.add(new RecommentBean(3,"",true,null,bean.getAid(),bean.getType(),bean.getStyles(),bean.getTitle(),bean.getThumb1(),bean.getThumb2(),bean.getThumb3(),bean.getNickname(),bean.getViews(),bean.getZans(),"",""));
                                    }
                                }
                            }
                            // The adapter is told once, after every row from this response has
                            // been appended.
                            myAdapter.notifyDataSetChanged();
                            // The count is of groups, not rows. Seven groups, for example, means
                            // the last page: load-more stops, the refresh footer is hidden and the
                            // all-loaded toast appears. Exactly 10 keeps load-more enabled.
                            if (array.length()<10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // For this errcode the stored uid and token are blanked, so later requests
                        // send empty credentials. The server's message is shown in every
                        // non-success case.
                        if ("10086".equals(resultRanking.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context, resultRanking.getMsg());
                    }
                } catch (Exception e) {
                    // A parse or JSON error steps the page back like a failure but shows no
                    // message.
                    if (page>1) page--;
                } finally {
                    // Both indicators are stopped on every success path, whichever branch ran.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    //点击返回键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the swipe-back finish, and returning true stops the default finish
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
