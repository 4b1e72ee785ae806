package com.galdafen.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1:80 with its seeded store, and the
 * network answers that arrive on the main looper are awaited with a deadline.
 */
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /** Each Robolectric sandbox has its own copy of the server class: free the port for the next test class. */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Signs in as the seeded ordinary user 13800000000 (uid 11), as LoginActivity would have stored it. */
    public static void signIn() {
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        SharedPreferencesUrls.getInstance().putString("vip_days", "0");
    }

    /** Runs the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** The texts of every shown TextView below the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
