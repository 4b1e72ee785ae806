/*
 * Drives the question-posting screen. Each test stores a session and resets the static
 * PublicWay.TopicAction to false, waits for the topic tags to load, fills the form, picks the
 * second tag and submits. It then treats TopicAction turning true as the sign that the post
 * finished. The first test reads the new question back from the stub server's issue feed. The
 * second presses the anonymity button and checks the row in MainActivity's feed. Because the flag
 * is static and shared between tests, a true value left from an earlier test would satisfy the
 * wait before the post is made.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.util.PublicWay;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Asking a question (title, text, topic) stores it: it then leads the server's question feed; asked anonymously,
 * the 答疑 feed shows its asker as 匿名用户.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAlterActivityTest extends AppTest {

    @Test
    public void askingAQuestionStoresIt() throws Exception {
        // Stored by hand before the activity is built, so the question is posted as user 11, whom
        // the feed reports under the nickname 测试用户.
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        PublicWay.TopicAction = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizAlterActivity.class);
        final QuizAlterActivity activity = Robolectric.buildActivity(QuizAlterActivity.class, intent).setup().get();
        final TagFlowLayout topics = (TagFlowLayout) activity.findViewById(R.id.ui_quiz_alter_flowlayout);
        // The tags are filled from the server; clicking before they arrive would find no child at
        // index 1.
        waitFor("the topics", () -> topics.getChildCount() > 0);

        ((EditText) activity.findViewById(R.id.ui_quiz_alter_titleEdit)).setText("怎样做好第一次客户拜访？");
        ((EditText) activity.findViewById(R.id.ui_quiz_alter_contentEdit)).setText("明天第一次见客户");
        topics.getChildAt(1).performClick(); // 职场
        activity.findViewById(R.id.ui_quiz_alter_submitBtn).performClick();
        waitFor("the question to be posted", () -> PublicWay.TopicAction);

        // Element 0 of the first page of ten must be the new question, so it has to be the newest
        // entry in the feed.
        JSONObject first = serverJson("m=Topic&a=issueIndexList&page=1&pagesize=10").getJSONArray("data").getJSONObject(0);
        assertEquals("怎样做好第一次客户拜访？", first.getString("title"));
        assertEquals("明天第一次见客户", first.getString("topic_content"));
        assertEquals("职场", first.getString("topic_name"));
        // The real nickname is expected because this test does not press the anonymity button.
        assertEquals("测试用户", first.getString("nickname"));
    }

    @Test
    public void anonymousQuestionShowsAnonymousInFeed() throws Exception {
        // The session here comes from signIn rather than being stored by hand as in the first
        // test.
        signIn();
        PublicWay.TopicAction = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizAlterActivity.class);
        final QuizAlterActivity activity = Robolectric.buildActivity(QuizAlterActivity.class, intent).setup().get();
        final TagFlowLayout topics = (TagFlowLayout) activity.findViewById(R.id.ui_quiz_alter_flowlayout);
        waitFor("the topics", () -> topics.getChildCount() > 0);
        ((EditText) activity.findViewById(R.id.ui_quiz_alter_titleEdit)).setText("怎样做好第一次客户拜访？");
        topics.getChildAt(1).performClick();
        activity.findViewById(R.id.ui_quiz_alter_anonymityButton).performClick(); // 匿名
        activity.findViewById(R.id.ui_quiz_alter_submitBtn).performClick();
        waitFor("the question to be posted", () -> PublicWay.TopicAction);

        // Extra Tag 3 makes the main screen open on the feed that lists questions, which is where
        // the anonymous asker is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3)).setup().get();
        final View list = main.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the question feed", () -> texts(list).contains("怎样做好第一次客户拜访？"));
        // rowWith narrows the check to the row holding this title, so 匿名用户 must belong to this
        // question and not to a neighbouring row.
        assertTrue(texts(rowWith(list, "怎样做好第一次客户拜访？")).contains("匿名用户"));
    }
}
