/*
 * Opens the answer list for userid 12 and checks it against the server's data. One of that user's
 * answers must appear, and another answer must not, so the list shows only the passed user's
 * answers.
 */
package com.galdafen.client.activity;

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

/**
 * "他的回答" (opened from a user page with its userid) lists that user's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AnwserListActivityTest extends AppTest {

    @Test
    public void listsTheUsersAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnwserListActivity.class).putExtra("userid", "12");
        final AnwserListActivity activity = Robolectric.buildActivity(AnwserListActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // The wait is keyed on one answer because the list is empty until the server replies. The
        // later checks read the rows only after that.
        waitFor("the answers", () -> texts(list).contains("先问清楚考虑的是价格、效果还是决策人，再针对性跟进。"));
        assertTrue(texts(list).contains("直接说找哪个部门谈什么事，语气自信。"));
        // This text must be absent. It is checked after the wait, so an empty list cannot pass it.
        assertTrue(!texts(list).contains("结论先行，准备好数据，控制在五分钟内。"));
    }
}
