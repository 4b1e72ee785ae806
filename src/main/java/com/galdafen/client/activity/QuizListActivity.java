/*
 * Shows a paged list of one user's questions, fetched from the server ten at a time.
 * Pull-to-refresh resets the page counter to 1 and empties the list, and load-more increments it;
 * both then call initHttp, which sends the stored uid and access_token with the target userid. The
 * response handler replaces the adapter's rows for page 1 and appends them for later pages. It
 * turns load-more off once a page returns fewer than ten items. The page field is state shared by
 * the listeners and the handler, and it is stepped back when a later page gets a network failure
 * or a non-Success reply.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.galdafen.client.model.QuizListBean;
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

public class QuizListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener{
    private Context context;

    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;


    private BaseRecyclerAdapter<QuizListBean> myAdapter;
    //数据源
    private List<QuizListBean> datas;
    /**
     * 1-based page number sent with each request. onRefresh resets it to 1, onLoadmore raises it
     * before the request, and failed later pages lower it again.
     */
    private int page=1;
    /**
     * Id of the user whose questions are listed. It is read once from the launching Intent and
     * sent unchanged with every page request.
     */
    private String userid="";

    private View footerView;
    /**
     * Part of the footer that is made visible only when the first page comes back empty.
     */
    private View footerViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(this);
        context=this;
        datas=new ArrayList<>();
        // The Intent must carry extras with a "userid" string, since getExtras() returns null when
        // there are no extras and this chain would then throw.
        userid=getIntent().getExtras().getString("userid");
        init();
    }

    private void init() {
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("他的提问");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        //初始化问题列表数据
        myAdapter=new BaseRecyclerAdapter<QuizListBean>(datas, R.layout.item_quiz_list, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, QuizListBean model, int position) {
                holder.text(R.id.item_quizList_titleText, model.getTitle());
                holder.text(R.id.item_quizList_zanText,model.getFollow_num()+" 关注");
                holder.text(R.id.item_quizList_anwserText,model.getReplay_num()+" 回答");
            }
        };
        refreshLayout.autoRefresh();

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter, so it sits below all question rows.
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

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, so the handler can undo it if the request
        // fails.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Returns to the first page and empties both the local list and the adapter's list, so no
        // stale rows remain while page 1 loads.
        page=1;
        if (datas.size()!=0){
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    private void initHttp() {
        // Credentials are read from shared preferences on every call and default to an empty
        // string, so clearing them below affects the next request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("userid",userid);
        params.put("page",page);
        // This page size must match the "< 10" last-page check in onSuccess; changing one without
        // the other breaks the end-of-list detection.
        params.put("pagesize",10);

        HttpHelper.get(context, Urls.myTopicIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Both finish calls are made because either the refresh spinner or the load-more
                // spinner may have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Example: a load-more moved page from 2 to 3 and then failed; page returns to 2,
                // so the next load-more asks for page 3 again.
                if (page>1) page--;
                UIHelper.ToastError(context,throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel result= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(result.getFlag())){
                        // The data field holds JSON array text. Each element is turned back into a
                        // string and parsed by fastjson into a QuizListBean below.
                        JSONArray data=new JSONArray(result.getData());
                        List<QuizListBean> typeQuizList= new ArrayList<>();
                        // An empty first page shows an empty list and the empty-state footer,
                        // disables load-more and hides the refresh footer.
                        if (data.length()==0&&page==1){
                            myAdapter.refresh(typeQuizList);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else{
                            footerViewType.setVisibility(View.GONE);
                            for (int j=0;j<data.length();j++){
                                JSONObject info=data.getJSONObject(j);
                                QuizListBean typeQuiz=JSON.parseObject(info.toString(),QuizListBean.class);
                                typeQuizList.add(typeQuiz);
                            }
                            // Page 1 replaces the adapter's rows; later pages are appended.
                            if (1==page){
                                myAdapter.refresh(typeQuizList);
                            }else{
                                myAdapter.loadmore(typeQuizList);
                            }
                            // A short page marks the end. Example: 23 questions arrive as 10, 10
                            // and 3, and the third page disables load-more. With exactly 20, page
                            // 3 returns 0 rows, takes this branch (page is not 1), appends nothing
                            // and also stops.
                            if(data.length()<10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else{
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        // When the error code matches, the stored uid and access_token are
                        // emptied, so later requests go out with empty credentials.
                        if ("10086".equals(result.getErrcode())) {//登录过期
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        // Same rollback as in onFailure, so a rejected later page can be requested
                        // again.
                        if (page>1) page--;
                        ToastUtil.show(context,result.getMsg());
                    }
                }catch (Exception e){
                    UIHelper.ToastError(context,e.toString());
                }finally {
                    // Runs for every outcome of onSuccess, so whichever spinner started this
                    // request is stopped.
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });

    }

}
