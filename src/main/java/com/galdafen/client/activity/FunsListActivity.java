/*
 * Shows a paged, searchable list of the fans of the user whose id arrives in the starting Intent,
 * and lets the viewer follow or unfollow each one. Pull-to-refresh and the search key both set
 * page back to 1 and call initHttp, while load-more raises page first and then calls it. initHttp
 * sends the stored uid and access_token, the target userid, the optional nickname keyword, page
 * and pagesize. Depending on page, the reply either replaces or extends the adapter rows. Tapping
 * a row's follow button calls followMaster, which flips that row's follow_status on success and
 * rebinds the row.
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
import com.galdafen.client.model.FunsListBean;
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

//粉丝列表
public class FunsListActivity extends SwipeBackActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshLoadmoreListener {
    /**
     * Set to this activity in onCreate and used for dialogs, inflating, toasts and HTTP calls.
     */
    private Context context;
    /**
     * Adapter over datas that draws each fan row and wires its follow button to followMaster.
     */
    private BaseRecyclerAdapter<FunsListBean> myAdapter;
    /**
     * Backing list handed to the adapter when it is built; onRefresh empties it before page 1 is
     * requested.
     */
    private List<FunsListBean> datas;
    /**
     * One-based page number sent with each list request; load-more raises it first, and a failed
     * request lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Footer added below the rows; its inner footerViewType view is the empty-list notice, shown
     * only when page 1 comes back with no rows.
     */
    private View footerView;
    private View footerViewType;
    /**
     * Progress dialog shown only while a follow request is running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Search keyword taken from the edit field; while it is empty, initHttp leaves the nickname
     * parameter out, so the list is unfiltered.
     */
    private String nickname = "";
    /**
     * Id of the user whose fans are listed, read from the Intent extra userid and sent as the
     * userid parameter of every list request.
     */
    private String userid = "";

    /**
     * These view fields are filled by FunsListActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and set back to null on unbind.
     */
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_tutorList_searchTextLatout)
    LinearLayout searchTextLatout;
    @BindView(R.id.ui_tutorList_keywordsEdit)
    ClearEditText keywordsEdit;
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tutor_list);
        ButterKnife.bind(this);
        context = this;
        // datas must exist before init, because the adapter is built over this list; the next
        // statement needs the starting Intent to carry extras, since getExtras returns null when
        // there are none.
        datas = new ArrayList<>();
        // 其他地方传值所得到的
        userid = getIntent().getExtras().getString("userid");// 得到值
        init();
    }

    /**
     * 资源初始化
     */
    private void init() {
        // Neither the back key nor an outside touch closes the dialog, so it stays until a follow
        // request callback dismisses it.
        loadingDialog = new LoadingDialog(context);// 得到对象
        loadingDialog.setCancelable(false);// 取消
        loadingDialog.setCanceledOnTouchOutside(false);// 点击触摸
        backImage.setImageResource(R.drawable.black_arrow_black);// 返回标识
        titleText.setText("他的粉丝");// 标题
        titleText.setTextColor(getResources().getColor(R.color.tx_black));// 标题字体颜色
        // 列表适配器,绑定数据
        myAdapter = new BaseRecyclerAdapter<FunsListBean>(datas, R.layout.item_funs_list,
                this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder,
                                            final FunsListBean model, final int position) {
                // The head image URL is the server host followed by the path stored in the bean.
                holder.image(
                        context,
                        R.id.item_funsList_heading,
                        Urls.host
                                + model.getHeadimgurl()); // 头像
                holder.text(R.id.item_funsList_nickName, model.getNickname());// 昵称
                holder.text(R.id.item_funsList_funsCountText, "粉丝数 "
                        + model.getFans_nums()); // 粉丝数
                final LinearLayout attentionLayout = (LinearLayout) holder.itemView
                        .findViewById(R.id.item_funsList_attentionLayout);
                // follow_status "1" means already followed (pressed background, 已关注); any other
                // value, including null, shows the follow style.
                if ("1".equals(model.getFollow_status())) {
                    attentionLayout
                            .setBackgroundResource(R.drawable.shape_btton_press_bcg);
                    holder.text(R.id.item_funsList_attentionText, "已关注");
                } else {
                    attentionLayout
                            .setBackgroundResource(R.drawable.shape_attention_bcg);// 关注样式
                    holder.text(R.id.item_funsList_attentionText, "+ 关注");
                }
                // position is the adapter index at bind time; followMaster uses it to find and
                // update this row when the server replies.
                attentionLayout.setOnClickListener(new View.OnClickListener() { // 关注事件
                    @Override
                    public void onClick(View v) {
                        followMaster(model.getUid(), position);// 关注大师
                    }
                });
            }
        };
        // Starts a refresh, which leads to onRefresh and the request for page 1.
        refreshLayout.autoRefresh(); // 自动刷新
        footerView = LayoutInflater.from(context).inflate(
                R.layout.footer_item, null);
        // Kept separately so onSuccess can show or hide just the empty-list notice inside the
        // footer.
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);
        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            recyclerView.addFooterView(footerView);
        }
        initListener();
    }

    /**
     * 资源监听初始化
     */
    private void initListener() {
        backImage.setOnClickListener(this); // 返回键
        // This activity answers both pull-to-refresh through onRefresh and load-more through
        // onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        keywordsEdit.setFocusable(true);// 设置焦点
        keywordsEdit.setFocusableInTouchMode(true);// 触摸事件
        keywordsEdit.requestFocus();// 获得焦点
        // 焦点改变的event事件处理
        keywordsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint layout is hidden while the field holds focus and shown again once focus
                // leaves it.
                if (hasFocus) {
                    searchTextLatout.setVisibility(View.GONE);
                } else {
                    searchTextLatout.setVisibility(View.VISIBLE);
                }
            }
        });

        keywordsEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Both the search action and an unspecified action submit the keyword.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                            nickname = keywordsEdit.getText().toString().trim();// 得到数据
                            // An empty keyword has already been stored at this point, so later
                            // loads are unfiltered, but no refresh starts; returning false reports
                            // the action as not handled.
                            if (nickname == null || "".equals(nickname)) {
                                ToastUtil.show(context, "请输入关键字");// 关键字
                                return false;
                            }
                            // The refresh restarts from page 1 and sends the new nickname.
                            refreshLayout.autoRefresh();
                        }
                        // Every other action is also reported as handled.
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ui_main_backImage) {
            scrollToFinishActivity();
        }
    }

    // 根据点击位置进行不同的详情实现
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 判断类型
        if ("2".equals(myAdapter.getDatas().get(position).getUser_type())) { // 大师
            // user_type "2" opens TutorDetailAlterActivity and any other value opens
            // TutorDetailActivity; both get the row's uid as the userid extra.
            Intent mIntent = new Intent(FunsListActivity.this, TutorDetailAlterActivity.class);
            mIntent.putExtra("userid", myAdapter.getDatas().get(position).getUid());// 传值
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(FunsListActivity.this,
                    TutorDetailActivity.class);
            mIntent.putExtra("userid", myAdapter.getDatas().get(position)
                    .getUid());// 传值
            startActivity(mIntent);
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Moves on to the next page before the request; onFailure or an exception undoes this
        // step.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts from page 1.
        page = 1;
        // Both the local list and the adapter's list are cleared so that page 1 replaces the old
        // rows instead of adding to them.
        if (datas.size() != 0) {
            datas.clear();// 数据
            myAdapter.getDatas().clear();// 清除
        }
        initHttp();
    }

    /**
     * Http请求
     */
    private void initHttp() {
        // Credentials stored in shared preferences, empty when missing; onSuccess blanks them on
        // one specific error code.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("userid", userid);
        if (null != nickname && !"".equals(nickname)) {
            params.put("nickname", nickname);
        }
        params.put("page", page);// 页数
        // The page size of 10 is also the limit onSuccess uses to decide that the last page has
        // arrived.
        params.put("pagesize", 10);// 页大小
        HttpHelper.get(context, Urls.fansList, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        // Both indicators are stopped, because this handler serves refresh and
                        // load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // For example, a failed load-more of page 3 sets page back to 2, so the
                        // next load-more asks for page 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        UIHelper.ToastError(context, arg3.toString());
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        ResultConsel resultConsel;
                        // 解析json
                        try {
                            resultConsel = JSON
                                    .parseObject(arg2, ResultConsel.class);
                            // Only the flag Success counts as data; getData then holds a JSON
                            // array string of fan rows, each parsed into a FunsListBean.
                            if ("Success".equals(resultConsel.getFlag())) {
                                JSONArray jsonArray = new JSONArray(
                                        resultConsel.getData());
                                List<FunsListBean> postlist = new ArrayList<FunsListBean>();
                                // An empty first page shows the empty notice, clears the adapter,
                                // and turns load-more off with its footer hidden.
                                if (jsonArray.length() == 0 && page == 1) { // 为空显示界面
                                    myAdapter.refresh(postlist);
                                    footerViewType.setVisibility(View.VISIBLE);
                                    refreshLayout.setLoadmoreFinished(true);// 隐藏刷新
                                    refreshLayout.getRefreshFooter().getView()
                                            .setVisibility(View.GONE);// 隐藏布局
                                } else {
                                    footerViewType.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        FunsListBean model = JSON.parseObject(
                                                jsonArray.getJSONObject(i)
                                                        .toString(),
                                                FunsListBean.class);
                                        postlist.add(model);
                                    }
                                    // Page 1 replaces the adapter contents, and every later page
                                    // is added to the end.
                                    if (1 == page) {
                                        myAdapter.refresh(postlist);
                                    } else {
                                        myAdapter.loadmore(postlist);
                                    }
                                    // A short page ends paging: 4 rows on page 3 turn load-more
                                    // off, hide its footer and show a toast, while a full page of
                                    // 10 turns it back on.
                                    if (jsonArray.length() < 10) {
                                        refreshLayout.setLoadmoreFinished(true);
                                        refreshLayout.getRefreshFooter()
                                                .getView()
                                                .setVisibility(View.GONE);
                                        ToastUtil.show(context, "已加载全部");
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                        refreshLayout.getRefreshFooter()
                                                .getView()
                                                .setVisibility(View.VISIBLE);
                                    }
                                }
                            } else { // 筛选错误码
                                // This error code clears the stored uid and access_token, so later
                                // requests send them empty; the server message is shown in every
                                // error case.
                                if ("10086".equals(resultConsel.getErrcode())) {
                                    SharedPreferencesUrls.getInstance().putString("uid", "");
                                    SharedPreferencesUrls.getInstance().putString("access_token", "");
                                }
                                ToastUtil.show(context, resultConsel.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse or adapter errors roll back page in the same way as a network
                            // failure.
                            if (page > 1) {
                                page--;
                            }
                            UIHelper.ToastError(context, e.toString());
                        } finally {
                            // The finally block runs after success, a server error and an
                            // exception, so the indicators stop in each of these paths.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                        }
                    }
                });
    }

    /**
     * 是否关注大师
     *
     * @param master_uid 大师uid
     */
    private void followMaster(String master_uid, final int position) {
        // The follow request sends the same stored credentials plus the uid of the fan in that row
        // as master_uid.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString(
                "access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("master_uid", master_uid);
        HttpHelper.get(context, Urls.followMaster, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // The dialog is shown only if it is not already visible, so repeated taps
                        // do not stack dialogs.
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.setTitle("正在提交");// 标题
                            loadingDialog.show();// 展现
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        // On a network failure the row is left unchanged and only the error is
                        // shown.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();// 隐藏视图
                        }
                        UIHelper.ToastError(context, arg3.toString());
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        ResultConsel resultConsel;
                        // 解析json
                        try {
                            resultConsel = JSON
                                    .parseObject(arg2, ResultConsel.class);
                            // On success the row is switched locally without a reload: "1" becomes
                            // "2" with the unfollow message, and any other value becomes "1".
                            if ("Success".equals(resultConsel.getFlag())) {
                                // 修改关注状态
                                if ("1".equals(myAdapter.getDatas()
                                        .get(position).getFollow_status())) {
                                    myAdapter.getDatas().get(position)
                                            .setFollow_status("2");
                                    ToastUtil.show(context, "恭喜您，取消关注成功");
                                } else {
                                    myAdapter.getDatas().get(position)
                                            .setFollow_status("1");
                                    ToastUtil.show(context, "恭喜您，关注成功");
                                }
                                // Rebinding the row applies the new button style and text from
                                // onBindViewHolder.
                                myAdapter.notifyItemChanged(position);
                            } else { // 筛选错误码
                                if ("10086".equals(resultConsel.getErrcode())) {
                                    SharedPreferencesUrls.getInstance().putString("uid", "");
                                    SharedPreferencesUrls.getInstance().putString("access_token", "");
                                }
                                ToastUtil.show(context, resultConsel.getMsg());
                            }
                        } catch (Exception e) {
                            UIHelper.ToastError(context, e.toString());
                        }
                        // The dialog is dismissed after success, a server error and an exception
                        // alike.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();// 隐藏视图
                        }
                    }
                });
    }
}
