/*
 * Covers the tip card carousel for signed-in user 11, opened with a collected count of 1. It first
 * shows the unread tip of 开场白 with its total, read and collected counts. When the carousel is
 * swiped to the next card, the server must log that tip as read. Tapping the collect layout
 * toggles the shown collected count up and down, and the server's collection list must agree after
 * each tap.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RandomRecommendActivityTest extends AppTest {

    /** Swipes the card carousel one card to the left. */
    static void swipe(android.app.Activity activity) {
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.ui_random_recommend_recyclerView);
        // The scroll distance is the width minus twice the first child's left edge: with width
        // 1080 and left 60 it is 960 px, moving content left so the following card comes into
        // view.
        cards.scrollBy(cards.getWidth() - cards.getChildAt(0).getLeft() * 2, 0);
    }

    @Test
    public void swipeLogsReadAndCollectCountsUp() throws Exception {
        signIn();
        // SeminalVedicleActivity's header passes the user's collected count.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomRecommendActivity.class).putExtra("collections", "1");
        final RandomRecommendActivity activity = Robolectric.buildActivity(RandomRecommendActivity.class, intent).setup().get();
        // Unread tips come first: tip 2 of 开场白 (2 tips, tip 1 already read).
        waitFor("the cards", () -> "开场白".equals(text(activity, R.id.ui_random_recommend_titleText)));
        assertEquals("好的开始是成功的一半", text(activity, R.id.ui_random_recommend_secondaryTitleText));
        assertEquals("2", text(activity, R.id.ui_random_recommend_totalText));
        assertEquals("1", text(activity, R.id.ui_random_recommend_readedText));
        // The collected count shows 1, matching the "collections" extra passed in.
        assertEquals("1", text(activity, R.id.ui_random_recommend_collectText));

        swipe(activity); // to tip 3, 异议处理
        waitFor("the next card", () -> "异议处理".equals(text(activity, R.id.ui_random_recommend_titleText)));
        // The stub server must record a read_tip entry for user 11 and tip 3 after the swipe, not
        // only the new title on screen.
        waitFor("the read log", () -> StubServer.has("read_tip", "11", "3"));

        activity.findViewById(R.id.ui_random_recommend_collectLayout).performClick();
        // The first tap collects the shown tip, taking the count from 1 to 2.
        waitFor("the collect", () -> "2".equals(text(activity, R.id.ui_random_recommend_collectText)));
        // Type 4 of myCollectList is queried with the same uid and token the session uses, and
        // must now include the text 客户说贵时.
        assertTrue(serverJson("m=User&a=myCollectList&type=4&uid=11&access_token=tk11-test").toString().contains("客户说贵时"));

        activity.findViewById(R.id.ui_random_recommend_collectLayout).performClick();
        // The second tap on the same layout uncollects, so the count falls back to 1 and the text
        // leaves the server's list.
        waitFor("the uncollect", () -> "1".equals(text(activity, R.id.ui_random_recommend_collectText)));
        assertFalse(serverJson("m=User&a=myCollectList&type=4&uid=11&access_token=tk11-test").toString().contains("客户说贵时"));
    }
}
