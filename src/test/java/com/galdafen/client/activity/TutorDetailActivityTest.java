/*
 * Covers a user's page opened with userid 16. Its header shows fan, following, question and answer
 * counts. Following the user moves the fan count on the server from 0 to 1. The question count
 * opens that user's question list.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's page (opened with userid, e.g. from a fan in 他的粉丝): header counts, follow, and the count links. */
@RunWith(RobolectricTestRunner.class)
public class TutorDetailActivityTest extends AppTest {

    @Test
    public void userPageCountsAndFollow() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorDetailActivity.class).putExtra("userid", "16");
        TutorDetailActivity activity = Robolectric.buildActivity(TutorDetailActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the header", () -> texts(list).contains("小红"));
        // The header is part of the list, so its counts are read through the list view.
        assertEquals("0", text(list, R.id.item_tutorHeader_fansNumText));
        assertEquals("2", text(list, R.id.item_tutorHeader_attentionNumText));
        assertEquals("5", text(list, R.id.item_tutorHeader_questionNumText));
        assertEquals("0", text(list, R.id.item_tutorHeader_answerNumText));
        // The footer layout is visible under a header with these counts.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_main_Layout_type).getVisibility());

        list.findViewById(R.id.item_tutorHeader_attentionLayout).performClick();
        // The header label changes to 已关注 once the follow request returns.
        waitFor("the follow", () -> "已关注".equals(text(list, R.id.item_tutorHeader_attentionText)));
        // The server's fans_nums for user 16 goes from 0 to 1 after the follow.
        assertEquals("1", serverJson("m=TopicManage&a=index&userid=16").getJSONObject("data").getString("fans_nums"));

        list.findViewById(R.id.item_tutorHeader_questionNumLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizListActivity.class.getName(), next.getComponent().getClassName());
        // The question list is opened for the same user, 16.
        assertEquals("16", next.getStringExtra("userid"));
    }
}
