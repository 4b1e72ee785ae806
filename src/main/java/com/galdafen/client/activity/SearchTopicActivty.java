/*
 * Shows a topic search screen: on start it loads topic categories into a tag flow layout, and
 * either tapping a category or submitting a keyword hides that layout, shows the list layout and
 * starts a refresh. Refresh and load-more both go through initTopticList, which sends the current
 * keywords, topic_cate_id and page to the topic list endpoint and fills the recycler adapter ten
 * items per page. The fields keywords, topic_cate_id and page are shared state: the listeners set
 * the filter, the refresh callbacks set the page, and the failure handler rolls the page back.
 * Both requests read uid and access_token from shared preferences and clear them when the server
 * answers with errcode "10086".
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.model.TopticCateBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 功能描述：搜索话题
 */

public class SearchTopicActivty extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener,OnRefreshLoadmoreListener{
    private Context context;
    /**
     * Page number sent to the list endpoint; onRefresh resets it to 1, onLoadmore raises it before
     * the request, and a failed request lowers it again, so it tracks the last page that actually
     * arrived.
     */
    private int page=1;
    @BindView(R.id.ui_searchTopic_keywordsEdit)
    ClearEditText keywordsEdit;
    @BindView(R.id.ui_searchTopic_seacherBtn)
    TextView seacherBtn;
    @BindView(R.id.ui_searchTopic_flowlayout)
    TagFlowLayout flowlayout;
    private TagAdapter<TopticCateBean> flowAdapter;
    /**
     * Backing list for flowAdapter, which was built with this same instance, so the category
     * response fills it in place and then calls notifyDataChanged.
     */
    private List<TopticCateBean> topticCateDatas;
    private List<TopicListBean> datas;

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ui_searchTopic_topicCateLayout)
    LinearLayout topicCateLayout;
    @BindView(R.id.ui_searchTopic_topicListLayout)
    LinearLayout topicListLayout;

    private View footerView;
    private View footerViewType;
    private LoadingDialog loadingDialog;
    /**
     * At most one of keywords and topic_cate_id is non-empty when a refresh starts, because each
     * listener empties the other before calling autoRefresh.
     */
    private String keywords="";//搜索关键词
    private String topic_cate_id="";//话题分类
    private BaseRecyclerAdapter<TopicListBean> myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_topic);
        ButterKnife.bind(this);
        context=this;
        datas=new ArrayList<TopicListBean>();
        topticCateDatas=new ArrayList<TopticCateBean>();
        init();
    }

    private void init() {
        loadingDialog=new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Each category becomes its own inflated ui_tag_topic TextView showing the category name.
        flowAdapter=new TagAdapter<TopticCateBean>(topticCateDatas){
            @Override
            public View getView(FlowLayout parent, int position, TopticCateBean topticCateBean) {
                TextView view=(TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag_topic,flowlayout,false);
                view.setText(topticCateBean.getTopic_name());
                return view;
            }
        };
        flowlayout.setAdapter(flowAdapter);
        // The list was created empty in onCreate just before init, so categories are requested on
        // every creation of the activity.
        if(topticCateDatas.isEmpty())initHttp();

        myAdapter=new BaseRecyclerAdapter<TopicListBean>(datas,R.layout.item_topic,this){
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, TopicListBean model, int position) {
                // The avatar URL is built by appending the relative headimgurl to Urls.host.
                holder.image(context,R.id.item_topic_heading,Urls.host+model.getHeadimgurl());
                // Any value other than "1", including null, shows the anonymous-user label instead
                // of the nickname.
                if("1".equals(model.getIs_anonymous())){//是否匿名1实名0匿名
                    holder.text(R.id.item_topic_nickNameText,model.getNickname());
                }else{
                    holder.text(R.id.item_topic_nickNameText,"匿名用户");
                }
                holder.text(R.id.item_topic_topicTypeText,model.getTopic_name());
                holder.text(R.id.item_topic_titleText,model.getTitle());
                holder.text(R.id.item_topic_contentsText,model.getTopic_content());
                holder.text(R.id.item_topic_attachText,model.getZan_num()+" 赞");
                holder.text(R.id.item_topic_replay_numText,model.getReplay_num()+" 回答");
            }
        };
        // Inflated without a parent; footerViewType inside it is shown only when the first page
        // comes back empty.
        footerView= LayoutInflater.from(context).inflate(R.layout.footer_item,null);
        footerViewType=footerView.findViewById(R.id.footer_main_Layout_type);

        if(recyclerView instanceof RecyclerView){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener(){
        seacherBtn.setOnClickListener(this);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A category tap switches to the list, drops any keyword so the list is filtered
                // by category alone, and autoRefresh reaches onRefresh through the listener
                // registered below.
                topicCateLayout.setVisibility(View.GONE);
                topicListLayout.setVisibility(View.VISIBLE);
                keywords="";
                topic_cate_id=topticCateDatas.get(position).getId();
                refreshLayout.autoRefresh();
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(this);
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_NULL also covers an Enter key press, so both the soft keyboard search action
                // and Enter start a search; any other action is consumed without effect.
                if(i == EditorInfo.IME_ACTION_SEARCH || i ==EditorInfo.IME_NULL) {//处理搜索事件
                    keywords=keywordsEdit.getText().toString().trim();
                    topic_cate_id="";
                    // With an empty keyword the event is not consumed and no request is made, but
                    // topic_cate_id has already been cleared above.
                    if( keywords==null || "".equals( keywords)){
                        ToastUtil.show(context,"请输入关键字");
                        return false;
                    }
                    topicCateLayout.setVisibility(View.GONE);
                    topicListLayout.setVisibility(View.VISIBLE);
                    refreshLayout.autoRefresh();
                }
                return true;
        }
    });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ui_searchTopic_seacherBtn:
                scrollToFinishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the adapter's current data, and the
        // topic's issue id is passed as the "id" extra.
        Intent intent=new Intent(context, TopicDetailAlterActivity.class);
        TopicListBean model=myAdapter.getDatas().get(position);
        intent.putExtra("id", model.getIssue_id());
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request so initTopticList asks for the next page; onFailure undoes
        // this.
        page++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        page=1;

        // Both the field list and the adapter's list are cleared so a refresh starts from an empty
        // list before page 1 arrives.
        if(datas.size() !=0){
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initTopticList();
    }
    //话题分类
    private void initHttp(){
        final String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        // Without a stored uid and token no request is sent; the user is sent to LoginActivity
        // instead.
        if(uid == null || "" .equals(uid) || access_token == null || "" .equals(access_token) ){
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context,LoginActivity.class);
            return;
        }
        RequestParams requestParams=new RequestParams();
        requestParams.put("uid",uid);
        requestParams.put("access_token",access_token);
        // Only the first page of ten categories is requested; the tag list has no paging.
        requestParams.put("page",1);
        requestParams.put("pagesize",10);

        HttpHelper.get(context, Urls.topTipsCate, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The guard keeps the loading dialog from being shown twice if it is already open.
                if(loadingDialog != null && ! loadingDialog.isShowing()){
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context,throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    ResultConsel resultConsel=JSON.parseObject(responseString,ResultConsel.class);
                    if("Success".equals(resultConsel.getFlag())){
                        // The data field holds a JSON array string; it is parsed with org.json and
                        // each element is then reparsed with fastjson into a bean.
                        JSONArray result=new JSONArray(resultConsel.getData());

                        // Cleared before appending so repeated responses do not duplicate tags.
                        if(topticCateDatas.size() != 0){
                            topticCateDatas.clear();
                        }
                        for(int i=0;i<result.length();i++){
                            TopticCateBean topictCateBean=JSON.parseObject(result.getJSONObject(i).toString(),TopticCateBean.class);
                            topticCateDatas.add(topictCateBean);
                        }
                        //通知adapter数据更新从新绘制
                        flowAdapter.notifyDataChanged();
                    }else{
                        // Clearing the stored uid and token means the next category request fails
                        // the login check and opens LoginActivity.
                        if("10086" .equals(resultConsel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context,resultConsel.getMsg());
                    }
                }catch (Exception e){
                    // Parsing errors are shown as a toast; the dialog is still dismissed below
                    // because dismissal sits after the try block.
                    UIHelper.ToastError(context,e.toString());
                }
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }
    //话题列表
    private void initTopticList(){
        final String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");

        RequestParams requestParams=new RequestParams();
        requestParams.put("uid",uid);
        requestParams.put("access_token",access_token);
        //搜索关键词
        if(keywords != null && !"".equals(keywords)){
            requestParams.put("title",keywords);
        }
        if(topic_cate_id != null && !"".equals(topic_cate_id)){
            requestParams.put("topic_cate_id",topic_cate_id);
        }
        requestParams.put("page",page);
        requestParams.put("pagesize",10);

        HttpHelper.get(context, Urls.topicList, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Example: a load-more from page 2 to 3 fails, page drops back to 2, and the next
                // load-more asks for page 3 again; page 1 is never lowered.
                if(page > 1){
                    page--;
                }
                // Both finish calls are made because the handler does not know whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context,throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("Test","RR:"+responseString);
                try{
                    ResultConsel resultConsel=JSON.parseObject(responseString,ResultConsel.class);
                    if("Success".equals(resultConsel.getFlag())){
                        JSONArray result=new JSONArray(resultConsel.getData());
                        List<TopicListBean> temps=new ArrayList<>();
                        // An empty first page shows the empty footer, clears the list and turns
                        // load-more off with its footer hidden.
                        if(result.length() == 0 && page == 1){
                            myAdapter.refresh(temps);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            // An empty later page also lands here: loadmore receives no items and
                            // the short-page check below turns load-more off.
                            footerViewType.setVisibility(View.GONE);
                            for(int i=0;i<result.length();i++){
                                TopicListBean topicListBean=JSON.parseObject(result.getJSONObject(i).toString(),TopicListBean.class);
                                temps.add(topicListBean);
                            }
                            if(1 == page){
                                myAdapter.refresh(temps);
                            }else{
                                myAdapter.loadmore(temps);
                            }
                            // A page shorter than the page size of ten ends paging; for example 7
                            // items on page 3 mark loading finished and show the all-loaded toast,
                            // while exactly 10 keeps load-more enabled.
                            if(result.length() < 10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else{
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        if("10086" .equals(resultConsel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context,resultConsel.getMsg());
                    }
                }catch (Exception e){
                    UIHelper.ToastError(context,e.toString());
                }finally {
                    // Runs after success, a non-Success flag or an exception, so the refresh and
                    // load-more indicators always stop.
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through the swipe-back finish animation; all other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
