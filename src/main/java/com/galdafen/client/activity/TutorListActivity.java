/*
 * Shows a searchable, paged list of tutors that the user can follow or unfollow, and can return a
 * chosen tutor to the caller as an activity result. A pull to refresh or a submitted keyword
 * resets page to 1 and calls initHttp. Loading more raises page first. initHttp sends the stored
 * uid and access token with the keyword, the page and a page size of 10, then replaces or appends
 * the adapter's rows. The follow button on each row calls followMaster, which flips that row's
 * follow_status locally on success. The page, nickname and datas fields are shared by these
 * callbacks, so a keyword stays in effect for later refreshes and load-more requests until another
 * search replaces it.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TutorListBean;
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
import org.json.JSONArray;

/**
 * 描述：添加@导师
 */

public class TutorListActivity extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_tutorList_keywordsEdit)
    ClearEditText keywordsEdit;
    @BindView(R.id.ui_tutorList_searchTextLatout)
    LinearLayout searchTextLatout;
    /**
     * Modal progress dialog used only while a follow request runs; init makes it impossible to
     * dismiss by back or outside touch.
     */
    private LoadingDialog loadingDialog;
    /**
     * Footer added under the rows; its inner footerViewType is the empty-state view, shown only
     * when the first page comes back empty.
     */
    private View footerView;
    private View footerViewType;
    private Context context;
    private BaseRecyclerAdapter<TutorListBean> myAdapter;
    /**
     * Backing list handed to the adapter at construction; onRefresh clears it before reloading
     * page 1.
     */
    private List<TutorListBean> datas;
    /**
     * 1-based index of the page last requested; onLoadmore raises it before the request and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Current search keyword; while it is empty, initHttp sends no nickname parameter, so the list
     * is unfiltered.
     */
    private String nickname = "";
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tutor_list);
        ButterKnife.bind(this);
        this.context = this;
        datas = new ArrayList<>();
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("@导师");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));
        myAdapter = new BaseRecyclerAdapter<TutorListBean>(datas, R.layout.item_tutor_list, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final TutorListBean model, final int position) {
                // The avatar URL is the relative headimgurl appended to Urls.host.
                holder.image(context, R.id.item_tutoeList_heading, Urls.host + model.getHeadimgurl());
                holder.text(R.id.item_tutoeList_nickNameText, model.getNickname());
                holder.text(R.id.item_tutoeList_attionNumText, model.getFollow_num());
                holder.text(R.id.item_tutoeList_answerNumText, model.getSolution_num());
                LinearLayout attentionLayout = (LinearLayout) holder.itemView.findViewById
                        (R.id.item_topic_attentionLayout);
                // Only the exact string "1" renders as followed; any other value, including the
                // "2" that followMaster sets after an unfollow or a null, shows the follow button.
                if ("1".equals(model.getFollow_status())) {
                    attentionLayout.setBackgroundResource(R.drawable.shape_btton_press_bcg);
                    holder.text(R.id.item_topic_attentionText, "已关注");
                } else {
                    attentionLayout.setBackgroundResource(R.drawable.shape_attention_bcg);
                    holder.text(R.id.item_topic_attentionText, "+ 关注");
                }
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, and followMaster uses it to index
                        // into the adapter's data when the response arrives.
                        followMaster(model.getUid(), position);
                    }
                });
                holder.itemView.findViewById(R.id.item_tutoeList_heading).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens the tutor's detail screen, keyed by the extra
                        // "userid".
                        Intent intent = new Intent(context, TutorDetailAlterActivity.class);
                        intent.putExtra("userid", model.getUid());
                        startActivity(intent);
                    }
                });
            }
        };
        // Starts the first load through onRefresh, which resets page to 1 and calls initHttp.
        refreshLayout.autoRefresh();
        // Inflated with no parent so the header-and-footer list can attach it itself.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // Added after the adapter so it always sits below the tutor rows.
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        keywordsEdit.setFocusable(true);
        keywordsEdit.setFocusableInTouchMode(true);
        // The keyword box takes focus at start, which also hides searchTextLatout through the
        // listener below once it is set.
        keywordsEdit.requestFocus();
        keywordsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // searchTextLatout is hidden while the box has focus and shown again when focus
                // leaves.
                if (hasFocus) {
                    searchTextLatout.setVisibility(View.GONE);
                } else {
                    searchTextLatout.setVisibility(View.VISIBLE);
                }
            }
        });
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and IME_NULL, which a hardware enter
                // key sends.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // nickname is overwritten even when the text is blank, so an empty search
                    // clears the filter for any later refresh or load-more request.
                    nickname = keywordsEdit.getText().toString().trim();
                    if (null != nickname && !"".equals(nickname)) {
                        refreshLayout.autoRefresh();
                    } else {
                        ToastUtil.show(context, "请输入关键字");
                        // Returning false leaves the key event unconsumed after the empty-keyword
                        // toast. Every other path, including unrelated action ids, consumes it.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PublicWay.isAttTeaAction is a shared static flag. When it is set, the list reloads once
        // on return to this screen and the flag is cleared so later resumes do not reload again.
        if (PublicWay.isAttTeaAction) {
            refreshLayout.autoRefresh();
            PublicWay.isAttTeaAction = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hands the picked tutor back with result code 1 and the extras "masteruid" and
        // "nickname".
        Intent intent = new Intent();
        intent.putExtra("masteruid", myAdapter.getDatas().get(position).getUid());
        intent.putExtra("nickname", myAdapter.getDatas().get(position).getNickname());
        setResult(1, intent);
        scrollToFinishActivity();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raised before the request; if the request fails, onFailure lowers it so the same page is
        // asked for next time.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Both the field list and the adapter's list are cleared, so stale rows are gone even if
        // the first page comes back empty and the adapter is never refreshed.
        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    private void initHttp() {
        // Credentials are read from preferences on every call, so a blanked or updated token
        // applies to the next request.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        if (null != nickname && !"".equals(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.gerMasterList, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Example: page 3 fails, page drops back to 2, and the next load more asks for
                // page 3 again. A failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                    // Only a flag of exactly "Success" is treated as data. Any other flag shows
                    // the server's msg.
                    if ("Success".equals(result.getFlag())) {
                        JSONArray jsonArray = new JSONArray(result.getData());
                        List<TutorListBean> list = new ArrayList<>();
                        // An empty first page shows the empty-state footer and turns off load
                        // more. An empty later page takes the else branch, appends nothing and
                        // then stops load more because 0 is below 10.
                        if (0 == jsonArray.length() && 1 == page) {
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true); // 是否禁止加载更多
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE); // 设置全部加载完成后需要隐藏refreshFooter视图高度
                        } else {
                            footerViewType.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TutorListBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), TutorListBean.class);
                                list.add(bean);
                            }
                            // Page 1 replaces the adapter's rows; any later page appends to them.
                            if (1 == page) {
                                myAdapter.refresh(list);
                            } else {
                                myAdapter.loadmore(list);
                            }
                            // A short page marks the end. For example, 7 rows with a page size of
                            // 10 disables load more, hides the refresh footer and shows the
                            // all-loaded toast. Exactly 10 rows keeps load more on, even if no
                            // more exist.
                            if (jsonArray.length() < 10) {
                                refreshLayout.setLoadmoreFinished(true); // 是否禁止加载更多
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE); // 设置全部加载完成后需要隐藏refreshFooter视图高度
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On errcode "10086" the stored uid and token are blanked, so later
                        // requests go out with empty credentials.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, (result.getMsg()));
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs on every path, including parse errors, so neither the refresh nor the
                    // load-more spinner is left running.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * The same request toggles the follow state. The response data is not read, so the new state
     * is derived from the row's current follow_status.
     */
    private void followMaster(String masterUid, final int position) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("master_uid", masterUid);
        HttpHelper.get(context, Urls.followMaster, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shown only if not already visible, so overlapping taps do not stack dialogs.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(result.getFlag())) {

                        // Flips "1" to "2" for an unfollow, and any other value to "1". For
                        // example, a row at "2" becomes "1" and shows the followed style after
                        // rebinding.
                        if ("1".equals(myAdapter.getDatas().get(position).getFollow_status())) {
                            myAdapter.getDatas().get(position).setFollow_status("2");
                            ToastUtil.show(context, "恭喜您，取消关注成功");
                        } else {
                            myAdapter.getDatas().get(position).setFollow_status("1");
                            ToastUtil.show(context, "恭喜您，关注成功");
                        }
                        // Rebinds only this row so its button style and label match the new
                        // status.
                        myAdapter.notifyItemChanged(position);
                    } else {
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, (result.getMsg()));
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
                // Sits after the try/catch so the dialog closes even when parsing the response
                // throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes through the same scrollToFinishActivity path as the back
        // arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
