/*
 * Signs in as uid 12 by writing uid and access_token straight into the shared preferences, then
 * opens the new-followers list with no extras. The followers from the server must appear with the
 * 关注了你 (followed you) label, and 李老师 must not appear.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * New follows (messages) lists the users who follow the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentListActivityTest extends AppTest {

    @Test
    public void listsTheFollowersOfTheSignedInUser() throws Exception {
        // No userid extra is passed, so the screen can only learn the user from these saved
        // values. They are written before the activity is built, which is the first point at which
        // it can read them.
        SharedPreferencesUrls.getInstance().putString("uid", "12");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk12-wang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentListActivity.class);
        final AttentListActivity activity = Robolectric.buildActivity(AttentListActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // The first follower name gates the other checks, because the rows only exist once the
        // server has answered.
        waitFor("the followers", () -> texts(list).contains("测试用户"));
        assertTrue(texts(list).contains("小红"));
        assertTrue(texts(list).contains("小明"));
        assertTrue(texts(list).contains("关注了你"));
        assertTrue(!texts(list).contains("李老师"));
    }
}
