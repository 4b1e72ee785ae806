/*
 * Exercises the sign-in screen against the server. A right phone and password store the session in
 * SharedPreferencesUrls and close the screen, while a wrong password leaves the stored token empty
 * and the screen open. An empty phone is refused with a toast, and the register link starts the
 * register screen. Each test fills the two EditTexts and clicks submit, so it depends on the view
 * ids rather than on the activity's methods.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void signInStoresSession() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ui_login_telEdit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.ui_login_passwordEdit)).setText("123456");
        activity.findViewById(R.id.ui_login_submitBtn).performClick();
        final SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
        // The answer comes back asynchronously, so the test waits for access_token to turn
        // non-empty before it reads the other session keys.
        waitFor("the session", () -> !"".equals(sp.getString("access_token", "")));
        // Integer.parseInt throws and fails the test if uid is empty or not numeric; a value above
        // 10 shows an account id was stored.
        assertTrue(Integer.parseInt(sp.getString("uid", "")) > 10);
        assertFalse("".equals(sp.getString("im_token", "")));
        assertFalse("".equals(sp.getString("nickname", "")));
        // Closing follows the server answer rather than the click, so it is waited for as well
        // instead of asserted.
        waitFor("the screen to close", activity::isFinishing);
    }

    @Test
    public void wrongPasswordKeepsSignedOut() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ui_login_telEdit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.ui_login_passwordEdit)).setText("654321");
        activity.findViewById(R.id.ui_login_submitBtn).performClick();
        // Any toast marks that the answer arrived. The token is checked only after that, because
        // checking earlier would pass even if a success later stored one.
        waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ui_login_submitBtn).performClick();
        // No wait is needed: the empty phone is caught before any request, so the toast is already
        // there when performClick returns.
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLinkOpensRegisterWithOpenId() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ui_login_registerText).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // getStringExtra would return null if the extra were missing, so the empty string shows
        // that wxopenid is put on the intent with an empty value.
        assertEquals("", next.getStringExtra("wxopenid"));
    }
}
