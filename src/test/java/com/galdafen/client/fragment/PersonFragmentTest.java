/*
 * Drives the 我的 tab of MainActivity under Robolectric and checks where each of its rows leads.
 * Each test builds MainActivity through open(), clicks a row, and reads the started activity
 * through next(). Reading that way relies on each click having started exactly one activity since
 * the last read. Signed-in tests call signIn() first and wait for the profile text before
 * clicking, while the signed-out test checks that rows lead to LoginActivity. Web rows are
 * followed into a WebViewActivity built from the started intent, and the share test reads the list
 * returned by UMShareAPI.get(main).getShared().
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.MineCollectActivity;
import com.galdafen.client.activity.MineCouponsActivity;
import com.galdafen.client.activity.MineCourseHistoryActivity;
import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.MineSetActivity;
import com.galdafen.client.activity.MineWeixinActivity;
import com.galdafen.client.activity.TutorDetailActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.activity.WebViewActivity;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest extends AppTest {

    /** The 我的 tab of MainActivity. */
    private static MainActivity open() {
        // Tag 4 selects the 我的 tab, and setup() runs the activity through its start-up lifecycle
        // via Robolectric's ActivityController.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tag", 4)).setup().get();
        // Idling the main looper runs pending main-thread work, such as fragment transactions,
        // before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity that click
     * started.
     */
    private static String next(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, or null when
        // there is none; if the click started nothing, getComponent() throws a
        // NullPointerException here.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerAndMineRows() throws Exception {
        signIn();
        final MainActivity main = open();
        final TextView nick = (TextView) main.findViewById(R.id.frag_personAlter_nickName);
        // The nickname reads 测试用户 only after the signed-in profile has loaded, so clicks made
        // before this wait would meet the signed-out state.
        waitFor("the profile", () -> "测试用户".equals(nick.getText().toString()));
        nick.performClick();
        // Signed in, tapping the nickname starts nothing, unlike in signedOutGoesToLogin where it
        // leads to LoginActivity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(TutorDetailActivity.class.getName(), next(main, R.id.frag_person_myTopicLayout));
        assertEquals(MineCouponsActivity.class.getName(), next(main, R.id.frag_person_mycouponLayout));
        assertEquals(VerbalTrickActivity.class.getName(), next(main, R.id.frag_person_trickLayout));
        assertEquals(MineCourseHistoryActivity.class.getName(), next(main, R.id.frag_person_watchRecordLayout));
        assertEquals(MineOrdersActivity.class.getName(), next(main, R.id.frag_person_buyRecordLayout));
        assertEquals(MineCollectActivity.class.getName(), next(main, R.id.frag_person_myCollectLayout));
        assertEquals(MineWeixinActivity.class.getName(), next(main, R.id.frag_person_verifyWechartLayout));
        assertEquals(MineSetActivity.class.getName(), next(main, R.id.frag_personAlter_settingBtn));
        // The course row starts no activity; it switches MainActivity to its course tab, which the
        // tab button's selected state confirms.
        main.findViewById(R.id.frag_personAlter_courseLayout).performClick();
        assertTrue(main.findViewById(R.id.ui_main_tab_course).isSelected());
    }

    @Test
    public void signedOutGoesToLogin() {
        MainActivity main = open();
        TextView nick = (TextView) main.findViewById(R.id.frag_personAlter_nickName);
        assertEquals("未登录,点击立即登录", nick.getText().toString());
        assertEquals(LoginActivity.class.getName(), next(main, R.id.frag_personAlter_nickName));
        assertEquals(LoginActivity.class.getName(), next(main, R.id.frag_person_mycouponLayout));
        // The coupon click also shows the login prompt toast on its way to LoginActivity.
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(main, R.id.frag_personAlter_recommentLayout));
    }

    @Test
    public void booksOpensPaymentNotes() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.frag_person_booksLayout).performClick();
        // Robolectric records started intents but does not launch them, so the intent is fed to a
        // fresh WebViewActivity.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("支付必读", text(web, R.id.ui_main_titleText));
        WebView view = ((WebViewWithProgress) web.findViewById(R.id.ui_webViewBanner_webview)).getWebView();
        assertEquals(Urls.booksUrl, shadowOf(view).getLastLoadedUrl());
        // The content page() returns for booksUrl must carry the payment-notes heading.
        assertTrue(page(Urls.booksUrl).contains("<h3>支付必读</h3><p>课程与会员均为虚拟商品"));
    }

    @Test
    public void partnerOpensPartnerPage() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.frag_personAlter_backImage).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("合伙人招募", text(web, R.id.ui_main_titleText));
        WebView view = ((WebViewWithProgress) web.findViewById(R.id.ui_webViewBanner_webview)).getWebView();
        // The partner page has no URL constant here, so its address is read back from the
        // WebView's last load.
        assertTrue(page(shadowOf(view).getLastLoadedUrl()).contains("<h3>合伙人招募</h3><p>诚邀各地培训机构"));
        // The same getH5 endpoint answers flag Error when asked for id 99.
        assertEquals("Error", serverJson("m=Index&a=getH5&id=99").getString("flag"));
    }

    @Test
    public void recommendAppSharesLink() throws Exception {
        signIn();
        MainActivity main = open();
        main.findViewById(R.id.frag_personAlter_recommentLayout).performClick();
        // Item 1 of the share chooser is the WeChat moments target, as the platform asserted below
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the share result", () -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        List<UMShareAPI.Share> shared = UMShareAPI.get(main).getShared();
        // Only the last recorded share is checked, the one this click made; earlier entries, if
        // any, are ignored.
        UMShareAPI.Share last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, last.platform);
        assertEquals("http://app.learning.example/app.html?from=singlemessage&isappinstalled=0", last.media.getUrl());
        assertEquals("示例教育", last.media.getTitle());
    }
}
