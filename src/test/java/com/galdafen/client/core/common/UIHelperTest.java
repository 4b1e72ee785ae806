/*
 * Calls UIHelper's routing for banner types and push tags directly, with no server or sign-in, and
 * checks which screen each call starts and with which extras. next takes the application's next
 * started intent and asserts its class. Every call that starts a screen must therefore be followed
 * by next before the following call, or later checks read the wrong intent.
 */
package com.galdafen.client.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.TopicDetailAlterActivity;
import com.galdafen.client.activity.TrickDetailActivity;
import com.galdafen.client.activity.VideoWebViewDetailActivity;
import com.galdafen.client.activity.WebViewActivity;
import com.galdafen.client.activity.ZanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    private static Intent next(String screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bannerTypesOpenTheirTargets() {
        // A bare Activity serves only as the context for the banner calls.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "http://app.learning-service.example/index.php?g=App&m=Index&a=getH5&id=3";
        UIHelper.bannerGoAct(activity, "1", "", link);
        assertEquals(link, next(WebViewActivity.class.getName()).getStringExtra("link"));
        // A "#" link starts nothing; if it started something, the next call would find a
        // WebViewActivity intent first and fail.
        UIHelper.bannerGoAct(activity, "1", "", "#");
        UIHelper.bannerGoAct(activity, "3", "2001", "");
        assertEquals("2001", next(VideoWebViewDetailActivity.class.getName()).getStringExtra("aid"));
        UIHelper.bannerGoAct(activity, "7", "", "");
        assertEquals(3, next(MainActivity.class.getName()).getIntExtra("Tag", -1));
        UIHelper.bannerGoAct(activity, "11", "3", "");
        Intent trick = next(TrickDetailActivity.class.getName());
        assertEquals("3", trick.getStringExtra("c_id"));
        // The default of true makes this assertion fail both when the extra is missing and when it
        // is true.
        assertFalse(trick.getBooleanExtra("isChat", true));
        UIHelper.bannerGoAct(activity, "", "", "");
        // An empty type starts nothing, so the queue of started intents is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushTagsOpenTheirTargets() {
        Application app = RuntimeEnvironment.getApplication();
        // the static flags may be left set by activities of earlier test classes, which are never paused
        MainActivity.isForeground = TopicDetailAlterActivity.isForeground = ZanListActivity.isForeground
                = MineOrdersActivity.isForeground = false;
        Bundle push = new Bundle();
        push.putString("msg", "您有新的回答");
        UIHelper.isJpushGoAct(app, push, "", "");
        Intent main = next(MainActivity.class.getName());
        assertEquals(0, main.getIntExtra("Tag", -1));
        assertEquals("您有新的回答", main.getStringExtra("msg"));
        // Both flags are expected, because this start comes from the application context rather
        // than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        UIHelper.isJpushGoAct(app, push, "6", "");
        assertEquals(1, next(MainActivity.class.getName()).getIntExtra("Tag", -1));
        UIHelper.isJpushGoAct(app, push, "5", "7");
        assertEquals("7", next(TopicDetailAlterActivity.class.getName()).getStringExtra("id"));
        UIHelper.isJpushGoAct(app, push, "14", "");
        next(ZanListActivity.class.getName());
        UIHelper.isJpushGoAct(app, push, "12", "");
        next(MineOrdersActivity.class.getName());

        // With the main screen in the foreground, tag 1 starts nothing. The flag is cleared before
        // the assertion so that later tests start from false.
        MainActivity.isForeground = true;
        UIHelper.isJpushGoAct(app, push, "1", "");
        MainActivity.isForeground = false;
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
