/*
 * Works the coupons screen against the server for the signed-in user. The three tab labels carry
 * counts, and tapping a tab swaps the list. The redeem button refuses an empty code with a toast,
 * and a valid code raises the unused count by one and adds its coupon. All steps run in order on
 * one activity, so each starts from the state the previous one left.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineCouponsActivityTest extends AppTest {

    /** Tabs carry the counts, each tab lists its coupons, and a redeemed code joins the unused tab. */
    @Test
    public void tabsListAndRedeem() throws Exception {
        signIn();
        final MineCouponsActivity activity = Robolectric.buildActivity(MineCouponsActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final TextView unused = (TextView) activity.findViewById(R.id.ui_mine_coupon_no);
        // Both the count text and the first list are waited on, since they can arrive from
        // separate server answers.
        waitFor("the counts and list", () -> "未使用(1)".equals(unused.getText().toString()) && texts(decor).contains("课程满减券"));
        assertEquals("已使用(1)", text(activity, R.id.ui_mine_coupon_used));
        assertEquals("已过期(1)", text(activity, R.id.ui_mine_coupon_over));

        activity.findViewById(R.id.ui_mine_coupon_over).performClick();
        waitFor("the expired tab", () -> texts(decor).contains("限时券"));
        // The expired tab must replace the list rather than add to it, so the unused coupon's
        // title has to be gone.
        assertFalse(texts(decor).contains("课程满减券"));

        activity.findViewById(R.id.ui_mine_coupon_Btn).performClick();
        // The empty code is refused without a request, so the toast is checked with no wait.
        assertEquals("请输入优惠券编号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ui_mine_coupon_NumEdit)).setText("NEW2017");
        activity.findViewById(R.id.ui_mine_coupon_Btn).performClick();
        // The unused count goes from 1 to 2 and the new coupon shows, which needs the screen to be
        // back on the unused tab after redeeming.
        waitFor("the redeemed coupon", () -> "未使用(2)".equals(unused.getText().toString()) && texts(decor).contains("新人优惠券"));
        assertTrue(texts(decor).contains("课程满减券"));
        // The code field is emptied after a successful redeem.
        assertEquals("", text(activity, R.id.ui_mine_coupon_NumEdit));
    }
}
