/*
 * Drives the answer form for question 4 as user 12: fills the content box, submits, checks through
 * the server's answer list that the text was stored with the expected author name, then waits for
 * the data.broadcast.AnwserAction broadcast.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Posting an answer to a question stores it on the server and tells the question page to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class AnwserActivityTest extends AppTest {

    @Test
    public void postingAnAnswerStoresIt() throws Exception {
        // Signs in as uid 12 with its own token instead of calling signIn, which would sign in as
        // uid 11.
        SharedPreferencesUrls.getInstance().putString("uid", "12");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk12-wang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnwserActivity.class).putExtra("issue_id", "4");
        AnwserActivity activity = Robolectric.buildActivity(AnwserActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.ui_anwser_contentEdit)).setText("先停顿两秒，再看提纲接着讲。");
        activity.findViewById(R.id.ui_anwser_submitBtn).performClick();
        waitFor("the answer on the server", () -> answersOf4().contains("先停顿两秒，再看提纲接着讲。"));
        assertTrue(answersOf4().contains("王老师"));
        // Only the action is checked, and any broadcast sent since the test began counts.
        waitFor("the AnwserAction broadcast", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "data.broadcast.AnwserAction".equals(i.getAction())));
    }

    /**
     * Reads only the first page of ten answers for question 4.
     */
    private static String answersOf4() throws Exception {
        return server("m=Topic&a=getSolutionList&issue_id=4&page=1&pagesize=10");
    }
}
