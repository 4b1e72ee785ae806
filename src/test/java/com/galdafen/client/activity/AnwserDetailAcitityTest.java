/*
 * Opens the answer page for answer 1 without signing in and checks the answer text, its question
 * title, the author name and a seeded comment, each as loaded from the server.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;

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

/**
 * The answer page (opened with the answer id) shows the answer, its question and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class AnwserDetailAcitityTest extends AppTest {

    @Test
    public void answerShowsWithItsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnwserDetailAcitity.class).putExtra("id", "1");
        final AnwserDetailAcitity activity = Robolectric.buildActivity(AnwserDetailAcitity.class, intent).setup().get();
        final TextView content = (TextView) activity.findViewById(R.id.ui_anwserDetail_contentText);
        final View comments = activity.findViewById(R.id.ui_anwserDetail_listview);
        waitFor("the answer", () -> "先问清楚考虑的是价格、效果还是决策人，再针对性跟进。".equals(content.getText().toString()));
        // The title and author are asserted without waiting, which relies on them being filled by
        // the time the answer text appears.
        assertEquals("客户总说考虑一下怎么办？", text(activity, R.id.ui_anwserDetail_titleText));
        assertEquals("王老师", text(activity, R.id.ui_anwserDetail_nickNameText));
        // Comments are waited on separately because they may load after the answer.
        waitFor("the comments", () -> texts(comments).contains("试了一下，确实有用"));
    }
}
