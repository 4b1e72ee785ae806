/*
 * Checks the 会员服务 tab of VerbalTrickActivity, the VIP plan page, which open() starts directly with
 * Tag 3. A signed-in user picks a plan, sees its price, opens the payment popup, and submits it.
 * The payment fails and the server still reports no VIP days. A signed-out user who taps buy is
 * sent to LoginActivity, and the payment popup stays hidden.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.VerbalTrickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VipServiceFragmentTest extends AppTest {

    /** 会员服务 is tab 3 of VerbalTrickActivity, as the VIP popups open it. */
    private static VerbalTrickActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerbalTrickActivity.class).putExtra("Tag", 3);
        VerbalTrickActivity activity = Robolectric.buildActivity(VerbalTrickActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // open() returns only once both plan names are on screen.
        waitFor("the plans", () -> texts(decor).containsAll(Arrays.asList("月度会员", "年度会员")));
        return activity;
    }

    @Test
    public void buyPlanStaysUnpaid() throws Exception {
        signIn();
        VerbalTrickActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        TextView money = (TextView) activity.findViewById(R.id.popwindow_payType_moneyText);
        // Before any plan is picked the price reads 30; picking 年度会员 below changes it to 198.
        assertEquals("30", money.getText().toString());
        assertTrue(texts(decor).containsAll(Arrays.asList("全部话术", "展示面")));

        rowWith(decor, "年度会员").performClick();
        assertEquals("198", money.getText().toString());
        // 专属客服 appears once the annual plan is picked.
        assertTrue(texts(decor).contains("专属客服"));
        activity.findViewById(R.id.frag_vipService_submitBtn).performClick();
        // Submit opens the payment-type popup rather than paying at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popwindow_payType_mainLayout).getVisibility());
        activity.findViewById(R.id.popwindow_payType_submitBtn).performClick();
        // Submitting in the popup goes through Alipay, whose failed answer shows the 支付异常 toast.
        waitFor("the Alipay answer", () -> "支付异常".equals(ShadowToast.getTextOfLatestToast()));

        // vip_days for uid 11 stays 0, so the failed payment granted nothing.
        assertEquals("0", serverJson("m=User&a=userIndex&uid=11&access_token=tk11-test").getJSONObject("data").getString("vip_days"));
    }

    @Test
    public void buyingNeedsLogin() throws Exception {
        VerbalTrickActivity activity = open();
        activity.findViewById(R.id.frag_vipService_submitBtn).performClick();
        // Signed out, the buy button shows the login prompt and starts LoginActivity instead of
        // opening the payment popup.
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.popwindow_payType_mainLayout).getVisibility());
    }
}
