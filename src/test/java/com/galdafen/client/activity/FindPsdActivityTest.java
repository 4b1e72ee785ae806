/*
 * Runs the password-reset flow for one phone number. Before each test, the screen is opened with
 * the phone-state permission granted, the number entered and a code requested. Setup then waits
 * for the code button to turn disabled. One test checks the countdown label and the length of the
 * code the server recorded. The other enters that code and a new password, waits for the screen to
 * finish, and signs in against the server with the MD5 of the new password.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.Md5Helper;
import com.galdafen.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPsdActivityTest extends AppTest {
    private static final String PHONE = "13800000000";
    private FindPsdActivity activity;

    @Before
    public void open() throws Exception {
        // The permission is granted on the application before the activity exists, so any check
        // the screen makes already sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(FindPsdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ui_findPass_telEdit)).setText(PHONE);
        activity.findViewById(R.id.ui_findPass_codeBtn).performClick();
        final Button codeBtn = (Button) activity.findViewById(R.id.ui_findPass_codeBtn);
        // Both tests begin only after the code button turns disabled, which is the sign that the
        // countdown is running.
        waitFor("the countdown", () -> !codeBtn.isEnabled());
    }

    @Test
    public void resetCodeStartsCountdown() {
        assertEquals("60s后重试", text(activity, R.id.ui_findPass_codeBtn));
        // Only the length of the recorded code is checked, not its value.
        assertEquals(6, StubServer.lastCode(PHONE).length());
    }

    @Test
    public void newPasswordSignsIn() throws Exception {
        ((EditText) activity.findViewById(R.id.ui_findPass_codeEdit)).setText(StubServer.lastCode(PHONE));
        ((EditText) activity.findViewById(R.id.ui_findPsd_passwordEdit)).setText("newpw8");
        activity.findViewById(R.id.ui_findPsd_submitBtn).performClick();
        // The toast is checked only once the screen is finishing, which is how a successful reset
        // shows here.
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("恭喜您，密码找回成功,请登录", ShadowToast.getTextOfLatestToast());
        // A login with the phone and the MD5 of newpw8 must now return flag Success. This proves
        // the server stored the new password.
        assertTrue(server("m=Login&a=login&telephone=" + PHONE + "&password=" + Md5Helper.encode("newpw8"))
                .contains("\"flag\":\"Success\""));
    }
}
