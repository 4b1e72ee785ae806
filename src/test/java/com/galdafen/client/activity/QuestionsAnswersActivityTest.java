/*
 * Tests the three question tabs of the Q&A screen against the stub server. It first raises
 * question 5's view count, then builds the activity and finds each tab's list by scanning the
 * fragment manager. It then checks the order and membership of question titles in each list. The
 * 待回答 list is looked up only after its tab is clicked and the main looper idles. Tapping one of
 * its rows must start TopicDetailAlterActivity carrying that question's id.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.fragment.QuAnwseringFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 问答 (from the topic tab's header): 热门 and 最新 list the questions, 待回答 only the unanswered ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QuestionsAnswersActivityTest extends AppTest {

    @Test
    public void threeTabsOfQuestions() throws Exception {
        for (int i = 0; i < 30; i++) { // 问题 5 被多看 30 次 (36 -> 66), 热门里排到问题 2 (60) 之前
            server("m=Topic&a=getIssueDetail&id=5");
        }
        QuestionsAnswersActivity activity = Robolectric.buildActivity(QuestionsAnswersActivity.class).setup().get();
        final View hot = tab(activity, 0), latest = tab(activity, 1);
        waitFor("the hot questions", () -> texts(hot).contains("客户总说考虑一下怎么办？"));
        waitFor("the newest questions", () -> texts(latest).contains("第一次向老板汇报要注意什么？"));
        // 电话销售怎么过前台？ comes above 第一次向老板汇报要注意什么？ in the hot list, but the newest list reverses
        // them, so the two tabs must be sorted by different keys.
        assertTrue(before(hot, "电话销售怎么过前台？", "第一次向老板汇报要注意什么？"));
        assertTrue(before(latest, "第一次向老板汇报要注意什么？", "电话销售怎么过前台？"));

        clickable(activity.findViewById(R.id.ui_questionsAnswer_tabs), "待回答").performClick();
        // Idling runs the main-thread work posted by the tab click, so the clicked tab's fragment
        // has its view before tab(activity, 2) searches for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View waiting = tab(activity, 2);
        waitFor("the unanswered questions", () -> texts(waiting).contains("演讲忘词怎么补救？"));
        // 客户总说考虑一下怎么办？ is in the hot list but must be missing here, which shows the third tab
        // filters rather than reorders.
        assertFalse(texts(waiting).contains("客户总说考虑一下怎么办？"));

        clickable(waiting, "演讲忘词怎么补救？").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailAlterActivity.class.getName(), next.getComponent().getClassName());
        // The question id travels as the string extra "id", so the expected value is "4", not the
        // number 4.
        assertEquals("4", next.getStringExtra("id"));
    }

    /**
     * True only when first is present and second is absent or later: indices 2 and 5 give true, 2
     * and -1 give true, and -1 for first gives false whatever second is.
     */
    private static boolean before(View list, String first, String second) {
        int a = texts(list).indexOf(first), b = texts(list).indexOf(second);
        return a >= 0 && (b < 0 || a < b);
    }

    /** The tab's list: 0 热门, 1 最新 (by their orderby argument), 2 待回答. */
    private static View tab(QuestionsAnswersActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            boolean waiting = f instanceof QuAnwseringFragment;
            // Index 2 selects the QuAnwseringFragment; any other index selects a different
            // fragment whose "orderby" argument equals index + 1, so 0 needs orderby 1 and 1 needs
            // orderby 2.
            if (index == 2 ? waiting : !waiting && f.getArguments().getInt("orderby") == index + 1) {
                return f.getView();
            }
        }
        // Reached when no fragment matches, for example when the third tab has not been opened
        // yet.
        return null;
    }
}
