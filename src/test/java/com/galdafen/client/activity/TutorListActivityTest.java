/*
 * Covers inviting a tutor to answer a question. The question page's 邀请回答 starts TutorListActivity
 * for a result. That activity is built from the same intent, and tapping 李老师 ends it with result
 * code 1 and masteruid 13. That result is delivered back to the question page, which sends the
 * invitation; the server's invites row must link tutor 13 to question 2.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** The question page's 邀请回答 opens @导师; the tutor picked there is handed back and invited. */
@RunWith(RobolectricTestRunner.class)
public class TutorListActivityTest extends AppTest {

    @Test
    public void inviteTutorToAnswer() throws Exception {
        signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAlterActivity.class).putExtra("id", "2");
        TopicDetailAlterActivity question = Robolectric.buildActivity(TopicDetailAlterActivity.class, open).setup().get();
        final TextView title = (TextView) question.findViewById(R.id.ui_issuse_detail_titleText);
        waitFor("the question", () -> "第一次向老板汇报要注意什么？".equals(title.getText().toString()));
        question.findViewById(R.id.ui_issuse_detail_inviteAnswerLayout).performClick();
        // The request is captured as it was started, so its intent can both build the picker and
        // route the result back.
        Intent pick = shadowOf(question).getNextStartedActivityForResult().intent;
        assertEquals(TutorListActivity.class.getName(), pick.getComponent().getClassName());

        TutorListActivity tutors = Robolectric.buildActivity(TutorListActivity.class, pick).setup().get();
        final View list = tutors.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the tutors", () -> texts(list).contains("李老师"));
        assertTrue(texts(list).contains("王老师"));
        clickable(list, "李老师").performClick();
        // The row tap returns result code 1 with no wait, so the result is set without a server
        // call.
        assertEquals(1, shadowOf(tutors).getResultCode());
        assertEquals("13", shadowOf(tutors).getResultIntent().getStringExtra("masteruid"));

        // receiveResult matches the result to the earlier request through the same intent and
        // delivers it to the question page.
        shadowOf(question).receiveResult(pick, 1, shadowOf(tutors).getResultIntent());
        waitFor("the invitation", () -> "恭喜您,您已成功向李老师发送邀请".equals(ShadowToast.getTextOfLatestToast()));
        // StubServer.row finds the invites row for tutor 13, and its issue_id must be the question
        // opened, 2.
        assertEquals("2", StubServer.row("invites", "masteruid", "13").getString("issue_id"));
    }
}
