/*
 * Search screen for one content type, which is read from the "type" extra. The type picks the
 * input hint, the type parameter on both server requests and which screen a search opens. Hot
 * words load once from init, while the user's search history reloads on every onResume, so
 * returning from a result screen shows the server's current history. Both lists feed
 * TagFlowLayouts through the same ListHandler, which refills a list in place and refreshes its
 * adapter. Each way of searching (the button, the keyboard action, or tapping a hot or history
 * tag) ends in goSearch, which checks the keyword and starts the result activity.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 口才搜索：热门搜索词与搜索记录。type 1==>话术（VerbalTrickListActivity），2==>聊天实战，3==>展示面（ChatActualActivity）
 */
public class MainSearchActivity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;
    private ImageView backImage;//返回按钮
    private ClearEditText keywordsEdit;//搜索框
    private TextView searchBtn;//搜索按钮
    private TagFlowLayout hotFlowlayout;//热门搜索
    private LinearLayout historyLayout;//搜索记录
    private TagFlowLayout historyFlowlayout;

    /**
     * These lists are handed to the adapters and handlers as references and are refilled in place.
     * Assigning a new list here would leave the adapters and handlers on the old one.
     */
    private List<String> hotDatas;
    private List<String> historyDatas;
    private TagAdapter<String> hotAdapter;
    private TagAdapter<String> historyAdapter;

    /**
     * Example: with type 3, the hint is 展示面 and goSearch opens ChatActualActivity with c_type 2.
     * Any value other than 1 or 2 takes these same else branches.
     */
    private int type = 1;//1==>话术；2==>聊天实战；3==>展示面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_search);
        context = this;
        // getExtras() must not be null, or this line throws. If the extras lack "type", getInt
        // returns 0, which takes the 展示面 path.
        type = getIntent().getExtras().getInt("type");
        hotDatas = new ArrayList<String>();
        historyDatas = new ArrayList<String>();
        init();
    }

    private void init() {
        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        keywordsEdit = (ClearEditText) findViewById(R.id.ui_mainSearch_keywordsEdit);
        searchBtn = (TextView) findViewById(R.id.ui_mainSearch_searchBtn);
        hotFlowlayout = (TagFlowLayout) findViewById(R.id.ui_mainSearch_hotFlowlayout);
        historyLayout = (LinearLayout) findViewById(R.id.ui_mainSearch_historyLayout);
        historyFlowlayout = (TagFlowLayout) findViewById(R.id.ui_mainSearch_historyFlowlayout);

        backImage.setImageResource(R.drawable.back_icon);
        backImage.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        if (1 == type) {
            keywordsEdit.setHint("搜索话术");
        } else if (2 == type) {
            keywordsEdit.setHint("搜索聊天实战");
        } else {
            keywordsEdit.setHint("搜索展示面");
        }

        hotAdapter = new TagAdapter<String>(hotDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag view is inflated with the flow layout as its parent so it gets layout
                // params, but it is not attached; the flow layout adds it itself.
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag, hotFlowlayout, false);
                view.setText(s);
                return view;
            }
        };
        hotFlowlayout.setAdapter(hotAdapter);
        historyAdapter = new TagAdapter<String>(historyDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag, historyFlowlayout, false);
                view.setText(s);
                return view;
            }
        };
        historyFlowlayout.setAdapter(historyAdapter);

        initListener();
        // This must run after the adapters are built, because ListHandler captures hotAdapter when
        // it is constructed.
        initHotwords();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        hotFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes hotDatas directly. That works because the adapter renders
                // the same list. Returning true consumes the click.
                goSearch(hotDatas.get(position));
                return true;
            }
        });
        historyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                goSearch(historyDatas.get(position));
                return true;
            }
        });

        //当输入框输入完成的回调
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on a hardware keyboard. The listener returns true
                // for every action, so other editor actions are consumed without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    goSearch(keywordsEdit.getText().toString().trim());
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 搜索后返回时刷新搜索记录
        initHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_mainSearch_searchBtn:
                goSearch(keywordsEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 跳转搜索结果
     */
    private void goSearch(String keywords) {
        // A keyword that is blank after trimming shows a prompt and starts nothing. The null check
        // also covers values taken from the tag lists.
        if (null == keywords || "".equals(keywords)) {
            ToastUtil.show(context, "请输入搜索关键字");
            return;
        }
        Intent intent;
        if (1 == type) {
            intent = new Intent(context, VerbalTrickListActivity.class);
            // For the 话术 list, the keyword is also passed as cat_name, along with an empty cat_id
            // and isSearch=true.
            intent.putExtra("isSearch", true);
            intent.putExtra("keywords", keywords);
            intent.putExtra("cat_id", "");
            intent.putExtra("cat_name", keywords);
        } else {
            intent = new Intent(context, ChatActualActivity.class);
            intent.putExtra("keywords", keywords);
            // Maps the screen type to ChatActualActivity's c_type: type 2 gives 1, and any other
            // non-1 type gives 2.
            intent.putExtra("c_type", 2 == type ? 1 : 2);
        }
        startActivity(intent);
    }

    /**
     * Shared by both requests. When the user is not logged in, uid and access_token are sent as
     * empty strings.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
        params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        params.put("type", type);
        return params;
    }

    /**
     * 热门搜索词
     */
    private void initHotwords() {
        // A null layout means the hot-word section is never hidden, even when the list is empty.
        HttpHelper.get(context, Urls.getSearchHotwords, params(), new ListHandler(hotDatas, hotAdapter, null));
    }

    /**
     * 当前用户的搜索记录
     */
    private void initHistory() {
        RequestParams params = params();
        // Only the first page of 10 entries is requested; no further pages are loaded here.
        params.put("page", 1);
        params.put("pagesize", 10);
        HttpHelper.get(context, Urls.getSearchHistory, params, new ListHandler(historyDatas, historyAdapter, historyLayout));
    }

    /**
     * 读取 [{"keywords":"…"}] 到标签列表；layout 在列表为空时隐藏
     */
    private class ListHandler extends TextHttpResponseHandler {
        /**
         * The activity's own list, which is refilled in place so that the adapter built on it sees
         * the new entries.
         */
        private List<String> datas;
        private TagAdapter<String> adapter;
        private View layout;

        ListHandler(List<String> datas, TagAdapter<String> adapter, View layout) {
            this.datas = datas;
            this.adapter = adapter;
            this.layout = layout;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                ResultConsel rs = JSON.parseObject(responseString, ResultConsel.class);
                if ("Success".equals(rs.getFlag())) {
                    // The data is a JSON array string. Each element must have "keywords", or
                    // getString throws and control moves to the catch. The list is cleared first,
                    // so a throw part-way through leaves only the entries read so far.
                    JSONArray array = new JSONArray(rs.getData());
                    datas.clear();
                    for (int i = 0; i < array.length(); i++) {
                        datas.add(array.getJSONObject(i).getString("keywords"));
                    }
                    adapter.notifyDataChanged();
                    if (null != layout) {
                        layout.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // Error code "10086" blanks the stored uid and token. The server's message is
                    // shown in every non-Success case.
                    if ("10086".equals(rs.getErrcode())) {
                        SharedPreferencesUrls.getInstance().putString("uid", "");
                        SharedPreferencesUrls.getInstance().putString("access_token", "");
                    }
                    ToastUtil.show(context, rs.getMsg());
                }
            } catch (Exception e) {
                // Re-renders whatever the list holds after the failure: the old entries if parsing
                // failed before the clear, or a partial list if it failed inside the loop. Either
                // way the views match the data.
                adapter.notifyDataChanged();
                if (null != layout) {
                    layout.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
                }
                UIHelper.ToastError(context, e.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A network failure leaves the previous list shown.
            UIHelper.ToastError(context, throwable.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through scrollToFinishActivity, the same way the back
        // image does.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
