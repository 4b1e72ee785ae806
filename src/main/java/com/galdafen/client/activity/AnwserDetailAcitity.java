/*
 * Shows one answer. The launching intent supplies the answer id, and init starts two separate GET
 * requests: one for the answer's details and one for the first page of its comments. The detail
 * reply fills the header views and sets zan_status and zan_nums. After each successful like POST,
 * these two are flipped locally and the details are not fetched again. Comments are parsed into
 * datas, which CommentAdapter renders in MyListView, and an empty result shows msgText. Each
 * response handler clears the stored uid and token on errcode 10086, and the like tap needs both
 * to be present.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.SolutionChildBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回答详情: 启动时带回答 "id"。显示所答问题的标题、回答者、回答内容、点赞(可切换)和评论列表。
 */
public class AnwserDetailAcitity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;
    private ImageView backImage;
    private TextView titleText;
    private TextView quTitleText;// 问题标题
    private CircularImage heading;// 回答者头像
    private TextView nickNameText;// 回答者昵称
    private TextView addTimeText;// 回答时间
    private TextView contentText;// 回答内容
    private LinearLayout zanLayout;// 点赞
    private ImageView zanImage;
    private TextView zanNumText;
    private TextView commentCountText;// 评论数量
    private MyListView listview;// 评论列表
    private TextView msgText;// 暂无评论

    private LoadingDialog loadingDialog;
    private CommentAdapter myAdapter;
    /**
     * Passed to myAdapter in init. commentList empties and refills it, then calls
     * notifyDataSetChanged.
     */
    private List<SolutionChildBean> datas;
    /**
     * Answer id from the intent. It is sent as "id" for the detail and like requests and as
     * "solution_id" for the comments request.
     */
    private String id = "";// 回答id
    /**
     * Keeps the server's string as given. Only "1" is treated as liked, so any other value,
     * including the empty string optString returns for a missing key, counts as not liked.
     */
    private String zan_status = "2";// 1(已赞)  2(未赞)
    /**
     * Like count shown in zanNumText. zan moves it by one per successful toggle: for example, 5
     * while not liked becomes 6 after a like and returns to 5 after an unlike.
     */
    private int zan_nums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_anwser_detail);
        context = this;
        datas = new ArrayList<>();
        // The launching intent must carry extras holding "id".
        id = getIntent().getExtras().getString("id");
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        // Neither back nor an outside touch closes the dialog, so it stays up until a handler
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        titleText = (TextView) findViewById(R.id.ui_main_titleText);
        quTitleText = (TextView) findViewById(R.id.ui_anwserDetail_titleText);
        heading = (CircularImage) findViewById(R.id.ui_anwserDetail_heading);
        nickNameText = (TextView) findViewById(R.id.ui_anwserDetail_nickNameText);
        addTimeText = (TextView) findViewById(R.id.ui_anwserDetail_addTimeText);
        contentText = (TextView) findViewById(R.id.ui_anwserDetail_contentText);
        zanLayout = (LinearLayout) findViewById(R.id.ui_anwserDetail_zanLayout);
        zanImage = (ImageView) findViewById(R.id.ui_anwserDetail_zanImage);
        zanNumText = (TextView) findViewById(R.id.ui_anwserDetail_zanNumText);
        commentCountText = (TextView) findViewById(R.id.ui_anwserDetail_commentCountText);
        listview = (MyListView) findViewById(R.id.ui_anwserDetail_listview);
        msgText = (TextView) findViewById(R.id.ui_anwserDetail_msgText);

        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("回答详情");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        // The adapter is attached before any request starts, so commentList only has to refill
        // datas and notify.
        myAdapter = new CommentAdapter(context);
        myAdapter.setDatas(datas);
        listview.setAdapter(myAdapter);

        backImage.setOnClickListener(this);
        zanLayout.setOnClickListener(this);

        // Both requests go out back to back and can finish in either order. Only initHttp shows
        // the loading dialog, so comments may appear while it is still up or after it closes.
        initHttp();
        commentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_anwserDetail_zanLayout:// 回答点赞
                // A like needs a stored uid and token. Without either, the user is sent to
                // LoginActivity and no request is made.
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else {
                    zan(uid, access_token);
                }
                break;
        }
    }

    /*
    * 回答详情GET
    * @id 回答id
    * */
    private void initHttp() {
        // For the details, uid and access_token are added only when non-empty, so a signed-out
        // viewer still sends a request carrying just the id. commentList, by contrast, always
        // sends them.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("id", id);
        HttpHelper.get(context, Urls.getSolutionDetail, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // Here data is a JSON object string. optString and optInt return "" and 0
                        // for missing keys instead of throwing, so absent fields show as blank.
                        JSONObject info = new JSONObject(consel.getData());
                        quTitleText.setText(info.optString("title"));
                        UIHelper.loadImage(context, info.optString("headimg"), heading);
                        nickNameText.setText(info.optString("nickname"));
                        addTimeText.setText(info.optString("addtime"));
                        contentText.setText(info.optString("content"));
                        // These two values set the local like state that zan later flips.
                        zan_nums = info.optInt("zan_nums");
                        zan_status = info.optString("zan_status");
                        // Adding "" turns the int into text. TextView.setText(int) would treat the
                        // number as a string resource id.
                        zanNumText.setText(zan_nums + "");
                        // The drawable follows the same rule as the toggle: only "1" shows the
                        // selected image.
                        if ("1".equals(zan_status)) {
                            zanImage.setImageResource(R.drawable.zan_selected);
                        } else {
                            zanImage.setImageResource(R.drawable.like_num);
                        }
                        // For example, comment_num 3 shows "3 条评论", and a missing key leaves
                        // nothing before the suffix.
                        commentCountText.setText(info.optString("comment_num") + " 条评论");
                    } else {
                        // Errcode 10086 empties the stored uid and token, so the next like tap is
                        // sent to LoginActivity.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    // In finally so the dialog closes whether the reply parses or throws.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /*
    * 回答的评论
    * @solution_id 回答id
    * */
    private void commentList() {
        // Always sends uid and access_token, as empty strings when the user is signed out.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("solution_id", id);
        // Asks only for page 1 with page size 20. No later page is ever requested from this
        // screen.
        params.put("page", 1);
        params.put("pagesize", 20);
        // There is no onStart override, so this request runs without the loading dialog.
        HttpHelper.get(context, Urls.anwserCommentList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // Here data is a JSON array. Each element is serialized back to a string
                        // and mapped to SolutionChildBean by fastjson.
                        JSONArray array = new JSONArray(consel.getData());
                        // The list is emptied only after the array itself parses, so a reply whose
                        // data is not an array leaves the current rows in place.
                        datas.clear();
                        for (int j = 0; j < array.length(); j++) {
                            datas.add(JSON.parseObject(array.getJSONObject(j).toString(), SolutionChildBean.class));
                        }
                        myAdapter.notifyDataSetChanged();
                        // msgText shows only when the array held no elements. With one or more
                        // comments it is hidden.
                        msgText.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*
    * 回答点赞/取消点赞
    * */
    private void zan(String uid, String access_token) {
        // The request carries only credentials and the answer id, with no like or unlike flag. The
        // branch in onSuccess picks the direction from the local zan_status.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("id", id);
        HttpHelper.post(context, Urls.zanSolution, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // Flips the current local state instead of reading it from the reply.
                        // Liked "1" becomes "2" with the count one lower, and any other value
                        // becomes "1" with the count one higher.
                        if ("1".equals(zan_status)) {
                            zan_status = "2";
                            zan_nums--;
                            zanImage.setImageResource(R.drawable.like_num);
                        } else {
                            zan_status = "1";
                            zan_nums++;
                            zanImage.setImageResource(R.drawable.zan_selected);
                        }
                        // Updates the text in the same step as the count so the number and the
                        // image stay in step.
                        zanNumText.setText(zan_nums + "");
                    } else {
                        // Errcode 10086 empties the stored uid and token, and the like state is
                        // left unchanged.
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {

                } finally {
                    // In finally so the dialog closes whether the toggle succeeds, is refused or
                    // throws.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 评论行: 头像、昵称、时间、内容
     */
    private class CommentAdapter extends BaseViewAdapter<SolutionChildBean> {
        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. Every call sets all four
            // fields again from the bean at position, so a reused row shows the current comment.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_zan_list, null);
            }
            ImageView headImage = BaseViewHolder.get(convertView, R.id.item_zanList_heading);
            TextView nickName = BaseViewHolder.get(convertView, R.id.item_zanList_nickNameText);
            TextView addTime = BaseViewHolder.get(convertView, R.id.item_zanList_addTimeText);
            TextView content = BaseViewHolder.get(convertView, R.id.item_zanList_replyContentText);
            SolutionChildBean bean = getDatas().get(position);
            // The head image path is passed as received, without the Urls.host prefix the list
            // screens add.
            UIHelper.loadImage(getContext(), bean.getHeadimg(), headImage);
            nickName.setText(bean.getNickname());
            addTime.setText(bean.getAddtime());
            // The comment text comes from getC_content.
            content.setText(bean.getC_content());
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same swipe-back exit as the title-bar arrow and is consumed by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
