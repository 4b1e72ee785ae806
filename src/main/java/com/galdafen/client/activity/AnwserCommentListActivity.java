/*
 * Shows the paged comment list for one solution, lets a signed-in user comment on the solution or
 * reply to a comment, and toggles the user's like on the solution. Loading is driven by the
 * refresh layout: onRefresh resets page to 1 and empties both lists, onLoadmore advances page, and
 * both call commentList. On success, commentList appends each top-level item to datas and a Moment
 * built from its child replies to momentsDatas in the same loop step, so index i in one list
 * matches index i in the other for the adapter. Posting runs inputComment, which sets pid, then
 * addComment, and a successful post triggers a full refresh. Credentials are re-read from shared
 * preferences on every action, and error code 10086 blanks the stored uid and token.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.AnwserCommentListAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.AnwserCommentBean;
import com.galdafen.client.model.AnwserCommentListBean;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.CustomTagHandler;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Acts as its own listener for clicks, for refresh and load-more, and for the adapter's item taps.
 */
public class AnwserCommentListActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshLoadmoreListener, AnwserCommentListAdapter.OnItemClick {
    private Context context;

    @BindView(R.id.ui_anwserCommentList_closeBtn)
    ImageView closeBtn;
    @BindView(R.id.ui_refresh_listview_list)
    ListView listview;
    @BindView(R.id.ui_refresh_listview_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ui_anwserCommentList_commentText)
    TextView commentText;
    @BindView(R.id.ui_anwserCommentList_totalzanImage)
    ImageView zanImage;
    @BindView(R.id.ui_anwserCommentList_totalZanNumText)
    TextView zanNumText;
    @BindView(R.id.ui_anwserCommentList_totalZanLayout)
    LinearLayout totalZanLayout;
    @BindView(R.id.ui_anwserCommentList_msgText)
    TextView msgText;
    @BindView(R.id.ui_anwserCommentList_listViewLayout)
    RelativeLayout listViewLayout;

    private LoadingDialog loadingDialog;
    /**
     * Sent as solution_id when listing and when commenting on the solution, and as id when liking.
     */
    private String solution_id = "";//解决方案的id
    /**
     * One-based page index, reset by onRefresh and advanced by onLoadmore.
     */
    private int page = 1;
    /**
     * Top-level comments in server order, and the adapter's item list.
     */
    private List<AnwserCommentListBean> datas;

    private ArrayList<Moment> momentsDatas;//二级评论的数据
    private AnwserCommentListAdapter myAdapter;

