/*
 * Shows a horizontal carousel of recommended tip categories and mirrors the centred card's data in
 * the page header. On creation it requests the list from the server and fills the shared `datas`
 * list that the adapter also holds. Once data arrives, it attaches a scale helper whose position
 * callback, `onChangePosition`, rewrites the header and logs a read for each newly centred card.
 * The fields `aid`, `collect_status`, `collections` and `mCurrentPosition` cache the centred
 * card's state, and the collect and cancel requests rely on them. Those requests post with `aid`
 * and write their results back into both the labels and the bean at `mCurrentPosition`.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.RandomRecommndAdapter;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TipsRoundRecBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.RecyclerScaleUtils;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 随机推荐
 */

public class RandomRecommendActivity extends SwipeBackActivity implements View.OnClickListener,RecyclerScaleUtils.OnPositionListener {
    private Context context;
    @BindView(R.id.ui_random_recommend_bcg)
    ImageView imageBcg;
    @BindView(R.id.ui_random_recommend_backBtn)
    ImageView backBtn;
    @BindView(R.id.ui_random_recommend_titleText)
    TextView titleText;
    @BindView(R.id.ui_random_recommend_shareBtn)
    ImageView shareBtn;
    @BindView(R.id.ui_random_recommend_secondaryTitleText)
    TextView secondaryTitleText;
    @BindView(R.id.ui_random_recommend_secondaryTitleLayout)
    LinearLayout secondaryTitleLayout;
    @BindView(R.id.ui_random_recommend_totalText)
    TextView totalText;
    @BindView(R.id.ui_random_recommend_updateText)
    TextView updateText;
    @BindView(R.id.ui_random_recommend_readedText)
    TextView readedText;
    @BindView(R.id.ui_random_recommend_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ui_random_recommend_collectText)
    TextView collectText;
    @BindView(R.id.ui_random_recommend_collectImage)
    ImageView collectImage;
    @BindView(R.id.ui_random_recommend_collectLayout)
    LinearLayout collectLayout;
    /**
     * Same list instance the adapter receives in init, so filling it in place followed by
     * notifyDataSetChanged is enough to refresh the carousel.
     */
    private List<TipsRoundRecBean> datas;
    private RandomRecommndAdapter myAdapter;
    /**
     * "1" marks the centred card as collected; any other value, such as this initial "2", is
     * treated as not collected by onClick.
     */
    private String collect_status = "2";
    /**
     * Tips id of the centred card, sent as the "aid" parameter of the collect and cancel requests.
     */
    private String aid = "";
    /**
     * Collect count of the centred card, parsed from the bean's string so it can be incremented or
     * decremented locally.
     */
    private int collections = 0;
    /**
     * One dialog is reused by every request; the onStart and completion handlers check isShowing,
     * so overlapping requests do not stack dialogs.
     */
    private LoadingDialog loadingDialog=null;
    /**
     * Index into datas of the card the scale helper reports as centred; it stays 0 until the first
     * position callback.
     */
    private int mCurrentPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.ui_random_recommend);
        ButterKnife.bind(this);
        context = this;
        // Created before init, which both checks it for emptiness and hands it to the adapter.
        datas=new ArrayList<>();
        init();
    }

    /*
    * 初始化
    *
    * */
    private void init() {
        loadingDialog=new LoadingDialog(context);
        // The dialog cannot be dismissed by the user, so it closes only through the request
        // handlers.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The request is asynchronous, so the layout manager and adapter below are set up before
        // any data arrives.
        if(datas.isEmpty()){
            initHttp();
        }
        //顺序,逆序
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the empty list and is refreshed when initHttp's success handler
        // fills it.
        myAdapter=new RandomRecommndAdapter(context,datas);
        recyclerView.setAdapter(myAdapter);
        initListener();
        Bundle bundle= getIntent().getExtras();
        // Shows the "collections" extra passed by the caller until the first card is bound and its
        // own count replaces it.
        collectText.setText(bundle.getString("collections"));
    }

    private void initListener(){
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The share case has no action; only back and collect change anything.
        switch (v.getId()){
            case R.id.ui_random_recommend_backBtn://返回
                scrollToFinishActivity();
                break;
            case R.id.ui_random_recommend_shareBtn://分享
                break;
            case R.id.ui_random_recommend_collectLayout://收藏
                // The cached status of the centred card decides the direction of the toggle:
                // collected cards are un-collected, all others are collected.
                if ("1".equals(collect_status)) {
                    cancelConllect();
                } else {
                    collects();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangePosition(int position) {
        mCurrentPosition = position;
        TipsRoundRecBean data = datas.get(position);
        aid=data.getTips_id();
        collect_status=data.getCollect_status();
        // The count is kept as a string in the bean, so a value that is not an integer throws
        // NumberFormatException here.
        collections=Integer.parseInt(data.getCollections());
        // The image path is relative and is prefixed with Urls.host; the blur transformation turns
        // the header image into a blurred backdrop, and a solid colour stands in while loading or
        // on error.
        Glide.with(context).load(Urls.host+data.getHeadimgurl())
                .crossFade()
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(context, 14, 3))
                .error(R.color.font_black_6)
                .fallback(R.color.font_black_6)
                .placeholder(R.color.font_black_6)
                .into(imageBcg);
        titleText.setText(data.getCate_name());
        // The subtitle row is shown only for a non-null, non-empty subhead; otherwise it is
        // removed from layout entirely.
        if(data.getCate_subhead()!=null&&!"".equals(data.getCate_subhead())){
            secondaryTitleLayout.setVisibility(View.VISIBLE);
            secondaryTitleText.setText(data.getCate_subhead());
        }else{
            secondaryTitleLayout.setVisibility(View.GONE);
        }
        totalText.setText(data.getCate_total_num());
        updateText.setText(data.getCate_last_num());
        readedText.setText(data.getCate_read_num());
        // The label text comes straight from the bean, so a count that collects or cancelConllect
        // wrote back earlier shows again when the user returns to that card.
        collectText.setText(data.getCollections());
        if("1".equals(data.getCollect_status())){
            collectImage.setImageResource(R.drawable.collect_selected_icon);
        }else{
            collectImage.setImageResource(R.drawable.collect_normal_icon);
        }
        //阅读记录
        addreadLog(data.getCate_id(),data.getTips_id());
    }

    /*http请求*/
    private void initHttp(){
        // The "uid" and "access_token" values are read from shared preferences; both must be
        // non-empty, otherwise the user is sent to LoginActivity instead.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            HttpHelper.post(context, Urls.tipsRoundRec, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The dialog is shown only when it is not already up, so this does not reopen
                    // one left open by another request.
                    if(loadingDialog!=null&&!loadingDialog.isShowing()){
                        loadingDialog.setTitle("正在加载");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        // The response envelope carries a flag, a message and a data string; only
                        // the flag "Success" is treated as a good result.
                        ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultConsel.getFlag())) {
                            // The data field is itself a JSON array string, so each element is
                            // re-serialised and parsed into a TipsRoundRecBean one at a time.
                            JSONArray jsonArray = new JSONArray(resultConsel.getData());
                            // The list is cleared before refilling so that a repeated load
                            // replaces the cards instead of appending duplicates.
                            if (datas.size() != 0) {
                                datas.clear();
                            }
                            for (int j=0;j<jsonArray.length();j++){
                                TipsRoundRecBean bean=JSON.parseObject(jsonArray.getJSONObject(j).toString(),TipsRoundRecBean.class);
                                datas.add(bean);
                            }
                            myAdapter.notifyDataSetChanged();
                            // The helper is attached only after the data is in place; the 30 dp
                            // value is converted to pixels for the current screen density.
                            RecyclerScaleUtils scaleHelper = new RecyclerScaleUtils();
                            scaleHelper.attachToRecyclerView(recyclerView, DisplayUtil.dip2px(context,30));
                            scaleHelper.setOnPositionListener(RandomRecommendActivity.this);
                            // The header is filled by hand here for the card at mCurrentPosition
                            // (index 0 on first load), mirroring onChangePosition without its read
                            // log. An empty array makes this get throw, so the catch below leaves
                            // the header as it was.
                            aid=datas.get(mCurrentPosition).getTips_id();
                            collect_status=datas.get(mCurrentPosition).getCollect_status();
                            collections=Integer.parseInt(datas.get(mCurrentPosition).getCollections());
                            Glide.with(context).load(Urls.host+datas.get(mCurrentPosition).getHeadimgurl())
                                    .crossFade()
                                    .dontAnimate()
                                    .bitmapTransform(new BlurTransformation(context, 14, 3))
                                    .error(R.color.font_black_6)
                                    .fallback(R.color.font_black_6)
                                    .placeholder(R.color.font_black_6)
                                    .into(imageBcg);
                            titleText.setText(datas.get(mCurrentPosition).getCate_name());
                            if(datas.get(mCurrentPosition).getCate_subhead()!=null&&!"".equals(datas.get(mCurrentPosition).getCate_subhead())){
                                secondaryTitleLayout.setVisibility(View.VISIBLE);
                                secondaryTitleText.setText(datas.get(mCurrentPosition).getCate_subhead());
                            }else{
                                secondaryTitleLayout.setVisibility(View.GONE);
                            }
                            totalText.setText(datas.get(mCurrentPosition).getCate_total_num());
                            updateText.setText(datas.get(mCurrentPosition).getCate_last_num());
                            readedText.setText(datas.get(mCurrentPosition).getCate_read_num());
                            if("1".equals(datas.get(0).getCollect_status())){
                                collectImage.setImageResource(R.drawable.collect_selected_icon);
                            }else{
                                collectImage.setImageResource(R.drawable.collect_normal_icon);
                            }
                        } else {
                            ToastUtil.show(context, resultConsel.getMsg());
                        }
                    } catch (Exception e) {
                    }
                    // The dismissal sits after the try block, so the dialog closes whether parsing
                    // succeeded, the flag reported an error, or an exception was thrown.
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // Network or HTTP failures surface the throwable's text to the user.
                    UIHelper.ToastError(context, throwable.toString());
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    /*收藏*/
    private void collects(){
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // Collecting needs the same login check as loading; without a uid and token, it opens
        // LoginActivity instead of posting.
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("aid", aid);
            // The value 4 is sent as "type" alongside aid, the tips id of the card that is centred
            // when the tap happens.
            params.put("type", 4);
            HttpHelper.post(context, Urls.collectInfo, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if(loadingDialog!=null&&!loadingDialog.isShowing()){
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultConsel.getFlag())) {
                            collect_status="1";
                            // The new status is written into the bean as well as the cache, so
                            // onChangePosition restores it when the user scrolls back to this
                            // card.
                            datas.get(mCurrentPosition).setCollect_status("1");
                            // The count is adjusted locally instead of being reloaded: for
                            // example, 5 becomes 6, and "6" is shown and stored back in the bean.
                            collections=collections+1;
                            collectText.setText(collections+"");
                            datas.get(mCurrentPosition).setCollections(collections+"");
                            ToastUtil.show(context, "收藏成功");
                            collectImage.setImageResource(R.drawable.collect_selected_icon);
                        } else {
                            ToastUtil.show(context, resultConsel.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }
    /*取消收藏*/
    private void cancelConllect(){
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("aid", aid);
            params.put("type", 4);
            HttpHelper.post(context, Urls.collectInfodel, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if(loadingDialog!=null&&!loadingDialog.isShowing()){
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultConsel.getFlag())) {
                            // Mirrors collects: the status becomes "2", which onClick reads as not
                            // collected.
                            collect_status="2";
                            datas.get(mCurrentPosition).setCollect_status("2");
                            // Decrements the local count, for example 5 becomes 4, and writes it
                            // to the label and the bean.
                            collections=collections-1;
                            collectText.setText(collections+"");
                            datas.get(mCurrentPosition).setCollections(collections+"");
                            ToastUtil.show(context, "已取消");
                            collectImage.setImageResource(R.drawable.collect_normal_icon);
                        } else {
                            ToastUtil.show(context, resultConsel.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    /*推荐阅读记录*/
    private void addreadLog(String cate_id,String tips_id){
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
            // Unlike the other requests, this one is sent without checking that uid and token are
            // non-empty.
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("cate_id", cate_id);
            params.put("tips_id", tips_id);
            // Sent as a GET each time a card becomes centred; the success branch takes no further
            // action, and the handler only closes the dialog.
            HttpHelper.get(context, Urls.addreadLog, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if(loadingDialog!=null&&!loadingDialog.isShowing()){
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        ResultConsel resultConsel = JSON.parseObject(s, ResultConsel.class);
                        if ("Success".equals(resultConsel.getFlag())) {

                        }
                    } catch (Exception e) {
                    }
                    // The shared loading dialog opened in onStart is closed here, even though the
                    // response content is not used.
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key goes through scrollToFinishActivity, as the back button does;
                // returning true consumes the event so the default back handling does not also
                // run.
                scrollToFinishActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
