/*
 * Shows a swipe-back screen with a horizontal list of tip cards. The cards are loaded from the
 * server, filtered by the category and tip ids passed in the intent extras, and a header describes
 * the card at mCurrentPosition. After a successful load, initHttp fills the shared datas list,
 * refreshes the adapter, paints the header and only then attaches RecyclerScaleUtils. Its position
 * callback, onChangePosition, repaints the header and sends a read log for that card. The fields
 * aid, collect_status and collections mirror the current card, so the collect button can post a
 * collect or uncollect request and then update both the label and the list entry. All four
 * requests share one loading dialog.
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
 * Implements OnPositionListener, but it is registered as the listener only inside a successful
 * tips list load, so onChangePosition cannot fire before datas has been filled.
 */
public class TipsListActivity extends SwipeBackActivity implements View.OnClickListener, RecyclerScaleUtils.OnPositionListener{

    /**
     * Holds the activity itself and is used as the Context for the dialog, toasts, Glide, the
     * adapter and every HTTP call.
     */
    private Context context;
    /**
     * One non-cancelable dialog shared by all requests; each onStart shows it only if it is not
     * already showing, so overlapping requests reuse it and the first one to finish dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built around the same datas instance, so clearing and refilling datas followed by
     * notifyDataSetChanged is how fresh data reaches the list.
     */
    private RandomRecommndAdapter myAdapter;
    @BindView(R.id.ui_random_recommend_bcg)
    ImageView imageBcg;
    @BindView(R.id.ui_random_recommend_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ui_random_recommend_titleText)
    TextView titleText;
    @BindView(R.id.ui_random_recommend_secondaryTitleText)
    TextView secondaryTitleText;
    @BindView(R.id.ui_random_recommend_secondaryTitleLayout)
    LinearLayout secondaryTitleLayout;
    @BindView(R.id.ui_random_recommend_totalText)
    TextView totalText;//课程总数
    @BindView(R.id.ui_random_recommend_updateText)
    TextView updateText;//已更新
    @BindView(R.id.ui_random_recommend_readedText)
    TextView readedText;//已阅读
    @BindView(R.id.ui_random_recommend_collectLayout)
    LinearLayout collectLayout;
    @BindView(R.id.ui_random_recommend_collectImage)
    ImageView collectImage;
    @BindView(R.id.ui_random_recommend_collectText)
    TextView collectText;

    @BindView(R.id.ui_random_recommend_backBtn)
    ImageView backBtn;
    @BindView(R.id.ui_random_recommend_shareBtn)
    ImageView shareBtn;

    /**
     * Collect state of the current card: "1" means collected, and a click then cancels; any other
     * value, including the initial "2", makes a click collect. It is set to "1" or "2" after a
     * successful request.
     */
    private String collect_status= "2";
    /**
     * Tips id of the current card, sent as the aid parameter by collect and cancel; it stays empty
     * until a load succeeds.
     */
    private String aid="";//当前滑动显示的文章id
    /**
     * Collection count of the current card, parsed from the bean's string and adjusted locally
     * after a collect or cancel. For example, "12" becomes 13 after collecting, and 13 is written
     * back as "13" to both the label and the bean.
     */
    private int collections=0;

