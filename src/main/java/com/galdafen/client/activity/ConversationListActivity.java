/*
 * Shows the signed-in user's RongIM private conversations in a ConversationListFragment and keeps
 * the names and avatars RongIM displays for them up to date. On every resume, and whenever the
 * unread count rises, getImMember walks the private conversations. Each peer whose record is
 * already stored through DataHelper is pushed straight into RongIM's user cache. Any other peer
 * goes to initMer, which fetches the member from the server, stores it, and then pushes it. The
 * unread listener is registered 500 ms after creation and removed in onDestroy, together with any
 * pending registration.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.DataHelper;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.UserInfo;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 会话列表页面
 */
public class ConversationListActivity extends SwipeBackActivity {

    /**
     * Holds the activity itself; the dialog, DataHelper and every HTTP call in initMer use it.
     */
    private Context context;
    private DataHelper dataHelper;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_list);
        context=ConversationListActivity.this;
        dataHelper=new DataHelper(context);
        loadingDialog=new LoadingDialog(context);
        // The dialog cannot be dismissed by the user, so it stays up until an initMer response
        // handler dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage= (ImageView) findViewById(R.id.ui_main_backImage);
        backImage.setVisibility(View.VISIBLE);
        title= (TextView) findViewById(R.id.ui_main_titleText);
        title.setText("会话列表");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishMine();
            }
        });
        /**
         * 会话列表 ConversationListFragment
         */

        fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //会话非聚合显示
                .build();

        fragment.setUri(uri);

        // Adds the fragment into the R.id.rong_content container of the layout set above.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();
        // Runs last, so the unread listener is only scheduled once the fragment has been attached.
        initMyChart();
    }
    private ImageView backImage;
    private TextView title;
    private ConversationListFragment fragment;
    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncing here, rather than only in onCreate, refreshes peers' names and avatars each
        // time the screen returns to the foreground.
        getImMember();
    }
    /**
     * 更新IMmember成员信息
     */
    private void getImMember() {
        //私信会话
        if (RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)!=null&&
                !RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).isEmpty()) {
            // The list is fetched again from RongIM on every check and iteration; each
            // conversation's target id is used as the peer's user id.
            for (int i=0;i<RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).size();i++) {
                String UserId=RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).get(i).getTargetId();
                // A stored peer is served locally; an unknown one costs an HTTP request through
                // initMer, one per unknown peer in this pass.
                if (dataHelper.HaveUserInfo(UserId)) {
                    dataHelper.getUserInfo(UserId);
                    String icon = UserInfo.getUSERICON();
                    // Relative icon paths are made absolute, e.g. "/upload/a.png" becomes
                    // Urls.host + "/upload/a.png"; a value already containing Urls.HTTP is kept as
                    // is.
                    if (icon.indexOf(Urls.HTTP) == -1) {
                        icon = Urls.host+icon;
                    }
                    // Replaces RongIM's cached name and avatar for this user id, so the list shows
                    // them without asking RongIM's own provider.
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(UserId,
                            dataHelper.getUserInfo(UserId).getUSERNAME(), Uri.parse(icon)));
                } else {
                    initMer(UserId);
                }
            }
        }
    }
    protected void initMyChart() {
        // The registration is deferred 500 ms on the main-thread handler instead of running inside
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mConyRongCountListener, Conversation.ConversationType.PRIVATE);
            }
        }, 500);
    }
    /**
     * Tied to this activity; onDestroy drops whatever it still has queued.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Clearing the queue first stops a still-pending initMyChart runnable from registering the
        // listener after destruction; unregistering then keeps RongIM from calling into a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(null, Conversation.ConversationType.PRIVATE);
        super.onDestroy();
    }

    private RongIM.OnReceiveUnreadCountChangedListener mConyRongCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            // A zero count, such as after messages are read, triggers no re-sync.
            if (count!=0) {
                getImMember();
            }
        }
    };

    private void initMer(final String userid) {
        // Stored credentials default to "", and empty values are not sent; userid is always sent.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (access_token != null && !"".equals(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("userid", userid);
        HttpHelper.get(context, Urls.getMemberInfo, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // The one dialog is shared by every lookup started in a pass, so it is shown only
                // if not already visible.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On failure nothing is stored and the RongIM cache is left untouched; only the
                // throwable's text is shown.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject obj;
                    ResultConsel bean = com.alibaba.fastjson.JSON.parseObject(
                            responseString, ResultConsel.class);
                    // Only the flag "Success" is processed; any other flag just shows the server's
                    // msg.
                    if ("Success".equals(bean.getFlag())) {

                        String data = bean.getData();
                        // data must be a JSON object string; a missing nickname or headimgurl
                        // throws JSONException, which the catch below swallows, skipping both the
                        // store and the cache update.
                        obj = new JSONObject(data);
                        UserInfo info=new UserInfo();
                        info.setUSERID(userid);
                        info.setUSERNAME(obj.getString("nickname"));
                        info.setUSERICON(obj.getString("headimgurl"));
                        String icon=obj.getString("headimgurl");
                        // Only the cache receives the absolute URL; the stored record keeps
                        // headimgurl exactly as returned.
                        if (icon.indexOf(Urls.HTTP)==-1) {
                            icon=Urls.host+icon;
                        }
                        // Updating an existing record instead of saving again keeps one record per
                        // user id.
                        if (dataHelper.HaveUserInfo(userid)) {
                            dataHelper.UpdateUserInfo(obj.getString("nickname"),obj.getString("headimgurl"),userid);
                        }else {
                            dataHelper.SaveUserInfo(info);
                        }
                        // The name is read back from DataHelper after the save, so the cache shows
                        // what was stored.
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userid,
                                dataHelper.getUserInfo(userid).getUSERNAME(), Uri.parse(icon)));
                    } else {

                        ToastUtil.show(context, bean.getMsg());
                    }

                } catch (Exception e) {
                    // 解析失败时忽略
                }
                // Runs after the try in the success, non-Success-flag and exception paths alike,
                // so the dialog never stays up after a response.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        });

    }
}