    /**
     * Id of the comment being replied to, set by the commit callback in inputComment just before
     * addComment reads it; when empty, addComment sends no id parameter.
     */
    private String pid = "";
    /**
     * "1" means the user currently likes the solution; any other value counts as not liked, and a
     * successful unlike writes "2".
     */
    private String zan_status = "";
    private int zan_nums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_anwser_comment_list);
        ButterKnife.bind(this);
        this.context = this;
        // The launching intent must carry extras; a missing zan_nums reads as 0 and a missing
        // string key reads as null.
        solution_id = getIntent().getExtras().getString("solution_id");
        zan_nums = getIntent().getExtras().getInt("zan_nums");
        zan_status = getIntent().getExtras().getString("zan_status");
        datas = new ArrayList<>();
        momentsDatas = new ArrayList<>();
        init();
        zanNumText.setText(zan_nums + "");
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        refreshLayout.autoRefresh();
        // Each callback opens the input box aimed at a user. Tapping a commentator or receiver
        // name replies to that user. Tapping a comment's text replies to its receiver, unless the
        // receiver is the current user.
        myAdapter = new AnwserCommentListAdapter(this, loadingDialog, momentsDatas,
                new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
                    @Override
                    public void onCommentatorClick(View widget, User commentator, User receiver) {
                        inputComment(widget, commentator);
                    }

                    @Override
                    public void onReceiverClick(View widget, User receiver) {
                        inputComment(widget, receiver);
                    }

                    @Override
                    public void onContentClick(View widget, User receiver, User commentator) {
                        // A null receiver also opens the box, as inputComment(widget, null), so
                        // the commit posts a comment on the solution itself.
                        if (receiver == null || !receiver.mId.equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
                            inputComment(widget, receiver);
                        } else {
                            ToastUtil.show(context, "不能回复自己的评论");
                        }
                    }
                }), commentText);
        myAdapter.setDatas(datas);
        listview.setAdapter(myAdapter);
        initListener();
        // Picks the like icon from the status passed in; zan keeps it in step after each toggle.
        if("1".equals(zan_status)){
            zanImage.setImageResource(R.drawable.zan_selected);
        }else{
            zanImage.setImageResource(R.drawable.like_num);
        }
    }

    private void initListener() {
        closeBtn.setOnClickListener(this);
        commentText.setOnClickListener(this);
        totalZanLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        myAdapter.setClick(this);
    }

    @Override
    public void onClick(View v) {
        // Both values must be non-empty for commenting or liking; otherwise the user is sent to
        // LoginActivity.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        switch (v.getId()) {
            case R.id.ui_anwserCommentList_closeBtn:
                // Closing here and pressing the back key both leave through the swipe-back
                // slide-out.
                this.scrollToFinishActivity();
                break;
            case R.id.ui_anwserCommentList_commentText:
                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                    inputComment(v);
                } else {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }
                break;
            case R.id.ui_anwserCommentList_totalZanLayout:
                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                    zan();
                } else {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int postision) {
        // The position indexes the adapter's data list. Replying to one's own comment is refused
        // by comparing its c_uid with the stored uid. Otherwise the User passed on carries the
        // top-level comment's id, author uid and nickname, so the reply targets that comment and
        // its author.
        if (!myAdapter.getDatas().get(postision).getC_uid().equals(SharedPreferencesUrls.getInstance().getString("uid", ""))) {
            inputComment(listview, new User(myAdapter.getDatas().get(postision).getId(), myAdapter.getDatas().get(postision).getC_uid(), myAdapter.getDatas().get(postision).getNickname()));
        } else {
            ToastUtil.show(context, "对不起,不能评论自己的评论");
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is rolled back in onFailure when the request fails.
        this.page++;
        commentList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both lists are emptied together so they stay index-aligned. The redraw comes from
        // notifyDataSetChanged in the success handler, or the list is hidden when the first page
        // is empty.
        this.page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        if (momentsDatas.size() != 0) {
            momentsDatas.clear();
        }
        commentList();
    }

    private void commentList() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("solution_id", solution_id);
        params.put("page", page);
        // Page size 10 pairs with the length check below that decides whether more pages exist.
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.anwserCommentList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // The request failed, so neither list is changed and a load-more page is rolled back.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel mResult = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(mResult.getFlag())) {
                        JSONArray jsonArray = new JSONArray(mResult.getData());
                        // An empty first page shows the message text, hides the list and footer,
                        // and stops load-more. An empty later page falls to the else branch,
                        // appends nothing, and ends load-more through the length check.
                        if (jsonArray.length() == 0 && page == 1) {
                            refreshLayout.setLoadmoreFinished(true);
                            msgText.setVisibility(View.VISIBLE);
                            listViewLayout.setVisibility(View.GONE);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            msgText.setVisibility(View.GONE);
                            listViewLayout.setVisibility(View.VISIBLE);
                            for (int n = 0; n < jsonArray.length(); n++) {
                                AnwserCommentListBean mCommentInfoBean = JSON.parseObject(jsonArray.getJSONObject(n).toString(), AnwserCommentListBean.class);
                                datas.add(mCommentInfoBean);
                                ArrayList<Comment> comments = new ArrayList<>();
                                for (AnwserCommentBean mAnwserCommentBean : mCommentInfoBean.getChild_data()) {
                                    // A child reply with no bc_uid becomes a Comment with a null
                                    // receiver. Otherwise its receiver is built from bc_uid and
                                    // bc_nickname. Every User here carries the top-level comment's
                                    // id, so a reply from anywhere in the thread sets pid to that
                                    // top-level id.
                                    if (mAnwserCommentBean.getBc_uid() == null || "".equals(mAnwserCommentBean.getBc_uid())) {
                                        comments.add(new Comment(new User(mCommentInfoBean.getId(), mAnwserCommentBean.getC_uid(), mAnwserCommentBean.getNickname()), mAnwserCommentBean.getC_content(), null));
                                    } else {
                                        comments.add(new Comment(new User(mCommentInfoBean.getId(), mAnwserCommentBean.getC_uid(), mAnwserCommentBean.getNickname()), mAnwserCommentBean.getC_content(), new User(mCommentInfoBean.getId(), mAnwserCommentBean.getBc_uid(), mAnwserCommentBean.getBc_nickname())));
                                    }

                                }
                                // Added in the same iteration as datas, keeping the parallel
                                // index.
                                momentsDatas.add(new Moment(mCommentInfoBean.getC_content(), comments));
                            }
                            myAdapter.notifyDataSetChanged();
                            // For example, 7 items means fewer than 10, so load-more is disabled
                            // and the footer hidden. Exactly 10 items re-enables load-more; if the
                            // next page then returns 0 items, the "loaded all" toast follows.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A failure flag with error code 10086 blanks the stored credentials
                        // before the server message is shown, so the next action asks for login.
                        if ("10086".equals(mResult.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, mResult.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error, including a null child_data list, lands here. Items appended
                    // before the error stay in both lists.
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every success path, so the refresh and load-more indicators always
                    // stop.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    public void inputComment(View v) {
        // A null receiver makes the commit post a comment on the solution itself.
        inputComment(v, null);
    }

    //回复评论
    public void inputComment(View v, User receiver) {
        // CommentFun shows the input anchored to v over listview. Its callback fires with the
        // typed text only when the user commits.
        CommentFun.inputComment(this, listview, v, receiver, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                // The receiver's cid becomes pid (the target comment) and its mId becomes bc_uid
                // (the user replied to).
                if (receiver != null) {
                    pid = receiver.cid;
                    addComment(receiver.mId, content);
                } else {
                    pid = "";
                    addComment("", content);
                }
            }
        });
    }

    private void addComment(String bc_uid, String c_content) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("c_content", c_content);
            String baseUrl;
            // The comment id is sent only for replies, since pid is blank for comments on the
            // solution.
            if (pid != null && !"".equals(pid)) {
                params.put("id", pid);
            }
            // An empty bc_uid posts to commentSolution with solution_id. Otherwise it posts to
            // replyComment with bc_uid and no solution_id. For example, tapping a list item posts
            // to replyComment with that item's id and author uid.
            if (bc_uid == null || "".equals(bc_uid)) {
                baseUrl = Urls.commentSolution;
                params.put("solution_id", solution_id);
            } else {
                baseUrl = Urls.replyComment;
                params.put("bc_uid", bc_uid);
            }
            HttpHelper.post(context, baseUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The dialog is shared with the adapter, so it is shown only if not already
                    // visible.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ResultConsel mResult = JSON.parseObject(responseString, ResultConsel.class);
                        if ("Success".equals(mResult.getFlag())) {
                            // Reloads page 1 through onRefresh so the new comment appears in
                            // place.
                            refreshLayout.autoRefresh();
                        } else {
                            if ("10086".equals(mResult.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            ToastUtil.show(context, mResult.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    // Dismissed after both the success and error branches, including a parse
                    // exception.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    //点赞
    private void zan() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            // The like endpoint takes the solution id under the key id.
            params.put("id", solution_id);
            HttpHelper.post(context, Urls.zanSolution, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ResultConsel mResult = JSON.parseObject(responseString, ResultConsel.class);
                        if ("Success".equals(mResult.getFlag())) {
                            // The toggle is applied locally only after server success, and the
                            // count is not re-fetched. For example, status "1" with 5 likes
                            // becomes "2" with 4; any other status with 5 becomes "1" with 6 and
                            // shows the "+1" toast.
                            if ("1".equals(zan_status)) {
                                zan_status = "2";
                                zanImage.setImageResource(R.drawable.like_num);
                                zan_nums -= 1;
                                zanNumText.setText(zan_nums + "");
                            } else {
                                ToastUtil.show(context, "点赞+1");
                                zan_status = "1";
                                zanImage.setImageResource(R.drawable.zan_selected);
                                zan_nums += 1;
                                zanNumText.setText(zan_nums + "");
                            }
                        } else {
                            if ("10086".equals(mResult.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            ToastUtil.show(context, mResult.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回事件
        // Returning true consumes the back key, so only the slide-out finish runs, not the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
