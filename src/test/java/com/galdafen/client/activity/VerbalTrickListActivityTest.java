/*
 * Drives the verbal trick list screen against StubServer. openCategory launches the screen for
 * category 1 and waits until the first trick's row is bound; text finds a row's content TextView
 * by how its text begins. The first test signs in as a plain user: a free trick expands and is
 * logged as read, and a paid one raises the VIP prompt, which leads to VerbalTrickActivity with
 * Tag 3 and logs nothing. The second test signs in as a VIP: there is no prompt, and paging stops
 * after one more trick. Each test signs in before the list is opened.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: the 3-line collapse needs real text measurement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerbalTrickListActivityTest extends AppTest {

    /** Opens the list with the intent VarbalTickFragment builds for the sub-category 开场 (cat_id 1). */
    private static VerbalTrickListActivity openCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerbalTrickListActivity.class)
                .putExtra("isSearch", false).putExtra("cat_id", "1").putExtra("cat_name", "开场").putExtra("keywords", "");
        // setup() runs create, start and resume, so the list request goes out here and its rows
        // arrive later, hence the wait.
        final VerbalTrickListActivity activity = Robolectric.buildActivity(VerbalTrickListActivity.class, intent).setup().get();
        waitFor("the tricks", () -> text(activity, "您好，我是某某公司的小王") != null);
        return activity;
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, so a trick that is scrolled
     * away or not yet laid out gives null; callers treat that null as "not loaded yet" inside
     * waitFor.
     */
    private static TextView text(VerbalTrickListActivity activity, String start) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_mainList_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.item_verbalTrick_list_contentText);
            // Rows without the content TextView are skipped, and matching by prefix avoids
            // comparing the whole, possibly long, trick text.
            if (t != null && t.getText().toString().startsWith(start)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void freeItemExpandsAndLogsReadLockedItemAsksVip() throws Exception {
        signIn();
        final VerbalTrickListActivity activity = openCategory();
        assertEquals("开场", text(activity, R.id.ui_verbalTrickHead_keywordsText));
        TextView free = text(activity, "您好，我是某某公司的小王");
        free.performClick();
        waitFor("the read log", () -> StubServer.has("read_verbal", "11", "1"));
        // A max line count of Integer.MAX_VALUE means the click lifted the 3-line collapse.
        assertEquals(Integer.MAX_VALUE, free.getMaxLines());

        text(activity, "您好，看到贵公司最近在扩招").performClick(); // id 4, not free
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_verbalTrck_list_popupWindow).getVisibility());
        activity.findViewById(R.id.ui_verbalTrck_list_dialogBtn).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbalTrickActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra("Tag", 0));
        assertFalse(StubServer.has("read_verbal", "11", "4"));
    }

    @Test
    public void vipSeesPaidItemsAndPagingEnds() throws Exception {
        signInVip();
        final VerbalTrickListActivity activity = openCategory();
        text(activity, "您好，看到贵公司最近在扩招").performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ui_verbalTrck_list_popupWindow).getVisibility());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_mainList_recyclerView);
        // The large offset reaches the bottom of the first ten rows, which starts loading the next
        // page.
        list.scrollBy(0, 100000); // to the end of the first 10 tricks
        waitFor("the last page", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, 100000);
        // The second scroll brings the appended row among the attached children, since text looks
        // nowhere else.
        waitFor("the 11th trick", () -> text(activity, "您好，今天打电话是想邀请您") != null);
    }
}
