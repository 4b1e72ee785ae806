/*
 * Runs the orders screen for the signed-in user. Once the list shows, tapping an unpaid row opens
 * a pay-type dialog, and each of the Alipay and WeChat choices ends in a failure toast that leaves
 * the screen open. The server is then queried to show the order is still unpaid. A second test
 * plants a stale access_token and checks that the screen clears the stored session and asks the
 * user to sign in again.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineOrdersActivityTest extends AppTest {

    /** 我的课程: the unpaid order opens the pay dialog; the stand-ins answer unpaid and the order stays unpaid. */
    @Test
    public void payUnpaidOrderStaysUnpaid() throws Exception {
        signIn();
        // After markPaid on C201706010011, the list is expected to show one paid and one unpaid
        // order.
        markPaid("C201706010011");
        MineOrdersActivity activity = Robolectric.buildActivity(MineOrdersActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        waitFor("the orders", () -> texts(decor).containsAll(Arrays.asList("成交技巧精讲", "销售入门二十讲")));
        assertTrue(texts(decor).containsAll(Arrays.asList("价格：￥199", "待支付", "价格：￥99", "已支付")));
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());

        rowWith(decor, "成交技巧精讲").performClick();
        // The dialog is read right after the click, so the row must show it synchronously.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_payType_alipayLayout).performClick();
        waitFor("the Alipay answer", () -> "支付异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());

        rowWith(decor, "成交技巧精讲").performClick();
        // The second attempt opens its own dialog, so getLatestDialog is read again instead of
        // reusing the first one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payType_wechatLayout).performClick();
        waitFor("the WeChat answer", () -> "请下载最新版微信App".equals(ShadowToast.getTextOfLatestToast()));

        // The server's first order, C201706020011, is still 待支付 after both attempts, so neither
        // failed payment changed it.
        JSONArray orders = serverJson("m=User&a=myorders&uid=11&access_token=tk11-test").getJSONArray("data");
        assertEquals("C201706020011", orders.getJSONObject(0).getString("osn"));
        assertEquals("待支付", orders.getJSONObject(0).getString("status_name"));
    }

    @Test
    public void expiredSessionIsCleared() throws Exception {
        signIn();
        // Only the token is replaced; uid stays set, so the test can see the screen clear uid
        // itself.
        SharedPreferencesUrls.getInstance().putString("access_token", "stale");
        Robolectric.buildActivity(MineOrdersActivity.class).setup();
        // The "x" defaults tell a missing key from a stored empty string: the check passes only
        // when the key exists and was set to empty.
        waitFor("the session to be cleared", () -> "".equals(SharedPreferencesUrls.getInstance().getString("uid", "x")));
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", "x"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
