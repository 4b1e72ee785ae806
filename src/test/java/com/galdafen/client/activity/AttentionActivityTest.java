/*
 * Opens the page of what userid 11 follows and checks its three fragment tabs in turn. The tabs
 * show followed users with their counts line, followed questions with an answer count, and
 * followed topics. The topics tab is only checked after its 话题 tab has been tapped. Each tab's
 * content is reached through tab(), which finds the attached fragment by class and takes its root
 * view.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.fragment.AttionQuetionListFragment;
import com.galdafen.client.fragment.AttionTopicListFragment;
import com.galdafen.client.fragment.AttionUserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a user follows (from a page's 关注 count, with userid): users, questions and topics in three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest extends AppTest {

    @Test
    public void followedUsersQuestionsTopics() throws Exception {
        // A signed-in session is set up first. The userid extra then names whose follows are
        // listed.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class).putExtra("userid", "11");
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class, intent).setup().get();
        final View users = tab(activity, AttionUserListFragment.class);
        waitFor("the followed users", () -> texts(users).contains("王老师"));
        assertTrue(texts(users).contains("1 关注 2 回答"));
        final View questions = tab(activity, AttionQuetionListFragment.class);
        waitFor("the followed questions", () -> texts(questions).contains("客户总说考虑一下怎么办？"));
        assertTrue(texts(questions).contains("2 回答"));

        // The tab is tapped and the main looper drained before the topics fragment is looked up.
        // That way the tab switch, and anything it posts, has run before tab() searches the
        // fragment manager.
        clickable(activity.findViewById(R.id.ui_questionsAnswer_tabs), "话题").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View topics = tab(activity, AttionTopicListFragment.class);
        waitFor("the followed topics", () -> texts(topics).contains("销售"));
        assertTrue(texts(topics).contains("3"));
    }

    /**
     * Returns the root view of the first attached support fragment of the given class, or null if
     * none is attached. It must therefore be called once that tab's fragment exists.
     */
    private static View tab(AttentionActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
