/*
 * Opens the user's question list for userid 16. It checks that two of that user's questions and an
 * answer count appear, that a question asked by someone else is absent, and that the end-of-list
 * toast is shown.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 他的提问 (from a page's 提问 count, with userid): the questions that user asked. */
@RunWith(RobolectricTestRunner.class)
public class QuizListActivityTest extends AppTest {

    @Test
    public void questionsOfTheUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizListActivity.class).putExtra("userid", "16");
        QuizListActivity activity = Robolectric.buildActivity(QuizListActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the questions", () -> texts(list).contains("客户总说考虑一下怎么办？"));
        assertTrue(texts(list).contains("演讲忘词怎么补救？"));
        // Answer counts are rendered as the number, a space and 回答; one of the listed questions
        // has two answers.
        assertTrue(texts(list).contains("2 回答"));
        assertFalse(texts(list).contains("第一次向老板汇报要注意什么？"));
        // The last toast must be the end-of-list message, so the user's questions came back
        // without needing another page.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
    }
}
