/*
 * Exercises the sign-up screen. Each test opens it fresh with READ_PHONE_STATE granted and an
 * empty wxopenid. requestCode types the phone number, taps the code button and treats a disabled
 * button as the start of the countdown. The tests cover the countdown label and the stub server's
 * issued code, a code requested while the permission is denied and sent once the grant arrives, a
 * correct registration that stores a session, broadcasts and closes the screen, and a wrong code
 * that leaves no session.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTest {
    /**
     * One fixed number is used throughout, so StubServer.lastCode(PHONE) finds the code that was
     * sent to it.
     */
    private static final String PHONE = "13700000001";
    private RegisterActivity activity;

    @Before
    public void open() {
        // Granted before each test; the permission test denies it again to cover the path where
        // the grant arrives later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // 登录页"注册"链接的启动方式
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("wxopenid", "");
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private void requestCode() throws Exception {
        ((EditText) activity.findViewById(R.id.ui_register_telEdit)).setText(PHONE);
        activity.findViewById(R.id.ui_register_codeBtn).performClick();
        final Button codeBtn = (Button) activity.findViewById(R.id.ui_register_codeBtn);
        // The button turning disabled is the only sign waited on, so the server's code is looked
        // up after the countdown has started.
        waitFor("the countdown", () -> !codeBtn.isEnabled());
    }

    @Test
    public void smsCodeStartsCountdown() throws Exception {
        requestCode();
        // Right after the request the button reads the full 60 seconds.
        assertEquals("60s后重试", text(activity, R.id.ui_register_codeBtn));
        assertNotNull(StubServer.lastCode(PHONE));
    }

    @Test
    public void smsCodeIsSentOnceThePhonePermissionIsGranted() throws Exception {
        // Denying overrides the grant made in open, so the first tap cannot send the code straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) activity.findViewById(R.id.ui_register_telEdit)).setText(PHONE);
        activity.findViewById(R.id.ui_register_codeBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is set first and the callback is then invoked directly, with the same
        // permission and a granted result, instead of going through a system dialog.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        final Button codeBtn = (Button) activity.findViewById(R.id.ui_register_codeBtn);
        waitFor("the countdown", () -> !codeBtn.isEnabled());
        assertNotNull(StubServer.lastCode(PHONE));
    }

    @Test
    public void registerStoresSessionAndCloses() throws Exception {
        // The code typed is the one the stub server issued for this phone, so registration is
        // accepted.
        requestCode();
        ((EditText) activity.findViewById(R.id.ui_register_codeEdit)).setText(StubServer.lastCode(PHONE));
        ((EditText) activity.findViewById(R.id.ui_register_passwordEdit)).setText("abc123");
        activity.findViewById(R.id.ui_register_submitBtn).performClick();
        final SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
        // A non-empty access_token is the sign registration finished; the default "" stands for no
        // token stored.
        waitFor("the session", () -> !"".equals(sp.getString("access_token", "")));
        assertEquals("用户0001", sp.getString("nickname", ""));
        assertEquals("恭喜您，账号注册成功", ShadowToast.getTextOfLatestToast());
        // get(0) requires the register broadcast to be the first broadcast sent in the test.
        assertEquals("data.broadcast.registerAction",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        requestCode();
        ((EditText) activity.findViewById(R.id.ui_register_codeEdit)).setText("000000".equals(StubServer.lastCode(PHONE)) ? "111111" : "000000");
        ((EditText) activity.findViewById(R.id.ui_register_passwordEdit)).setText("abc123");
        activity.findViewById(R.id.ui_register_submitBtn).performClick();
        waitFor("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No token may be stored after a refused code.
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        // The screen stays open so the user can retry.
        assertFalse(activity.isFinishing());
    }
}
