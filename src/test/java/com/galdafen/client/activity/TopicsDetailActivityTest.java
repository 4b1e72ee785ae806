/*
 * Covers one topic's page, opened with topic_cate_id 1. It lists the topic's questions and a
 * header with its title and counts. A button in the header unfollows the topic, and a layout on
 * each question row follows that question. Each follow change is checked against the server's
 * lists for user 11. Clicking a row opens the question page with its id.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One topic (opened from 话题分类 with topic_cate_id): its header and questions; unfollow the topic, follow a question. */
@RunWith(RobolectricTestRunner.class)
public class TopicsDetailActivityTest extends AppTest {

    @Test
    public void topicQuestionsAndFollows() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailActivity.class).putExtra("topic_cate_id", "1");
        TopicsDetailActivity activity = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the questions", () -> texts(list).contains("电话销售怎么过前台？"));
        assertTrue(texts(list).contains("客户总说考虑一下怎么办？"));
        assertEquals("销售", text(activity, R.id.ui_topic_titleText));
        // The counts show the seeded 3 questions, 3 answers and 2 followers as one string.
        assertEquals("3问题 3回答 2关注", text(activity, R.id.ui_topic_attionNumText));
        final TextView topicBtn = (TextView) activity.findViewById(R.id.ui_topic_attionBtn);
        // User 11 follows topic 1 in the seed, so the button starts as 已关注.
        assertEquals("已关注", topicBtn.getText().toString());

        topicBtn.performClick();
        // The label flips to 关注话题 once the unfollow succeeds.
        waitFor("the unfollow", () -> "关注话题".equals(topicBtn.getText().toString()));
        // The topic must be gone from the server's followed-topic list for user 11.
        assertFalse(serverJson("m=TopicManage&a=topicList&userid=11").getString("data").contains("销售"));

        // The follow control for a question is the attention layout inside its row, not the row
        // itself.
        clickable(list, "电话销售怎么过前台？").findViewById(R.id.item_topic_attentionLayout).performClick();
        waitFor("the question follow", () -> "恭喜您,关注问题成功".equals(ShadowToast.getTextOfLatestToast()));
        // The question must now appear in the server's followed-question list for user 11.
        assertTrue(serverJson("m=TopicManage&a=topicIssueList&userid=11").getString("data").contains("电话销售怎么过前台？"));

        clickable(list, "电话销售怎么过前台？").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailAlterActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the question's id, 5, as the id extra.
        assertEquals("5", next.getStringExtra("id"));
    }
}
