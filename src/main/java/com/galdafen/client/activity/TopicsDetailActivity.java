/*
 * Shows the questions filed under one topic category, named by the "topic_cate_id" extra, beneath
 * a header with the topic's icon, name, counts and follow button. The refresh layout drives
 * paging: onRefresh resets page to 1 and onLoadmore raises it, and both call initTopticList. That
 * method's response fills the header, stores the topic's follow status, and then replaces or
 * appends the list rows. The header button and each row's follow layout call the same follow
 * endpoint with type 1 or 2, then flip the status held locally and redraw. The fields page, datas
 * and topic_follow_status are shared by all these network callbacks.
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
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopicDetailsBean;
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.PublicWay;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 话题
 */

public class TopicsDetailActivity extends SwipeBackActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OnRefreshLoadmoreListener{

    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_topic_imageview)
    ImageView topicImageview;
    @BindView(R.id.ui_topic_titleText)
    TextView topicTitleText;
    @BindView(R.id.ui_topic_attionBtn)
    TextView attionBtn;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_topic_attionNumText)
    TextView attionNumText;

    /**
     * Rows are drawn from datas; refresh() replaces them with page 1 and loadmore() appends later
     * pages.
     */
    private BaseRecyclerAdapter<TopicListBean> myAdapter;// 内容适配器
    private Context context;
    private List<TopicListBean> datas;
    private LoadingDialog loadingDialog;

    private View footerView;
    private View footerViewType;


    /**
     * Raised before a load-more request is sent and lowered again if that request fails, so it
     * always names the page last loaded or now loading.
     */
    private int page = 1;                   //分页
    private String topic_cate_id = "";       //话题分类的分类ID
    /**
     * "1" means the user follows this topic and any other value means not. Each list response
     * overwrites it, and followTopic flips it after a successful toggle, so it decides which way
     * the next toggle goes.
     */
    private String topic_follow_status = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_topic);
        ButterKnife.bind(this);
        context = this;
        datas = new ArrayList<>();
        // The caller must put topic_cate_id in the Intent extras, because getExtras() returns null
        // when the Intent carries none.
        topic_cate_id = getIntent().getExtras().getString("topic_cate_id");
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("话题");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        // The third argument hands this activity to the adapter, and this activity implements
        // AdapterView.OnItemClickListener, so row taps reach onItemClick.
        myAdapter = new BaseRecyclerAdapter<TopicListBean>(datas, R.layout.item_topic, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final TopicListBean model, final int position) {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.item_topic_attentionLayout);
                holder.image(TopicsDetailActivity.this.context, R.id.item_topic_heading, Urls.host+model.getHeadimgurl());
                if("1".equals(model.getIs_anonymous())){
                    holder.text(R.id.item_topic_nickNameText, model.getNickname());
                }else {
                    holder.text(R.id.item_topic_nickNameText,"匿名用户");
                }
                holder.text(R.id.item_topic_topicTypeText, model.getTopic_name());           //话题分类的分类名
                holder.text(R.id.item_topic_titleText, model.getTitle());                    //问题标题
                holder.text(R.id.item_topic_contentsText, model.getTopic_content());         //问题内容
                holder.text(R.id.item_topic_attachText, model.getZan_num() + " 赞");        //赞的数量
                holder.text(R.id.item_topic_replay_numText, model.getReplay_num() + " 回答");   //回答数量
                if ("1".equals(model.getIssue_follow_status())) {     //是否关注(1:是 2：否)
                    holder.text(R.id.item_topic_attentionText, "已关注");
                    layout.setBackgroundResource(R.drawable.shape_btton_press_bcg);
                } else {
                    holder.text(R.id.item_topic_attentionText, "关注问题");
                    layout.setBackgroundResource(R.drawable.shape_attention_bcg);
                }
                // The listener is set again on every bind and captures this bind's position, which
                // followIssue later uses to index the adapter's data when the reply arrives.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followIssue(model.getIssue_id(),position);
                    }
                });
            }
        };
        // The footer is inflated without a parent. Its inner footerViewType is made visible only
        // when the first page comes back empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item,null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Starts the first page load through onRefresh, which resets page to 1 and clears any old
        // rows.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // The footer is added after the adapter is set, so it sits below all question rows.
            recyclerView.addFooterView(footerView);
        }

        initListener();


    }

    /**
     * 监听
     */
    private void initListener() {
        backImage.setOnClickListener(this);
        attionBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_topic_attionBtn:        //关注与取消关注话题
                followTopic();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through the same scroll-out animation as the back arrow,
        // and returning true stops the default finish from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Increment first so the request asks for the next page. For example, after page 2 has
        // loaded, this requests page 3.
        page ++;
        initTopticList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Both the activity's list and the adapter's list are cleared, so a refresh never leaves
        // rows from an earlier load behind.
        if(datas.size() != 0){
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initTopticList();
    }

    /**
     * 点击进入问题详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context,TopicDetailAlterActivity.class);
        // The position indexes the adapter's current data, and only the issue id is passed on,
        // under the key "id".
        intent.putExtra("id",myAdapter.getDatas().get(position).getIssue_id());
        startActivity(intent);
    }

    //获取某个话题分类下的问题列表
    private void initTopticList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");              //用户ID
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");       //TOKEN
        RequestParams params = new RequestParams();
        params.put("uid",uid);                  //用户id
        params.put("access_token",access_token); //用户密钥
        params.put("topic_cate_id",topic_cate_id);  //话题分类的分类ID
        params.put("page",page);                //分页
        // This page size must match the "fewer than 10" test in onSuccess, which decides whether
        // more pages exist.
        params.put("pagesize",10); //分页大小

        HttpHelper.get(context, Urls.issueListbytopic, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadmore so a retry asks for the same page. For
                // example, if page 3 fails, page returns to 2 and the next load-more requests 3
                // again. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);// 把json字符串转换成实体类
                    if ("Success".equals(result.getFlag())) {
                        // The data field holds a second JSON string containing the header figures
                        // and this page's questions in issue_data.
                        TopicDetailsBean bean = JSON.parseObject(result.getData(),TopicDetailsBean.class);
                        UIHelper.loadImage(context,Urls.host+bean.getTopic_icon(),topicImageview);
                        topicTitleText.setText(bean.getTopic_name());
                        attionNumText.setText(bean.getIssue_num()+"问题 "+bean.getSolution_num()+"回答 "+bean.getFollow_num()+"关注");
                        // Remembered here so that followTopic knows whether its next request
                        // cancels or adds the follow.
                        topic_follow_status = bean.getTopic_follow_status();
                        if("1".equals(bean.getTopic_follow_status())){
                            attionBtn.setBackgroundResource(R.drawable.shape_btton_press_bcg);
                            attionBtn.setTextColor(getResources().getColor(R.color.white));
                            attionBtn.setText("已关注");
                        } else {
                            attionBtn.setBackgroundResource(R.drawable.shape_red_15_bcg);
                            attionBtn.setTextColor(getResources().getColor(R.color.red));
                            attionBtn.setText("关注话题");
                        }
                        // The empty-state footer appears only for an empty first page. An empty
                        // later page takes the else branch, where loadmore appends nothing and the
                        // size test below ends paging.
                        if(0 == bean.getIssue_data().size() && 1 == page){
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else {
                            footerViewType.setVisibility(View.GONE);
                            if (1 == page){
                                // On page 1 the rows are replaced rather than appended, which
                                // matches the clear done in onRefresh.
                                myAdapter.refresh(bean.getIssue_data());
                            }else {
                                myAdapter.loadmore(bean.getIssue_data());
                            }
                            // A short page is taken as the last one. For example, if page 2
                            // returns 4 items, they are appended, load-more is switched off, its
                            // footer is hidden, and "已加载全部" is shown. Exactly 10 items keeps
                            // load-more on, even if no further page exists.
                            if (bean.getIssue_data().size() < 10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }


                    } else {
                        // Error code 10086 blanks the stored uid and token, so the next follow tap
                        // fails the login check and opens LoginActivity.
                        if("10086".equals(result.getErrcode())){   //直接注销
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing data field, are reported as a toast with
                    // the exception text.
                    UIHelper.ToastError(context, e.toString());
                }finally {
                    // Stops the refresh and load-more spinners whether parsing succeeded or threw.
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * 关注或取消关注 问题
     * @param other_id
     */
    private void followIssue(String other_id, final int position) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");              //用户ID
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");       //TOKEN
        // Only a blank or missing uid or token counts as logged out, and that case sends the user
        // to LoginActivity without making a request.
        if(uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid",uid);                  //用户id
        params.put("access_token",access_token); //用户密钥
        // Type 2 targets a single question identified by other_id. followTopic uses type 1 with
        // the category id on the same endpoint.
        params.put("type", 2);        //1:二级分类2:问题
        params.put("other_id",other_id);
        HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The dialog is shown only if it is not already up. Both onFailure and the end of
                // onSuccess dismiss it, so every outcome closes it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);// 把json字符串转换成实体类
                    if ("Success".equals(result.getFlag())) {
                        // The new status is worked out by flipping the local value rather than
                        // read from the reply: "1" becomes "2" and anything else becomes "1".
                        if("1".equals(myAdapter.getDatas().get(position).getIssue_follow_status())){
                            ToastUtil.show(context,"恭喜您,关注取消成功");
                            myAdapter.getDatas().get(position).setIssue_follow_status("2");
                        }else {
                            ToastUtil.show(context,"恭喜您,关注问题成功");
                            myAdapter.getDatas().get(position).setIssue_follow_status("1");
                        }
                        // Redraws only this row, so its label and background change to match the
                        // new status.
                        myAdapter.notifyItemChanged(position);
                    } else {
                        if("10086".equals(result.getErrcode())){   //直接注销
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                } catch (Exception e) {

                }
                // Placed outside the try so the dialog is dismissed even when parsing throws.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * 关注/取消关注  话题
     */
    private void followTopic() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");              //用户ID
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");       //TOKEN
        if(uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid",uid);                  //用户id
        params.put("access_token",access_token); //用户密钥
        params.put("type", 1);        //1:二级分类2:问题
        params.put("other_id",topic_cate_id);
        HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    ResultConsel result = JSON.parseObject(s, ResultConsel.class);// 把json字符串转换成实体类
                    if ("Success".equals(result.getFlag())) {
                        // Any successful toggle, in either direction, sets the shared static flag
                        // PublicWay.isAttTopic.
                        PublicWay.isAttTopic = true;
                        // The toggle direction comes from topic_follow_status, as set by the last
                        // list response or the last toggle. For example, "1" becomes "2" with the
                        // red "关注话题" style, and any other value becomes "1" with "已关注".
                        if("1".equals(topic_follow_status)) {
                            topic_follow_status = "2";
                            ToastUtil.show(context,"恭喜您,取消成功");
                            attionBtn.setBackgroundResource(R.drawable.shape_red_15_bcg);
                            attionBtn.setTextColor(getResources().getColor(R.color.red));
                            attionBtn.setText("关注话题");
                        } else {
                            topic_follow_status = "1";
                            ToastUtil.show(context,"恭喜您,关注成功");
                            attionBtn.setBackgroundResource(R.drawable.shape_btton_press_bcg);
                            attionBtn.setTextColor(getResources().getColor(R.color.white));
                            attionBtn.setText("已关注");
                        }
                    } else {
                        if("10086".equals(result.getErrcode())){   //直接注销
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context,result.getMsg());
                    }
                } catch (Exception e) {

                }
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }
}
