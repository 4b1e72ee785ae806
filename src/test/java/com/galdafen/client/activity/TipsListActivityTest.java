/*
 * Opens the tip cards of one category the way SeminalVedicleActivity does: cate_id 2, an empty
 * tips_id and collections 1. Before any swipe the header shows the category title, a total of 2
 * and a read count of 0, with the first card's text. Swiping moves to the next card. That must
 * make the server log a read_tip row for user 11 and tip 4 before the second card's text appears.
 */
package com.galdafen.client.activity;

import static com.galdafen.client.activity.RandomRecommendActivityTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipsListActivityTest extends AppTest {

    @Test
    public void categoryCardsSwipeLogsRead() throws Exception {
        signIn();
        // As SeminalVedicleActivity opens the category 异议处理.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsListActivity.class)
                .putExtra("cate_id", "2").putExtra("tips_id", "").putExtra("collections", "1");
        final TipsListActivity activity = Robolectric.buildActivity(TipsListActivity.class, intent).setup().get();
        waitFor("the cards", () -> "异议处理".equals(text(activity, R.id.ui_random_recommend_titleText)));
        // The header's read counter starts at 0, so the first card shown is not counted as read.
        assertEquals("2", text(activity, R.id.ui_random_recommend_totalText));
        assertEquals("0", text(activity, R.id.ui_random_recommend_readedText));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("客户说贵时，先认同再比较价值。"));

        // The swipe helper is shared with RandomRecommendActivityTest, which uses the same card
        // layout.
        swipe(activity); // to tip 4
        // StubServer.has looks up the read_tip log for user 11 and tip 4, the card reached by the
        // swipe.
        waitFor("the read log", () -> StubServer.has("read_tip", "11", "4"));
        waitFor("the second card", () -> texts(activity.getWindow().getDecorView()).contains("异议背后往往是没说出口的担心。"));
    }
}
