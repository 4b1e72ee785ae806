package com.galdafen.client.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.RecommendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /** The push service's broadcast for an opened notification, carrying the push's custom fields. */
    private static Intent nextAfterOpening(Application app, String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opening a push notification opens the screen its tag names: tag 8 an article, tag 12 the orders. */
    @Test
    public void openedNotificationOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the static flags may be left set by activities of earlier test classes, which are never paused
        RecommendDetailActivity.isForeground = MineOrdersActivity.isForeground = false;

        Intent article = nextAfterOpening(app, "{\"tag\":\"8\",\"aid\":\"1001\"}");
        assertEquals(RecommendDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("aid"));

        Intent orders = nextAfterOpening(app, "{\"tag\":\"12\"}");
        assertEquals(MineOrdersActivity.class.getName(), orders.getComponent().getClassName());
    }
}
