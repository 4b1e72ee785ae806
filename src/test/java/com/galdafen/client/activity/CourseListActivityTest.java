/*
 * Drives the course list for category 1 with two tests. The first waits for the category's
 * courses, checks that 职场演讲力 is absent and that the all-loaded toast was shown, then confirms that
 * tapping a course opens the video page with its aid. The second stores an expired token first,
 * then checks that the answer to the list request clears the saved uid and token and sends the
 * user to LoginActivity.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A category's course list (opened by the course centre's 查看更多 with catid and catname). */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest extends AppTest {

    /**
     * Builds the list with the same extras the course centre's 查看更多 passes. The catname extra must
     * become the screen title.
     */
    private static CourseListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("catid", "1").putExtra("catname", "销售课程");
        return Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
    }

    @Test
    public void listsCategoryCourses() throws Exception {
        CourseListActivity activity = open();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // One course title gates the rest, because the rows only exist once the server has
        // answered.
        waitFor("the courses", () -> texts(list).contains("电话销售实战营"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("销售入门二十讲") && shown.contains("成交技巧精讲") && shown.contains("88人学过"));
        assertTrue(!shown.contains("职场演讲力"));
        assertEquals("销售课程", text(activity, R.id.ui_main_titleText));
        // 已加载全部 (all loaded) must already be the latest toast after the first load. This means the
        // category's courses end within that first response.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());

        clickable(list, "电话销售实战营").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row must pass the course's aid, here "53", as a string extra.
        assertEquals("53", next.getStringExtra("aid"));
    }

    @Test
    public void expiredSessionIsClearedAndLoginOpened() throws Exception {
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        // With this token, the list request must come back refused. Waiting for any toast marks
        // the point where that answer has been handled.
        SharedPreferencesUrls.getInstance().putString("access_token", "expired");
        CourseListActivity activity = open();
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        // Both keys must read back as the empty default, and the next started activity must be
        // LoginActivity. Together these show the session was dropped and the user was sent to sign
        // in again.
        assertEquals("", SharedPreferencesUrls.getInstance().getString("uid", ""));
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
