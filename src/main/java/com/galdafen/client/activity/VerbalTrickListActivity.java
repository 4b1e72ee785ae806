/*
 * Shows a paged, pull-to-refresh list of text entries fetched from a server, either by category id
 * or by keyword, with the mode and values taken from the launching Intent extras. onCreate reads
 * those extras, and init builds the adapter, the search header and the footer, picks the endpoint
 * and calls autoRefresh. That call reaches onRefresh and then initHttp for page 1, while load-more
 * raises page and calls initHttp again. The shared fields page, url, cat_id and keywords decide
 * each request, and mTextStateList remembers each position's collapse state for long items.
 * Tapping a limited item toggles between three lines and the full text and, for a logged-in user,
 * posts a read record through addRead; tapping any other item opens a blurred overlay.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.VerbalTrickListBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.Util;
import com.galdafen.client.util.UtilAnim;
import com.galdafen.client.util.UtilBitmap;
import com.galdafen.client.util.UtilScreenCapture;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * The activity is the click listener for the back image, the four tab layouts and the overlay
 * buttons, and the refresh and load-more listener of refreshLayout, so all of those events arrive
 * in the methods below.
 */
public class VerbalTrickListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;

    /**
     * Each tab layout pairs an image with a text whose selected state setTabBackground sets
     * together; indexes 0 to 3 match layout1 to layout4.
     */
    @BindView(R.id.ui_verbalTrck_list_Layout1)
    LinearLayout layout1;
    @BindView(R.id.ui_verbalTrck_list_image1)
    ImageView image1;
    @BindView(R.id.ui_verbalTrck_list_text1)
    TextView text1;
    @BindView(R.id.ui_verbalTrck_list_Layout2)
    LinearLayout layout2;
    @BindView(R.id.ui_verbalTrck_list_image2)
    ImageView image2;
    @BindView(R.id.ui_verbalTrck_list_text2)
    TextView text2;
    @BindView(R.id.ui_verbalTrck_list_Layout3)
    LinearLayout layout3;
    @BindView(R.id.ui_verbalTrck_list_image3)
    ImageView image3;
    @BindView(R.id.ui_verbalTrck_list_text3)
    TextView text3;
    @BindView(R.id.ui_verbalTrck_list_Layout4)
    LinearLayout layout4;
    @BindView(R.id.ui_verbalTrck_list_image4)
    ImageView image4;
    @BindView(R.id.ui_verbalTrck_list_text4)
    TextView text4;

    /**
     * Drives both pull-to-refresh and load-more; initHttp sets its load-more-finished flag and
     * footer visibility from the size of each returned page.
     */
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;  //SmartRefreshLayout
    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    private BaseRecyclerAdapter<VerbalTrickListBean> myAdapter;
    /**
     * Handed to the adapter when it is built; onRefresh empties it, and the adapter's own data,
     * before page 1 is fetched again.
     */
    private List<VerbalTrickListBean> datas;
    /**
     * footerView sits below the list, and footerViewType inside it is shown only when the first
     * page comes back empty.
     */
    private View footerView,footerViewType;

    //HeadView
    private EditText keywordsEdit;
    private TextView keywordsText;
    /**
     * The two header fields above are assigned only when this view is constructed, which init does
     * before initListener and before it sets keywordsText, so both stay null until then and
     * initListener must not run earlier.
     */
    protected class HeadView extends RelativeLayout {
        public HeadView(Context context) {
            super(context);
            inflate(context, R.layout.ui_verbal_trick_head, this);
            keywordsEdit = (EditText)findViewById(R.id.ui_verbalTrickHead_keywordsEdit);
            keywordsText = (TextView)findViewById(R.id.ui_verbalTrickHead_keywordsText);
        }
    }


    /**
     * Overlay opened by tapping an item without the limit flag; popupWindowBack holds its blurred
     * backdrop, and dialogBtn and closeBtn both hide it.
     */
    @BindView(R.id.ui_verbalTrck_list_popupWindow)
    RelativeLayout popupWindow;
    @BindView(R.id.ui_verbalTrck_list_back)
    ImageView popupWindowBack;
    @BindView(R.id.ui_verbalTrck_list_dialogBtn)
    Button dialogBtn;
    @BindView(R.id.ui_verbalTrck_list_closeBtn)
    ImageView closeBtn;

    /**
     * One-based page number sent with every request: refresh resets it to 1, load-more raises it
     * before asking, and a failed request lowers it again so the same page is requested next time.
     */
    private int page;
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * Read from the Intent and used only to choose the starting endpoint; a later keyword search
     * from the header switches url without changing this flag.
     */
    private boolean isSearch = false;
    private String cat_id = "";
    private String keywords = "";
    private String url = "";

    /**
     * Number of lines a long item shows while collapsed, and also the threshold that decides
     * whether an item overflows at all.
     */
    private final int MAX_LINE_COUNT = 3; // 最大显示行数
    // 收缩与展开的状态
    private final int STATE_UNKNOW = -1;
    /**
     * Values stored per adapter position: unknown means not yet measured, not-overflow means the
     * text fits in MAX_LINE_COUNT lines so taps do nothing, and collapsed and expanded alternate
     * on each tap.
     */
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    // 保存每个itemTextView的状态
    private SparseArray<Integer> mTextStateList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_verbal_trick_list);
        ButterKnife.bind(this);

        context = VerbalTrickListActivity.this;
        page = 1;
        datas = new ArrayList<VerbalTrickListBean>(); //初始化数据
        mTextStateList = new SparseArray<Integer>();
        // All three extras are read from getExtras() with no null check, so the launching Intent
        // must carry a bundle; a missing cat_id or keywords string is null, which initHttp skips.
        isSearch = getIntent().getExtras().getBoolean("isSearch");
        cat_id = getIntent().getExtras().getString("cat_id");
        keywords = getIntent().getExtras().getString("keywords");

        // init uses the bound views, so it has to run after ButterKnife.bind.
        init();
    }

    private void init() {
        //LodingDialog
        loadingDialog = new LoadingDialog(context);
        // The user cannot dismiss the dialog; only addRead's response callbacks close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backImage.setImageResource(R.drawable.back_icon);
        backImage.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        titleText.setTextColor(this.getResources().getColor(R.color.tx_black));
        titleText.setText("撩妹话术");

        //Adapter
        myAdapter = new BaseRecyclerAdapter<VerbalTrickListBean>(datas, R.layout.item_verbal_trick_list, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final VerbalTrickListBean bean, final int position) {

                final TextView contextText = (TextView) holder.itemView.findViewById(R.id.item_verbalTrick_list_contentText);
                contextText.setText(bean.getContent());

                //设置超出行数关闭
                if ("1".equals(bean.getIs_limit())) {
                    // Util receives a one-element array holding this bean's content, and the text
                    // set below comes from Util.getContent(position) instead of from the bean
                    // directly.
                    Util.setContentArray(new String[]{bean.getContent()});
                    // A position that was measured earlier reuses its stored state, so a recycled
                    // view is restored without waiting for another layout pass.
                    final int status = mTextStateList.get(position, STATE_UNKNOW);
                    if (status == STATE_UNKNOW) {

                        // The line count is known only after layout, so measuring waits for the
                        // next pre-draw. The listener removes itself first so it fires once per
                        // bind, and returning true lets that frame draw.
                        contextText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                contextText.getViewTreeObserver().removeOnPreDrawListener(this);
                                // For example, content laid out in 5 lines is more than 3, so the
                                // view is cut to 3 lines and marked collapsed, while content of 2
                                // lines is marked not-overflow and left in full.
                                if (contextText.getLineCount() > MAX_LINE_COUNT) {
                                    contextText.setMaxLines(MAX_LINE_COUNT);
                                    mTextStateList.put(position, STATE_COLLAPSED);
                                } else {
                                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                                }
                                return true;
                            }
                        });
                        // Lines are set to unlimited before the pass so getLineCount reports the
                        // full length rather than a count capped by the limit a recycled row kept
                        // from a previous item.
                        contextText.setMaxLines(Integer.MAX_VALUE);
                        contextText.setText(Util.getContent(position));

                    } else {
                        // A stored collapsed state puts the cap back; expanded and not-overflow
                        // both show every line.
                        contextText.setMaxLines(status == STATE_COLLAPSED ? MAX_LINE_COUNT : Integer.MAX_VALUE);
                        contextText.setText(Util.getContent(position));
                    }
                } else {
                    contextText.setMaxLines(Integer.MAX_VALUE);
                    // Non-limited items are recorded as expanded, but their tap goes to the
                    // overlay instead of toggling.
                    mTextStateList.put(position, STATE_EXPANDED);
                }

                // The tap reads the state stored at that moment, not the state at bind time, so
                // repeated taps alternate between expanded and collapsed, and unknown or
                // not-overflow items ignore the tap.
                contextText.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        //点击后的逻辑，是的状态不停的切换，然后在根据状态，进行相应的动作

                        if ("1".equals(bean.getIs_limit())) {
                            int status = mTextStateList.get(position, STATE_UNKNOW);

                            if (status == STATE_COLLAPSED) {
                                contextText.setMaxLines(Integer.MAX_VALUE);
                                mTextStateList.put(position, STATE_EXPANDED);

                            /*
                            * 检测用户是否登录
                            */
                                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                                // The read log is posted only on expanding and only when both
                                // stored uid and token are non-empty, so every collapse followed
                                // by another expand sends one more post.
                                if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
                                    //用户已经登录
                                    addRead(bean.getId());
                                }

                            } else if (status == STATE_EXPANDED) {
                                contextText.setMaxLines(MAX_LINE_COUNT);
                                mTextStateList.put(position, STATE_COLLAPSED);
                            }

                        } else {
                            clickPopupWindow();
                        }
                    }

                });

            }
        };

        //设置FooterView
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        // Kept separately so initHttp can show or hide the empty-result notice without searching
        // the footer again.
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            //设置RecyclerView 布局方式为竖向布局
            manager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(manager);
            // 设置Item增加、移除动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            //添加HeadView和FootView
            recyclerView.addHeaderView(new HeadView(context));
            // The header holding the search box goes above the rows and the footer with the empty
            // notice goes below them.
            recyclerView.addFooterView(footerView);

        }


        // Runs after HeadView is created because it registers a listener on keywordsEdit.
        initListener();

        // Search mode shows the typed keyword in the header label, and category mode shows the
        // cat_name extra instead.
        if (isSearch) {
            //根据检索词搜索
            url = Urls.getVervalListbywords;
            //赋值
            keywordsText.setText(keywords);
        } else {
            //根据类id搜索
            url = Urls.getVervalListbycate;
            keywordsText.setText(getIntent().getExtras().getString("cat_name"));
        }
        // Starts onRefresh and so the first request; url has to be chosen before this line because
        // initHttp reads it.
        refreshLayout.autoRefresh(); //自动刷新加载数据
        //设定检索框的值
        keywordsEdit.setText(keywords);
        CharSequence text = keywordsEdit.getText(); //获取editText的文本
        // The cursor can only be placed on Spannable text, so the check guards the cast.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length()); //设置光标位置到最后
        }
        // The first tab always shows as selected when this screen opens, whatever category it was
        // opened with.
        setTabBackground(0);

    }

    private void initListener() {
        backImage.setOnClickListener(this);
        dialogBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadmoreListener(this);

        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL also covers a hardware Enter key. Empty input shows a toast and returns
                // false, so the action is not consumed; other action ids skip the search and
                // return true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    keywords = keywordsEdit.getText().toString().trim();
                    if (keywords == null || "".equals(keywords)) {
                        ToastUtil.show(context, "请输入搜索关键字");
                        return false;
                    }
                    keywordsText.setText(keywords);
                    // From now on the keyword endpoint is used, and cat_id is still sent with it
                    // when it is non-empty, because initHttp adds it on that condition alone.
                    url = Urls.getVervalListbywords;
                    refreshLayout.autoRefresh(); //自动刷新加载数据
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
            // Each tab highlights itself, opens VerbalTrickActivity with its own index as Tag and
            // then calls finishMine.
            case R.id.ui_verbalTrck_list_Layout1:
                setTabBackground(0);
                goAct(0);
                finishMine();
                break;
            case R.id.ui_verbalTrck_list_Layout2:
                setTabBackground(1);
                goAct(1);
                finishMine();
                break;
            case R.id.ui_verbalTrck_list_Layout3:
                setTabBackground(2);
                goAct(2);
                finishMine();
                break;
            case R.id.ui_verbalTrck_list_Layout4:
                setTabBackground(3);
                goAct(3);
                finishMine();
                break;
            case R.id.ui_verbalTrck_list_dialogBtn:
                // The overlay button opens the same screen with Tag 3, the value the fourth tab
                // also uses, and then hides the overlay.
                Intent intent = new Intent(context, VerbalTrickActivity.class);
                intent.putExtra("Tag", 3);
                startActivity(intent);
                clickClosePopupWindow();
                break;
            case R.id.ui_verbalTrck_list_closeBtn:
                clickClosePopupWindow();
                break;

        }
    }

    private void goAct(int tag) {
        Intent intent = new Intent(context, VerbalTrickActivity.class);
        intent.putExtra("Tag", tag);
        startActivity(intent);

    }

    /**
     * Selects exactly one image and text pair for indexes 0 to 3; any other index leaves the
     * current selection unchanged.
     */
    private void setTabBackground(int index) {
        switch (index) {
            case 0:
                image1.setSelected(true);
                text1.setSelected(true);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(false);
                text4.setSelected(false);
                break;
            case 1:
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(true);
                text2.setSelected(true);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(false);
                text4.setSelected(false);
                break;
            case 2:
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(true);
                text3.setSelected(true);
                image4.setSelected(false);
                text4.setSelected(false);
                break;
            case 3:
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(true);
                text4.setSelected(true);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised before the request goes out; initHttp lowers it again if that request
        // fails or cannot be parsed.
        page++;
        initHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Stored states are cleared because after the reload the same positions will hold
        // different items.
        mTextStateList.clear();

        if (datas.size() != 0) {
            datas.clear();
            myAdapter.getDatas().clear();
        }
        initHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Each request carries the stored uid and token, cat_id and keywords only when they are
     * non-empty, the current page and a fixed page size of 10, and goes to whatever endpoint url
     * holds at that moment.
     */
    private void initHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        if (cat_id != null && !"".equals(cat_id)) {
            params.put("cat_id", cat_id);
        }
        if (keywords != null && !"".equals(keywords)) {
            params.put("keywords", keywords);
        }
        params.put("page", page);
        params.put("pagesize", 10);
        HttpHelper.get(context, this.url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Page 1 is never lowered, so a failed first load stays at page 1; for example, a
                // failed page 3 drops back to 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel bean = JSON.parseObject(responseString, ResultConsel.class);
                    // Only the flag "Success" is treated as data, and its data string is parsed as
                    // a JSON array of list items.
                    if ("Success".equals(bean.getFlag())) {
                        JSONArray jsonArray = new JSONArray(bean.getData());

                        List<VerbalTrickListBean> newDatas = new ArrayList<VerbalTrickListBean>();

                        // An empty first page clears the list, shows the empty notice and turns
                        // load-more off.
                        if (jsonArray.length() == 0 && page == 1) {
                            footerViewType.setVisibility(View.VISIBLE);

                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);

                            myAdapter.refresh(newDatas);

                        } else {
                            footerViewType.setVisibility(View.GONE);

                            for (int n = 0; n < jsonArray.length(); n++) {
                                VerbalTrickListBean obj = JSON.parseObject(jsonArray.getJSONObject(n).toString(), VerbalTrickListBean.class);
                                newDatas.add(obj);
                            }

                            // Page 1 replaces the adapter contents, and later pages are appended
                            // to them.
                            if (1 == page) {
                                myAdapter.refresh(newDatas);
                            } else {
                                myAdapter.loadmore(newDatas);
                            }

                            // A page shorter than 10 marks the end: 7 items turn load-more off,
                            // hide its footer and show a toast. Exactly 10 keep it on, and if the
                            // next page then returns 0 items nothing is appended and, since 0 is
                            // less than 10, load-more ends there.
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
                        // Any other flag shows the server message and closes the activity; for
                        // errcode "10086" the stored uid and token are emptied first.
                        if ("10086".equals(bean.getErrcode())) {
                            //token过期
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");

                        }
                        ToastUtil.show(context, bean.getMsg());
                        scrollToFinishActivity();
                    }
                } catch (Exception e) {
                    // 解析失败时提示错误并回退页码
                    if (page > 1) {
                        page--;
                    }
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // Runs after every outcome, including a parse exception caught above, so
                    // the refresh and load-more indicators never stay spinning.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }


    /**
     * Posts the given verbal_id together with the stored credentials; the response body is not
     * examined, and only the dialog is closed.
     */
    private void addRead(String verbal_id) {

        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");


        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("verbal_id", verbal_id);

        HttpHelper.post(context, Urls.verBalAddreadLog, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // The dialog is shown only if it is not already visible, so overlapping posts
                // share one dialog, and the first response to arrive dismisses it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

            }
        });
    }


    private void clickPopupWindow() {
        // A capture of the current screen, blurred, becomes the overlay backdrop; if the capture
        // returns null, a plain translucent colour is used instead, and the overlay then animates
        // up either way.
        Bitmap b = UtilScreenCapture.getDrawing(this);
        if (b != null) {
            popupWindowBack.setImageBitmap(b);
            UtilBitmap.blurImageView(this, popupWindowBack, 6f, 0xaa000000);
        } else {
            popupWindowBack.setBackgroundColor(0x77000000);
        }
        UtilAnim.showToUp(popupWindow, popupWindowBack);
    }

    private void clickClosePopupWindow() {
        // Animates both the overlay and its backdrop away, the reverse of the animation in
        // clickPopupWindow.
        UtilAnim.hideToDown(popupWindow, popupWindowBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the title back image and is consumed, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
