/*
 * Shows a searchable, paged list of items from the teach-list endpoint in one of two modes, chosen
 * by the c_type extra. onCreate reads the keyword and mode, and init builds the adapter, a header
 * holding the search box, and a footer, then starts a refresh. Pull-down runs onRefresh, which
 * resets page to 1 and clears the rows; pull-up runs onLoadmore, which advances page. Both call
 * initHttp, whose response replaces or appends rows and turns load-more on or off. page, keywords
 * and c_type are shared by every request, and tapping a row opens TrickDetailActivity with that
 * row's content id.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.ChatActualBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class ChatActualActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener{


    @BindView(R.id.ui_main_backImage)
    ImageView backImage;//返回按钮
    @BindView(R.id.ui_main_titleText)
    TextView titleText;//标题
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;//refreshLayout下拉加载更多


    private BaseRecyclerAdapter<ChatActualBean> myAdapter;
    private List<ChatActualBean> datas;
    /**
     * Starts at 1; it is raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page=1;//信息列表页码
    private Context context;

    private View footerView;//尾部View
    /**
     * Visible only when the first page comes back empty.
     */
    private View footerViewType;//无数据时显示

    /**
     * Assigned by HeadView's constructor, so it is null until init has added the header.
     */
    private EditText keywordsEdit;//搜索框
    private String keywords="";//搜索关键字
    private TextView keywordsText;//显示搜索关键字

    Unbinder unbinder;//注解解绑对象


    /**
     * Only 1 and 2 are handled by onItemClick; any other value still loads and titles the list but
     * makes row taps do nothing.
     */
    private int c_type=1;//1==>聊天实战；其他==>展示面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(this);
        context=this;
        datas=new ArrayList<>();
        // Both extras must be present in a non-null extras bundle; a missing c_type reads as 0,
        // which gives the second title and no row navigation.
        keywords=getIntent().getExtras().getString("keywords");
        c_type=getIntent().getExtras().getInt("c_type");
        init();
    }

    private void init() {

        backImage.setImageResource(R.drawable.back_icon);
        backImage.setPadding(DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,10));

        if(1==c_type){
            titleText.setText("聊天实战");
        }else{
            titleText.setText("展示面");
        }

        // Each row shows the thumbnail loaded from Urls.host followed by the item's thumb path,
        // plus the title, nickname, view count and add date.
        myAdapter=new BaseRecyclerAdapter<ChatActualBean>(datas,R.layout.item_chat_actual,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChatActualBean model, int position) {

                holder.image(context,R.id.item_chatActual_imageview,Urls.host+model.getThumb());
                holder.text(R.id.item_chatActual_titleText,model.getTitle());
                holder.text(R.id.item_chatActual_sourceText,model.getNickname());
                holder.text(R.id.item_chatActual_viewsNumText,model.getViews());
                holder.text(R.id.item_chatActual_likeNumText,model.getAdd_date());
            }
        };

        footerView= LayoutInflater.from(context).inflate(R.layout.footer_item,null);
        footerViewType=footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the refresh whose onRefresh callback sends the first request for page 1.
        refreshLayout.autoRefresh();
        if(recyclerView instanceof RecyclerView){
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) recyclerView).setLayoutManager(manager);
            recyclerView.setAdapter(myAdapter);

            // Building the header assigns keywordsEdit and keywordsText, so it has to happen
            // before initListener and the setText calls below use them.
            recyclerView.addHeaderView(new HeadView(context));
            recyclerView.addFooterView(footerView);
        }

        initListener();
        initListener();

        // The keyword passed in is shown in both the search box and the label, and the cursor is
        // moved to the end of the box.
        keywordsEdit.setText(keywords);
        keywordsText.setText(keywords);
        CharSequence text = keywordsEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }


    }

    private void initListener() {

        refreshLayout.setOnRefreshLoadmoreListener(this);
        backImage.setOnClickListener(this);

        //当输入框输入完成的回调
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Reacts to the search key or a plain enter; an empty or blank keyword shows a
                // toast and sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {

                    keywords=keywordsEdit.getText().toString().trim();
                    if(null == keywords || "".equals(keywords)){
                        ToastUtil.show(context,"请输入搜索关键字");
                        return false;
                    }else{
                        keywordsText.setText(keywords);
                    }

                    // A new search starts through onRefresh, so it always restarts from page 1
                    // with the list cleared.
                    refreshLayout.autoRefresh();
                }

                // Any other editor action is reported as handled as well.
                return true;
            }
        });
    }

    //单击监听
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
        }
    }

    //列表项单击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is skipped and the index is shifted by one to match the single header view,
        // so position 3 opens the item at index 2.
        if(0!=position){
            Intent intent =new Intent(context,TrickDetailActivity.class);
            intent.putExtra("c_id",myAdapter.getDatas().get(position-1).getContent_id());
            switch (c_type){
                case 1:
                    intent.putExtra("isChat",true);
                    startActivity(intent);
                    break;
                case 2:
                    intent.putExtra("isChat",false);
                    startActivity(intent);
                    break;
            }
        }

    }

    //下拉刷新回调
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;

        // Clears both the activity's list and the adapter's list before the new page 1 arrives, so
        // stale rows are not shown while loading.
        if(0!=datas.size()){
            datas.clear();
            myAdapter.getDatas().clear();
            myAdapter.notifyDataSetChanged();
        }
        initHttp();
    }

    //上拉加载回调
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        initHttp();
    }

    //请求网络
    private void initHttp(){

        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");

        RequestParams params=new RequestParams();
        // uid and access_token are sent only when stored and non-empty; without them the request
        // goes out with just the search and paging fields.
        if(null!=uid && !"".equals(uid)){
            params.put("uid",uid);
        }
        if(null!=access_token && !"".equals(access_token)){
            params.put("access_token",access_token);
        }
        params.put("c_type",c_type);
        params.put("search_status",1);
        params.put("keywords",keywords);//搜索关键字
        // With a page size of 10, page 3 asks for rows 21 to 30.
        params.put("page",page); // 页码
        params.put("pagesize",10);//页量

        HttpHelper.get(context, Urls.getTeachList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {


                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                // A failed load-more rolls page back, so the next pull retries the same page: if
                // page 3 fails, page returns to 2 and the next pull asks for 3 again.
                if(page>1){
                    page--;
                }
                UIHelper.ToastError(context,throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {

                    ResultConsel rs=JSON.parseObject(s,ResultConsel.class);

                    // On success the data field is a JSON array string whose entries are parsed
                    // one by one into ChatActualBean objects.
                    if("Success".equals(rs.getFlag())){

                        JSONArray json=new JSONArray(rs.getData());

                        List<ChatActualBean> list=new ArrayList<ChatActualBean>();

                        // Only an empty first page shows the no-data footer and turns off
                        // load-more; an empty later page falls through to the branch below.
                        if(0==json.length() && 1==page){//没有数据
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                            myAdapter.refresh(list);
                        }else{
                            footerViewType.setVisibility(View.GONE);

                            for(int j=0;j<json.length();j++){
                                ChatActualBean model=JSON.parseObject(json.getJSONObject(j).toString(),ChatActualBean.class);
                                list.add(model);
                            }
                            // Page 1 replaces the adapter's rows, and later pages are appended.
                            if(1==page){
                                myAdapter.refresh(list);
                            }else{//加载列表
                                myAdapter.loadmore(list);
                            }
                            // A page shorter than 10 ends loading: 7 rows on page 2 turns off
                            // load-more and shows the toast. A final page of exactly 10 leaves it
                            // on, so one more request for an empty page follows, and its 0 rows
                            // then end loading.
                            if(json.length()<10){//加载结束
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else{
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        // For this error code the stored uid and token are cleared before the
                        // message is shown and finishMine is called.
                        if("10086".equals(rs.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }

                        ToastUtil.show(context,rs.getMsg());

                        finishMine();
                    }

                }catch (Exception e){
                    // A parse failure is handled like a network failure, rolling back a load-more
                    // page so it can be retried.
                    if(page>1){
                        page--;
                    }
                    UIHelper.ToastError(context,e.toString());
                }finally {
                    // Runs after success and after a caught error alike, so the refresh and
                    // load-more indicators always stop.
                    if(null !=refreshLayout ){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

            }
        });

    }


    //手机自带返回按钮监听->短按
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key takes the same path as the back image, so both leave through
        // scrollToFinishActivity.
        if(KeyEvent.KEYCODE_BACK == keyCode){

            scrollToFinishActivity();

            return true;

        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Header row for the list that inflates the search layout and hands its keyword box and label
     * to the enclosing activity's fields.
     */
    protected class HeadView extends RelativeLayout {

        public HeadView(Context context) {
            super(context);
            inflate(context,R.layout.ui_verbal_trick_head,this);

            keywordsEdit=(EditText) findViewById(R.id.ui_verbalTrickHead_keywordsEdit);
            keywordsText=(TextView) findViewById(R.id.ui_verbalTrickHead_keywordsText);
        }

    }

}