    /**
     * Index into datas of the card shown in the header; it starts at 0 so the first load paints
     * the first card, and the collect callbacks write into the bean at this index.
     */
    private int mCurrentPosition = 0;
    /**
     * Created once in onCreate and never reassigned, only cleared and refilled, because the
     * adapter keeps this reference.
     */
    private List<TipsRoundRecBean> datas;
    /**
     * Optional filters from the intent extras; initHttp sends each one only when it is non-null
     * and non-empty.
     */
    private String cate_id = "";
    private String tips_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_random_recommend);
        ButterKnife.bind(this);
        context = this;
        // Must exist before init, which tests it for emptiness and hands it to the adapter.
        datas = new ArrayList<TipsRoundRecBean>();

        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing key just yields null, which initHttp skips.
        cate_id = getIntent().getExtras().getString("cate_id");
        tips_id = getIntent().getExtras().getString("tips_id");
        init();
    }

    private void init(){
        // Created before initHttp because the request's onStart shows this dialog.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);


        // datas was just created in onCreate, so on this path the list request is always sent; the
        // response arrives asynchronously, after the adapter below is in place.
        if(datas.isEmpty()){
            initHttp();
        }

        // Horizontal, non-reversed layout, so the cards run left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new RandomRecommndAdapter(context,datas);
        recyclerView.setAdapter(myAdapter);

        initListener();

        // The count label starts from the "collections" extra; the first load does not touch it,
        // and only onChangePosition and the collect callbacks overwrite it.
        collectText.setText(getIntent().getExtras().getString("collections"));
    }

    /**
     * All three controls route to onClick, which dispatches by view id.
     */
    private void initListener(){
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_random_recommend_backBtn:
                // Leaves with the same swipe-out finish that onKeyDown uses for the hardware back
                // key.
                scrollToFinishActivity();
                break;
            case R.id.ui_random_recommend_shareBtn://分享
                break;
            case R.id.ui_random_recommend_collectLayout://收藏
                // Decides between collect and cancel from the mirrored state of the current card,
                // not from the icon.
                if ("1".equals(collect_status)){
                    cancelConllect();
                }else {
                    collects();
                }
                break;
        }
    }

    @Override
    public void onChangePosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;

        aid = datas.get(mCurrentPosition).getTips_id();
        collect_status = datas.get(mCurrentPosition).getCollect_status();
        // getCollections() must hold a decimal integer string here, otherwise parseInt throws
        // NumberFormatException, with no try around it.
        collections = Integer.parseInt(datas.get(mCurrentPosition).getCollections());

        //加载背景图
        Glide.with(context)
                .load(Urls.host + datas.get(mCurrentPosition).getHeadimgurl())
                .crossFade()
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(context, 14, 3))
                .error(R.color.font_black_6)
                .fallback(R.color.font_black_6)
                .placeholder(R.color.font_black_6)
                .into(imageBcg);
        titleText.setText(datas.get(mCurrentPosition).getCate_name());
        // The subtitle row is hidden when the subtitle is null or empty, so no blank row is left.
        if (datas.get(mCurrentPosition).getCate_subhead() != null && !"".equals(datas.get(mCurrentPosition).getCate_subhead())) {
            secondaryTitleLayout.setVisibility(View.VISIBLE);
            secondaryTitleText.setText(datas.get(mCurrentPosition).getCate_subhead());
        } else {
            secondaryTitleLayout.setVisibility(View.GONE);
        }

        // The total, updated and read counts are shown as the bean carries them.
        totalText.setText(datas.get(mCurrentPosition).getCate_total_num());
        updateText.setText(datas.get(mCurrentPosition).getCate_last_num());
        readedText.setText(datas.get(mCurrentPosition).getCate_read_num());
        collectText.setText(datas.get(mCurrentPosition).getCollections());
        // The icon follows the bean's status, which is the same value just copied into
        // collect_status.
        if ("1".equals(datas.get(mCurrentPosition).getCollect_status())) {
            collectImage.setImageResource(R.drawable.collect_selected_icon);
        } else {
            collectImage.setImageResource(R.drawable.collect_normal_icon);
        }

        // Logs the card's own category and tips ids, not the filters from the intent.
        addreadLog(datas.get(mCurrentPosition).getCate_id(),datas.get(mCurrentPosition).getTips_id());
    }

    private void initHttp(){
        // Without a stored uid and access_token, the user is sent to login and no request is made,
        // leaving the list empty and no position listener attached.
        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");
        if(uid==null|| "".equals(uid)||access_token==null||"".equals(access_token)){
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        if(cate_id!=null&&!"".equals(cate_id)){
            params.put("cate_id",cate_id);
        }
        if(tips_id!=null&&!"".equals(tips_id)){
            params.put("tips_id",tips_id);
        }

        // Asynchronous GET; the handler callbacks below update the UI.
        HttpHelper.get(context, Urls.tipsList, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if(loadingDialog!=null&&!loadingDialog.isShowing()){
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // One variable is reused for each array element; each parsed bean is a new object
                // added to datas.
                TipsRoundRecBean bean ;
                try {
                    // The reply is an envelope: when its flag is "Success", its data is a JSON
                    // array string, and each element is re-serialised and parsed by fastjson into
                    // a bean. Any parse or lookup error in this block falls to the catch.
                    ResultConsel result = JSON.parseObject(s,ResultConsel.class);
                    if("Success".equals(result.getFlag())){
                        JSONArray jsonArray = new JSONArray(result.getData());
                        // Clears before refilling so that a repeated load replaces the cards
                        // instead of appending to them.
                        if(datas.size()!=0){
                            datas.clear();
                        }

                        for(int m=0;m<jsonArray.length();m++){
                            bean = JSON.parseObject(jsonArray.getJSONObject(m).toString(),TipsRoundRecBean.class);
                            datas.add(bean);
                        }

                        // Notifies only after the whole list is built, so the adapter sees every
                        // card at once.
                        myAdapter.notifyDataSetChanged();

                        // mCurrentPosition must be a valid index; an empty array makes this get
                        // throw, and the catch then skips the steps below.
                        aid = datas.get(mCurrentPosition).getTips_id();
                        collect_status = datas.get(mCurrentPosition).getCollect_status();
                        collections = Integer.parseInt(datas.get(mCurrentPosition).getCollections());


                        //加载背景图
                        Glide.with(context)
                                .load(Urls.host + datas.get(mCurrentPosition).getHeadimgurl())
                                .crossFade()
                                .dontAnimate()
                                .bitmapTransform(new BlurTransformation(context, 14, 3))
                                .error(R.color.font_black_6)
                                .fallback(R.color.font_black_6)
                                .placeholder(R.color.font_black_6)
                                .into(imageBcg);
                        titleText.setText(datas.get(mCurrentPosition).getCate_name());
                        if (datas.get(mCurrentPosition).getCate_subhead() != null && !"".equals(datas.get(mCurrentPosition).getCate_subhead())) {
                            secondaryTitleLayout.setVisibility(View.VISIBLE);
                            secondaryTitleText.setText(datas.get(mCurrentPosition).getCate_subhead());
                        } else {
                            secondaryTitleLayout.setVisibility(View.GONE);
                        }

                        totalText.setText(datas.get(mCurrentPosition).getCate_total_num());
                        updateText.setText(datas.get(mCurrentPosition).getCate_last_num());
                        readedText.setText(datas.get(mCurrentPosition).getCate_read_num());
                        if ("1".equals(datas.get(0).getCollect_status())) {
                            collectImage.setImageResource(R.drawable.collect_selected_icon);
                        } else {
                            collectImage.setImageResource(R.drawable.collect_normal_icon);
                        }

                        // Reached only when the reads above succeeded. A new RecyclerScaleUtils is
                        // attached on each successful load, and 30 dp is converted to pixels for
                        // the screen density.
                        RecyclerScaleUtils utils = new RecyclerScaleUtils();
                        utils.attachToRecyclerView(recyclerView, DisplayUtil.dip2px(context, 30));
                        utils.setOnPositionListener(TipsListActivity.this);
                    }else{
                        // A non-success flag shows the server's msg, and the list stays as it was.
                        ToastUtil.show(context, result.getMsg());
                    }
                }catch (Exception e){
                    // Shows the exception text, for example a fastjson or org.json parse error.
                    UIHelper.ToastError(context, e.toString());
                }
                // Runs after success, server error and exception alike, so the dialog never stays
                // up after a reply.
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

    /**
     * 收藏
     */
    private void collects(){
        // Same login gate as initHttp: with no uid or access_token the user goes to login and
        // nothing is posted.
        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");
        if(uid==null|| "".equals(uid)||access_token==null||"".equals(access_token)){
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        // aid comes from the last load or position change; type is sent as the fixed value 4, the
        // same as in cancelConllect.
        params.put("aid",aid);//当前文章的ID
        params.put("type",4);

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
                // An exception here is caught without any message, and the dialog below is still
                // dismissed.
                try{
                    ResultConsel result = JSON.parseObject(s,ResultConsel.class);
                    if("Success".equals(result.getFlag())){
                        // Updates the mirror field and the bean together, so scrolling away and
                        // back, which repaints from the bean, keeps the collected state.
                        collect_status = "1";
                        datas.get(mCurrentPosition).setCollect_status("1");
                        // For example, a count of 12 becomes 13, and both the label and the bean
                        // then read "13".
                        collections++;
                        collectText.setText(collections+"");
                        datas.get(mCurrentPosition).setCollections(collections+"");

                        ToastUtil.show(context, "收藏成功");
                        collectImage.setImageResource(R.drawable.collect_selected_icon);
                    }else{
                        ToastUtil.show(context, result.getMsg());
                    }

                }catch (Exception e){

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
    }

    /**
     * 取消收藏
     */
    private void cancelConllect(){
        // Same login gate as collects.
        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");
        if(uid==null|| "".equals(uid)||access_token==null||"".equals(access_token)){
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("access_token",access_token);
        params.put("aid",aid);//当前文章的ID
        params.put("type",4);

        // Same parameters as collects, posted to the uncollect endpoint.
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
                // An exception here is caught without any message, and the dialog below is still
                // dismissed.
                try{
                    ResultConsel result = JSON.parseObject(s,ResultConsel.class);
                    if("Success".equals(result.getFlag())){
                        // Reverts to "2", which onClick treats as not collected, in both the field
                        // and the bean.
                        collect_status = "2";
                        datas.get(mCurrentPosition).setCollect_status("2");
                        // For example, a count of 13 becomes 12, written back as "12" to the label
                        // and the bean.
                        collections--;
                        collectText.setText(collections+"");
                        datas.get(mCurrentPosition).setCollections(collections+"");
                        ToastUtil.show(context, "已取消");
                        collectImage.setImageResource(R.drawable.collect_normal_icon);
                    }else{
                        ToastUtil.show(context, result.getMsg());
                    }
                }catch (Exception e){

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
    }

    /**
     * 添加阅读记录
     */
    private void addreadLog(String cate_id,String tips_id){
        // No login gate: uid and access_token are added only when non-empty, so read logs are also
        // sent for a logged-out user.
        String uid = SharedPreferencesUrls.getInstance().getString("uid","");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token","");

        RequestParams params = new RequestParams();
        if(uid!=null&&!"".equals(uid)){
            params.put("uid",uid);
        }
        if(access_token!=null&&!"".equals(access_token)){
            params.put("access_token",access_token);
        }
        // The caller passes the card's own ids, taken from datas at the reported position.
        params.put("cate_id",cate_id);
        params.put("tips_id",tips_id);

        HttpHelper.get(context, Urls.addreadLog, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // This request also shows the shared dialog, titled as a submission, on each
                // position change.
                if(loadingDialog!=null&&!loadingDialog.isShowing()){
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try{
                    ResultConsel result = JSON.parseObject(s,ResultConsel.class);
                    if("Success".equals(result.getFlag())){

                    }else{

                    }
                }catch (Exception e){

                }
                // The reply is parsed but not acted on; only the dialog is closed.
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A failed read log still shows the error text.
                UIHelper.ToastError(context, throwable.toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes with the swipe-out animation; every other key goes
        // to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
