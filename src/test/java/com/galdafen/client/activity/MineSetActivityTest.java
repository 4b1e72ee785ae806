/*
 * Checks the settings screen. Logout clears uid, access_token and nickname from
 * SharedPreferencesUrls and closes the screen, and the logout button is gone when nobody is signed
 * in. The profile row opens the profile editor, and the about row opens WebViewActivity on
 * Urls.mineAboutUs. Logout and the row clicks are checked right after performClick with no
 * waiting; only the about test fetches a page itself.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineSetActivityTest extends AppTest {

    @Test
    public void logoutClearsSession() {
        signIn();
        // The nickname is set by hand so there is a non-empty value for logout to clear.
        SharedPreferencesUrls.getInstance().putString("nickname", "测试用户");
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        activity.findViewById(R.id.ui_mineSet_logoutBtn).performClick();
        SharedPreferencesUrls sp = SharedPreferencesUrls.getInstance();
        assertEquals("", sp.getString("uid", ""));
        assertEquals("", sp.getString("access_token", ""));
        assertEquals("", sp.getString("nickname", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutHiddenWhenSignedOut() {
        // Without signIn the screen starts with no stored session and must remove the button from
        // layout (GONE, not INVISIBLE).
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ui_mineSet_logoutBtn).getVisibility());
    }

    @Test
    public void profileRowOpensProfile() {
        signIn();
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        activity.findViewById(R.id.ui_mineSet_userinfoLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineSetUserinfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutOpensAboutPage() throws Exception {
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        activity.findViewById(R.id.ui_mineSet_aboutLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link extra is Urls.mineAboutUs itself, so the web view loads whatever that address
        // serves.
        assertEquals(Urls.mineAboutUs, next.getStringExtra("link"));
        // page fetches the same address directly, so the test also checks the HTML that the web
        // view would show.
        assertTrue(page(Urls.mineAboutUs).contains("<h3>关于我们</h3><p>一个学习沟通与销售技巧的平台。"));
    }
}
