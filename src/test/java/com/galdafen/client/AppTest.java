package com.galdafen.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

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

    /** Makes uid 11 a member in the stand-in's store (its seed has none) and signs in as that member. */
    public static void signInVip() {
        StubServer.row("users", "uid", "11").fluentPut("vip_type", "2").put("vip_days", "30");
        signIn();
        SharedPreferencesUrls.getInstance().putString("vip_days", "30");
    }

    /** Marks an order paid in the stand-in's store (its seed has none paid). */
    public static void markPaid(String osn) {
        StubServer.row("orders", "osn", osn).put("status", "1");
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

    /** The first shown view at or below the view that passes the test, or null (hidden views are skipped, as in texts). */
    public static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView below the view that shows exactly the text, or null. */
    public static View withText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** What a user taps to pick the shown text: the nearest clickable view from its TextView up to the root (the text or its row). */
    public static View clickable(View root, String text) {
        View view = withText(root, text);
        while (view != null && view != root && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row holding the shown text: the view up from it that is a direct child of a RecyclerView, ListView or GridView. */
    public static View rowWith(View root, String text) {
        View view = withText(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the TextView with the id below the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The stand-in server's answer over HTTP: server("m=User&a=userIndex&uid=11") reads index.php?g=App&m=User&a=userIndex&uid=11. */
    public static String server(String query) throws Exception {
        return page("http://127.0.0.1/index.php?g=App&" + query);
    }

    /** What the URL answers, as a WebView of the app would fetch it (the app's host names resolve through stubs/hosts). */
    public static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The server's answer to the query, parsed. */
    public static JSONObject serverJson(String query) throws Exception {
        return JSON.parseObject(server(query));
    }
}
