/*
 * Shows one question and a paged list of its answers. A HeadView header at the top holds the
 * question's title, text, images, counts and the follow, invite and answer buttons, and the
 * RecyclerView below it loads answers ten per page. onCreate reads the question id, registers a
 * receiver and runs init. init builds the adapter, adds the header (which assigns the header view
 * fields), wires the listeners and fetches the question detail through initHttp. The refresh and
 * load-more callbacks drive solutionList through the shared page counter, and follow_status is set
 * by the detail load and flipped by followIssue after a successful call.
 */
package com.galdafen.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.SolutionBean;
import com.galdafen.client.model.TopicDetailBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.view.GildeImageView.GlideImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * The activity is its own click, item-click and refresh/load-more listener, so one onClick switch
 * serves the back arrow and all three header buttons.
 */
public class TopicDetailActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    /**
     * Set to this activity in onCreate before init runs, so the dialog, adapter, inflater and
     * every request get a non-null context.
     */
    private Context context;
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_main_rightBtn)
    ImageView rightBtn;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;// 刷新
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;// 可以添加头部，底部的RecyclerView

    private BaseRecyclerAdapter<SolutionBean> myAdapter;
    private LoadingDialog loadingDialog;
    private TextView quTitleText;// 问题标题
    private TextView contentsText;// 问题内容
    private LinearLayout imageLayout;// 问题图片
    private TextView viewsText;// 观看次数
    private TextView anwserNumText;// 回答数量
    private TextView attentionBtn;// 关注问题按钮
    private LinearLayout inviteAnswerLayout;// 邀请回答按钮Layout
    private LinearLayout anwserLayout;// 我要回答按钮Layout
    /**
     * Next answer page to request: 1 after onRefresh, one higher after each onLoadmore, and
     * stepped back by one when a later-page request fails.
     */
    private int page=1;
    /**
     * List passed to the adapter when it is built; onRefresh clears both this list and the
     * adapter's own list before page 1 is fetched.
     */
    private List<SolutionBean> datas;
    /**
     * Question id from the starting intent, sent as id for the detail, issue_id for answers,
     * topic_issue_id for invites and other_id for follow.
     */
    private String id;
    /**
     * Stays "2" until the detail response overwrites it; followIssue reads it to decide which way
     * to flip the button after a successful call.
     */
    private String follow_status="2";// 关注状态 1(已关注)  2(未关注)
    /**
     * Static and public, so other classes can read it; it is true only between onResume and
     * onPause of an instance of this screen.
     */
    public static boolean isForeground = false;
    /**
     * Inflated once in init and added below all answers; the empty-state view inside it is shown
     * only when page 1 comes back with no rows.
     */
    private View footerView;// 设置无数据显示footer
    private View footerViewType;// 布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_list);
        ButterKnife.bind(this);

        datas = new ArrayList<>();
        context=this;
        // The starting intent must carry a string extra named id, because every request below
        // sends this question id.
        Bundle bundle=getIntent().getExtras();
        id=bundle.getString("id");

        // The receiver is a field initializer, so it already exists here; it stays registered
        // until the matching unregisterReceiver in onDestroy.
        IntentFilter filter=new IntentFilter("data.broadcast.AnwserAction");
        registerReceiver(broadcastReceiver,filter);
        init();
    }

    @Override
    protected void onResume() {
        // Marks the screen visible; onPause resets the flag, so the flag reflects only the resumed
        // state.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    /**
     * 数据更新,问题回答成功后的更新
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the refresh layout's refresh, which calls onRefresh and reloads the answers
            // from page 1; the question header is not fetched again here.
            refreshLayout.autoRefresh();
        }
    };

    private void init() {
        // One dialog is shared by the detail, follow and invite requests; it cannot be dismissed
        // by the user and is closed only by the response handlers.
        loadingDialog=new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("问题详情");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        rightBtn.setImageResource(R.drawable.toptic_detail_share);


        // Binds each SolutionBean into the item_answer layout: avatar, nickname, time, content,
        // like count and comment count.
        myAdapter=new BaseRecyclerAdapter<SolutionBean>(datas,R.layout.item_answer,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SolutionBean model, int position) {
                TextView attentionBtn= (TextView) holder.itemView.findViewById(R.id.item_answer_attentionBtn);
                // The avatar URL is Urls.host joined with the relative image path from the model.
                holder.image(TopicDetailActivity.this.context, R.id.item_answer_heading, Urls.host+model.getHeadimg());// 头像
                holder.text(R.id.item_answer_nickNameText, model.getNickname());// 昵称
                holder.text(R.id.item_answer_addTimeText,  model.getAddtime());// 回答时间
                holder.text(R.id.item_answer_contentsText,  model.getContent());// 回答内容
                holder.text(R.id.item_answer_zanNumText,  model.getZan_nums());// 赞的数量
                holder.text(R.id.item_answer_reviewNumText,  model.getComment_num());// 评论数量

                attentionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


            }
        };

        // Asks for the first load of answers; the resulting onRefresh sets page to 1 and calls
        // solutionList.
        refreshLayout.autoRefresh();// 首次自动加载
        footerView= LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        // The inner view is hidden or shown by solutionList to give a no-data hint without
        // removing the footer itself.
        footerViewType=footerView.findViewById(R.id.footer_main_Layout_type);// 无数据提示footer

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
            // Must run before initListener and initHttp: the HeadView constructor is where
            // attentionBtn, quTitleText and the other header fields get assigned, so using them
            // earlier would hit null fields. The header takes adapter position 0, which
            // onItemClick offsets by one.
            recyclerView.addHeaderView(new HeadView(context));
        }

        initListener();
        initHttp();
    }






    private void initListener(){
        backImage.setOnClickListener(this);
        // These three views come from HeadView, so this wiring depends on the header having been
        // added in init.
        attentionBtn.setOnClickListener(this);// 关注问题按钮监听
        inviteAnswerLayout.setOnClickListener(this);// 邀请回答按钮监听
        anwserLayout.setOnClickListener(this);// 我要回答按钮监听

        // Refresh and load-more now both go through this activity's onRefresh and onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Credentials are read again on every click, so a login or a cleared token takes effect at
        // once; an empty string counts as not logged in.
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        Intent intent=null;
        switch (v.getId()){
            case R.id.ui_main_backImage:// 返回
                // Uses the same exit as the hardware back key handled in onKeyDown.
                scrollToFinishActivity();
                break;
            case R.id.ui_topic_detailHeader_attentionBtn:// 关注问题按钮
                if (uid==null || "".equals(uid) || access_token==null || "".equals(access_token)){
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }else {
                    // followIssue checks the credentials again itself before sending.
                    followIssue();
                }
                break;
            case R.id.ui_topic_detailHeader_inviteAnswerLayout:// 邀请回答按钮
                if (uid==null || "".equals(uid) || access_token==null || "".equals(access_token)){
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }else {
                    intent=new Intent(context,TutorListActivity.class);
                    // Request code 0 links this launch to onActivityResult, which receives the
                    // chosen master.
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.ui_topic_detailHeader_anwserLayout:// 我要回答按钮
                if (uid==null || "".equals(uid) || access_token==null || "".equals(access_token)){
                    ToastUtil.show(context,"请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }else {
                    intent=new Intent(context,AnwserActivity.class);
                    // AnwserActivity gets the question id under the key issue_id.
                    intent.putExtra("issue_id",id);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                // Only result code 1 with non-null data leads to an invite; any other result from
                // the tutor list is ignored.
                if (resultCode==1){// 邀请回答返回来的finsh数据
                    if (data!=null){
                        String masteruid=data.getExtras().getString("masteruid");
                        String nickname=data.getExtras().getString("nickname");// 邀请大师昵称
                        // The nickname is used only in the success toast; the request itself sends
                        // masteruid.
                        invite(masteruid,nickname);
                    }
                }
                break;
        }
    }

    /*
    * invite(邀请回答)
    * */
    private void invite(final String masteruid, final String nickname){
        // Credentials are re-read when the result arrives instead of being reused from the earlier
        // click.
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        if (uid==null || "".equals(uid) || access_token==null || "".equals(access_token)){
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }else {
            RequestParams params = new RequestParams();
            params.put("uid",uid);
            params.put("access_token",access_token);
            params.put("topic_issue_id",id);
            params.put("masteruid",masteruid);

            HttpHelper.get(context, Urls.inviteMaster, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Shows the dialog only if it is not already showing, so overlapping requests
                    // share one dialog and the first to finish closes it.
                    if (loadingDialog!=null){
                        if (!loadingDialog.isShowing()){
                            loadingDialog.setTitle("正在提交");
                            loadingDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if (loadingDialog!=null){
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try{
                        ResultConsel consel= JSON.parseObject(s,ResultConsel.class);
                        // A flag of "Success" means the invite was accepted; any other flag shows
                        // the message from the server.
                        if ("Success".equals(consel.getFlag())){
                            ToastUtil.show(context,"恭喜您,您已成功向"+nickname+"发送邀请");// 邀请回答成功
                        }else {
                            // When errcode equals this value, the stored uid and access_token are
                            // blanked, so later list requests go out without them and the buttons
                            // send the user to LoginActivity.
                            if ("10086".equals(consel.getErrcode())){
                                SharedPreferencesUrls.getInstance().putString("uid","");
                                SharedPreferencesUrls.getInstance().putString("access_token","");
                            }
                            ToastUtil.show(context,consel.getMsg());
                        }
                    }catch (Exception e){

                    }finally {
                        // Runs even when parsing throws, so the dialog never stays on screen after
                        // a response.
                        if (loadingDialog!=null){
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header, so list rows start at 1; for example position 3 opens the
        // answer at data index 2.
        if (position!=0){
            Intent intent=new Intent(context,AnwserDetailAcitity.class);
            intent.putExtra("id",myAdapter.getDatas().get(position-1).getId());
            startActivity(intent);
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Increments before fetching; if page 2 is loaded, this makes page 3, and a failure in
        // solutionList sets it back to 2 so the next load-more asks for 3 again.
        ++page;
        solutionList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and empties the shown answers before the new page
        // arrives.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        solutionList();
    }

    /**
     *获取回答列表
     * @uid  用户ID
     * @access_token   access_token
     * @issue_id  问题id
     * @page   第几页
     * @pagesize  每页几条
     */
    private void solutionList(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        // The answer list is requested with or without credentials; each is sent only when stored
        // and non-empty.
        if (uid!=null && !"".equals(uid)){
            params.put("uid",uid);
        }
        if (access_token!=null && !"".equals(access_token)){
            params.put("access_token",access_token);
        }
        params.put("issue_id",id);
        params.put("page",page);
        // The page size of 10 is the same number used below to decide whether this was the last
        // page.
        params.put("pagesize",10);

        HttpHelper.get(context, Urls.getSolutionList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Page 1 is never lowered, so a failed refresh still leaves page at 1.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel consel= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(consel.getFlag())){
                        // The data field holds a JSON array string; each element is parsed on its
                        // own into a SolutionBean.
                        JSONArray array=new JSONArray(consel.getData());
                        List<SolutionBean> beenList=new ArrayList<>();
                        // An empty first page shows the no-data footer, turns off load-more and
                        // hides the load-more footer.
                        if (array.length()==0 && page==1){
                            myAdapter.refresh(beenList);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        }else{
                            footerViewType.setVisibility(View.GONE);
                            for(int j=0;j<array.length();j++){
                                SolutionBean bean= JSON.parseObject(array.getJSONObject(j).toString(), SolutionBean.class);
                                beenList.add(bean);
                            }
                            // Page 1 replaces the adapter's rows; any later page appends to them.
                            if (1==page){// 刷新
                                myAdapter.refresh(beenList);
                            }else{// 加载
                                myAdapter.loadmore(beenList);
                            }
                            // Fewer than 10 rows marks the last page: a page of 7 ends load-more
                            // and shows the all-loaded toast, while exactly 10 keeps load-more on.
                            if (array.length()<10){
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context,"已加载全部");
                            }else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if("10086".equals(consel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context,consel.getMsg());
                    }
                }catch (Exception e){

                }finally {
                    // Ends both the refresh and the load-more animation, whichever started this
                    // request, even when parsing throws.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });

    }

    /*
    * 获取问题详情GET
    * 请求参数介绍：
    * @uid  用户ID
    * @access_token   token值
    * @id   问题id
    * */
    private void initHttp(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        RequestParams params=new RequestParams();
        if (uid!=null && !"".equals(uid)){
            params.put("uid",uid);
        }
        if (access_token!=null && !"".equals(access_token)){
            params.put("access_token",access_token);
        }
        params.put("id",id);
        // The detail is loaded once, from init; later refreshes reload only the answer list.
        HttpHelper.get(context, Urls.getIssueDetail, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog!=null){
                    if (!loadingDialog.isShowing()){
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog!=null){
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel consel= JSON.parseObject(s,ResultConsel.class);
                    if ("Success".equals(consel.getFlag())){
                        // The data field is parsed as one TopicDetailBean that fills the header
                        // views.
                        TopicDetailBean bean=JSON.parseObject(consel.getData(),TopicDetailBean.class);
                        quTitleText.setText(bean.getTitle());// 标题
                        contentsText.setText(bean.getTopic_content());// 内容
                        follow_status=bean.getFollow_status();// 1(已关注)  2(未关注)
                        // Only "1" shows the followed style; any other value, including the
                        // default "2", shows the follow button.
                        if ("1".equals(follow_status)){
                            attentionBtn.setBackgroundResource(R.drawable.shape_toptic_detail_head_press);// 已关注
                            attentionBtn.setText("已关注");
                        }else {
                            attentionBtn.setBackgroundResource(R.drawable.shape_topic_detail_header_attention);// 未关注
                            attentionBtn.setText("关注问题");
                        }
                        // With no images the image area is hidden; otherwise one image view is
                        // added per path.
                        if (bean.getImages().size()==0){// 图片类型
                            imageLayout.setVisibility(View.GONE);
                        }else {
                            imageLayout.setVisibility(View.VISIBLE);
                            // Clears views from any earlier load so repeated responses do not
                            // stack duplicate images.
                            imageLayout.removeAllViewsInLayout();
                            for (int j=0;j<bean.getImages().size();j++){
                                GlideImageView imageView=new GlideImageView(context);
                                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Each image fills the width with a 5dp top margin, converted to
                                // pixels for this screen.
                                params.setMargins(0, DisplayUtil.dip2px(context,5),0,0);
                                imageView.setLayoutParams(params);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The URL is Urls.host plus the relative path; the colour resource
                                // is passed with it to loadNetImage.
                                imageView.loadNetImage(Urls.host+bean.getImages().get(j),R.color.font_black_6);
                                imageLayout.addView(imageView);
                            }
                        }
                        // Counts are shown as the number followed by a label, for example 12
                        // becomes "12 观看".
                        viewsText.setText(bean.getViews()+" 观看");// 观看次数
                        anwserNumText.setText(bean.getReplay_num()+" 回答");// 回答数量

                    }else {
                        if ("10086".equals(consel.getErrcode())){
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token","");
                        }
                        ToastUtil.show(context,consel.getMsg());
                    }
                }catch (Exception e){

                }finally {
                    if (loadingDialog!=null){
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Inflates the question header layout into itself and, as it does so, assigns the activity's
     * header view fields; init creates the single instance and adds it as the list header before
     * anything uses those fields.
     */
    private class HeadView extends RelativeLayout{
        public HeadView(Context context) {
            super(context);
            inflate(context, R.layout.ui_topic_detail_header, this);
            quTitleText = (TextView) findViewById(R.id.ui_topic_detailHeader_titleText);// 标题
            contentsText = (TextView) findViewById(R.id.ui_topic_detailHeader_contentsText);// 内容
            imageLayout = (LinearLayout) findViewById(R.id.ui_topic_detailHeader_imageLayout);// 图片
            viewsText = (TextView) findViewById(R.id.ui_topic_detailHeader_viewsText);// 观看次数
            anwserNumText = (TextView) findViewById(R.id.ui_topic_detailHeader_anwserNumText);// 回答数量
            attentionBtn = (TextView) findViewById(R.id.ui_topic_detailHeader_attentionBtn);// 关注问题按钮
            inviteAnswerLayout = (LinearLayout) findViewById(R.id.ui_topic_detailHeader_inviteAnswerLayout);// 邀请回答按钮
            anwserLayout = (LinearLayout) findViewById(R.id.ui_topic_detailHeader_anwserLayout);// 我要回答按钮
        }
    }

    /*
    * 关注问题
    * */
    private void followIssue(){
        String uid=SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token=SharedPreferencesUrls.getInstance().getString("access_token","");
        if (uid==null || "".equals(uid) || access_token==null || "".equals(access_token)){
            ToastUtil.show(context,"请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }else {
            RequestParams params = new RequestParams();
            params.put("uid",uid);
            params.put("access_token",access_token);
            // The request carries no follow or unfollow flag, so the new state is shown only by
            // flipping follow_status locally after success.
            params.put("type",2);// 关注问题
            params.put("other_id",id);// 问题id
            HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if (loadingDialog!=null){
                        if (!loadingDialog.isShowing()){
                            loadingDialog.setTitle("正在提交");
                            loadingDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if (loadingDialog!=null){
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try{
                        ResultConsel consel= JSON.parseObject(s,ResultConsel.class);
                        if ("Success".equals(consel.getFlag())){
                            // Flips between the two states: "1" becomes "2" with the follow style,
                            // and anything else becomes "1" with the followed style.
                            if ("1".equals(follow_status)){// 已关注状态
                                follow_status="2";
                                attentionBtn.setBackgroundResource(R.drawable.shape_topic_detail_header_attention);// 未关注
                                attentionBtn.setText("关注问题");
                            }else {
                                follow_status="1";
                                attentionBtn.setBackgroundResource(R.drawable.shape_toptic_detail_head_press);// 已关注
                                attentionBtn.setText("已关注");
                            }
                            // 广播通知关注状态已改变
                            Intent broadcastIntent=new Intent("data.broadcast.attionAction");
                            // This activity's receiver listens only for the answer action, so this
                            // broadcast does not trigger a reload here.
                            sendBroadcast(broadcastIntent);
                        }else {
                            if ("10086".equals(consel.getErrcode())){
                                SharedPreferencesUrls.getInstance().putString("uid","");
                                SharedPreferencesUrls.getInstance().putString("access_token","");
                            }
                            ToastUtil.show(context,consel.getMsg());
                        }
                    }catch (Exception e){
                        // In this handler a parse error is also shown to the user as a toast
                        // before the dialog is closed.
                        UIHelper.ToastError(context, e.toString());
                    }finally {
                        if (loadingDialog!=null){
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same exit as the back arrow and returns true so the
        // default back handling does not run as well.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            scrollToFinishActivity();
            return true;
        }
            return super.onKeyDown(keyCode, event);
    }

}
