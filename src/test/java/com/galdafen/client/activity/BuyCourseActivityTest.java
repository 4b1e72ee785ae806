/*
 * Walks the purchase of course 53 as uid 11. It waits for the course title, checks the price, and
 * picks a coupon from the dialog that the coupon row opens. It then submits the order and waits
 * for the pay-result toast. Finally it reads the user's order list from the server to confirm the
 * order exists, is still 待支付 (awaiting payment) and carries the discounted price.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a course with a coupon creates an order that the server holds as unpaid, and the Alipay stand-in
 * reports it not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseActivityTest extends AppTest {

    @Test
    public void buyingCreatesUnpaidOrder() throws Exception {
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCourseActivity.class).putExtra("aid", "53");
        final BuyCourseActivity activity = Robolectric.buildActivity(BuyCourseActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.ui_buyCourse_courseTitle);
        // The title view is compared exactly, so the wait ends only when the server's course has
        // been bound to the page.
        waitFor("the course", () -> "电话销售实战营".equals(title.getText().toString()));
        assertEquals("￥299", text(activity, R.id.ui_buyCourse_coursePrice));

        // 选择优惠券：未使用的券里选第一张（课程满减券 30）
        activity.findViewById(R.id.ui_buyCourse_couponLayout).performClick();
        waitFor("the coupon list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the one the next assertion expects to be the 课程满减券. If the dialog lists
        // coupons in another order, the coupon check fails rather than passing with the wrong
        // coupon.
        shadowOf(dialog).clickOnItem(1);
        final TextView coupon = (TextView) activity.findViewById(R.id.ui_buyCourse_couponText);
        assertTrue(coupon.getText().toString(), coupon.getText().toString().contains("课程满减券"));

        // 支付宝下单：替身返回未支付
        activity.findViewById(R.id.ui_buyCourse_submitBtn).performClick();
        // The order list is only queried after this toast, so the create-order request has already
        // completed by then.
        waitFor("the pay result", () -> "支付异常".equals(ShadowToast.getTextOfLatestToast()));

        // Only the first page of up to 10 orders is fetched. If course 53's order were pushed
        // beyond it, the lookup below would find nothing and the null check would fail.
        JSONArray orders = serverJson("m=User&a=myorders&uid=11&access_token=tk11-test&page=1&pagesize=10").getJSONArray("data");
        JSONObject order = null;
        // If several orders have aid 53, the last one in list order is the one that gets checked.
        for (int i = 0; i < orders.size(); i++) {
            if ("53".equals(orders.getJSONObject(i).getString("aid"))) order = orders.getJSONObject(i);
        }
        assertTrue("order for course 53: " + orders, order != null);
        assertEquals("待支付", order.getString("status_name"));
        // The price of 299 less the 30 coupon gives 269. This amount shows that the selected
        // coupon was applied to the order the server stored.
        assertEquals("269", order.getString("payprice"));
    }
}
