/*
 * Covers the tutor list (导师专栏) for a signed-in user. The list fills with the tutors and their
 * follower counts. A keyword typed in the search box narrows it to matching nicknames. Tapping the
 * follow image on a row records the follow on the server. Tapping the row itself opens that
 * tutor's page.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 导师专栏 (from the topic tab's header): the tutors, a nickname search, following one and opening their page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest extends AppTest {

    @Test
    public void searchFollowAndOpenTutor() throws Exception {
        signIn();
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // The rows arrive after the activity is built, so the test waits for a known tutor before
        // asserting on any row text.
        waitFor("the tutors", () -> texts(list).contains("王老师"));
        assertTrue(texts(list).contains("3 关注"));
        assertTrue(texts(list).contains("李老师"));

        EditText keywords = (EditText) activity.findViewById(R.id.ui_tutorList_keywordsEdit);
        keywords.setText("李");
        // The search is started by sending the editor the search IME action, as the keyboard key
        // would, not by clicking a button.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both halves are needed: the result must drop 王老师 and keep 李老师, so a list that never
        // refreshed cannot pass.
        waitFor("the search", () -> !texts(list).contains("王老师") && texts(list).contains("李老师"));

        clickable(list, "李老师").findViewById(R.id.item_topic_attentionImage).performClick();
        waitFor("the follow", () -> "恭喜您，关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's tutor list, fetched as user 11 with the same nickname filter, must now
        // report follow_status 1 for its first entry.
        assertEquals("1", serverJson("m=Index&a=gerMasterList&uid=11&access_token=tk11-test&nickname=%E6%9D%8E")
                .getJSONArray("data").getJSONObject(0).getString("follow_status"));

        // The row click must carry 李老师's id, 13, as the userid extra of the tutor page it starts.
        clickable(list, "李老师").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorDetailAlterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("userid"));
    }
}
