/*
 * Reaches the watch-history screen as a user does: it clicks the watch-record row on main's tab 4
 * and builds the activity from the intent main started. Once the server's history arrives, it
 * checks the course and lesson rows, the title, the end-of-list toast and a line view with an
 * explicit width. It then checks that a course row opens the course page with its aid.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 观看历史, opened from the 我的 tab's watch-record row: the watched courses, each opening its course page. */
@RunWith(RobolectricTestRunner.class)
public class MineCourseHistoryActivityTest extends AppTest {

    @Test
    public void reviewWatchedCourses() throws Exception {
        signIn();
        // Tag 4 opens main on the tab that holds the watch-record row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 4)).setup().get();
        main.findViewById(R.id.frag_person_watchRecordLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from main's own started intent gives the history screen whatever extras main
        // put on it.
        MineCourseHistoryActivity activity = Robolectric.buildActivity(MineCourseHistoryActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the history", () -> texts(list).contains("销售入门二十讲"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("第2讲 客户画像"));
        assertEquals("观看历史", text(activity, R.id.ui_main_titleText));
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        // A width above zero means an explicit pixel width was set, since MATCH_PARENT and
        // WRAP_CONTENT are negative constants.
        assertTrue(list.findViewById(R.id.item_course_history_contentView_lineview).getLayoutParams().width > 0);

        clickable(list, "销售入门二十讲").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course page is keyed by aid, passed as the string "51" and not as an int.
        assertEquals("51", next.getStringExtra("aid"));
    }
}
