/*
 * Covers the detail of one talk-script item, opened as a chat item with a c_id. The open helper
 * stores the user, starts the activity and waits until the body text has loaded. Item 1 is free:
 * its full text shows, the limit layout stays hidden, and the tutor's hot courses appear. Item 2
 * is paid: a non-VIP sees a cut-off body ending in …… with the limit layout shown, while a VIP
 * sees the whole body.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.model.CoursesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrickDetailActivityTest extends AppTest {

    /**
     * Stores uid and token before starting the activity, so the detail request is made as that
     * user; isChat is always true here.
     */
    private static TrickDetailActivity open(String uid, String token, String cId) throws Exception {
        SharedPreferencesUrls.getInstance().putString("uid", uid);
        SharedPreferencesUrls.getInstance().putString("access_token", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrickDetailActivity.class);
        intent.putExtra("c_id", cId);
        intent.putExtra("isChat", true);
        final TrickDetailActivity activity = Robolectric.buildActivity(TrickDetailActivity.class, intent).setup().get();
        // Waiting for a non-empty body means every test starts after the detail has arrived.
        waitFor("the detail", () -> content(activity).length() > 0);
        return activity;
    }

    private static String content(TrickDetailActivity activity) {
        return text(activity, R.id.ui_trickDetail_contentText);
    }

    @Test
    public void freeItemShowsItsTextAndHotCourses() throws Exception {
        final TrickDetailActivity activity = open("11", "tk11-test", "1");
        assertEquals("聊天实战", text(activity, R.id.ui_main_titleText));
        assertEquals("微信聊天破冰实录", text(activity, R.id.ui_trickDetail_titleText));
        assertTrue(content(activity).endsWith("您团队现在最头疼的是开发新客户还是成交？"));
        // GONE means no paywall for the free item.
        assertEquals(View.GONE, activity.findViewById(R.id.ui_trickDetail_limitLayout).getVisibility());
        // The hot-course block becomes visible after the detail, so it has its own wait.
        waitFor("the tutor's hot courses", () -> activity.findViewById(R.id.ui_trickDetail_courseLayout).getVisibility() == View.VISIBLE);
        ListView courses = (ListView) activity.findViewById(R.id.ui_trickDetail_courseListview);
        // The course list's adapter holds CoursesBean items, and the first is the tutor's top
        // course.
        assertEquals("销售入门二十讲", ((CoursesBean) courses.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void paidItemIsLimitedForNonVip() throws Exception {
        TrickDetailActivity activity = open("11", "tk11-test", "2");
        // The paid body is cut short, so the seeded phrase 平摊下来 from later in the text is missing.
        assertTrue(content(activity).endsWith("……"));
        assertFalse(content(activity).contains("平摊下来"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_trickDetail_limitLayout).getVisibility());
    }

    @Test
    public void paidItemIsWholeForVip() throws Exception {
        // signInVip marks user 11 as VIP; open then stores the same uid and token again.
        signInVip();
        TrickDetailActivity activity = open("11", "tk11-test", "2");
        assertTrue(content(activity).contains("平摊下来"));
        assertEquals(View.GONE, activity.findViewById(R.id.ui_trickDetail_limitLayout).getVisibility());
    }
}
