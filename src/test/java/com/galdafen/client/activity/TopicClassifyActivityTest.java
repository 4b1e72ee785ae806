/*
 * Covers the topic category list (话题分类) in three sessions. Signed in, the user sees every
 * category, follows one with the image on its row, and opens its questions. Signed out, the user
 * gets a login prompt and LoginActivity. A token the server rejects makes the app clear the stored
 * uid and access_token and show a re-login toast.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 话题分类 (from the topic tab's header): the categories, following one, and opening its questions. */
@RunWith(RobolectricTestRunner.class)
public class TopicClassifyActivityTest extends AppTest {

    @Test
    public void categoriesFollowAndOpen() throws Exception {
        signIn();
        TopicClassifyActivity activity = Robolectric.buildActivity(TopicClassifyActivity.class).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the categories", () -> texts(list).contains("职场沟通与发展"));
        assertTrue(texts(list).contains("销售中的各种问题"));
        // The 已加载全部 toast after the first load means the seeded categories all fit in one page.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());

        clickable(list, "职场").findViewById(R.id.item_topic_classify_attentionImageView).performClick();
        waitFor("the follow", () -> "恭喜您,关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's followed-topic list for user 11 must now name the category, so the follow
        // is checked on the server as well as by the toast.
        assertTrue(serverJson("m=TopicManage&a=topicList&userid=11").getString("data").contains("职场"));

        clickable(list, "职场").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The category row passes its id, 2, to the questions page as topic_cate_id.
        assertEquals("2", next.getStringExtra("topic_cate_id"));
    }

    @Test
    public void signedOutGoesToLogin() {
        // No signIn here, so the activity starts with no stored uid.
        TopicClassifyActivity activity = Robolectric.buildActivity(TopicClassifyActivity.class).setup().get();
        // Idling the main looper runs the work the activity posted during setup, which raises the
        // toast and starts the login screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleSessionIsCleared() throws Exception {
        signIn();
        // The uid stays 11 from signIn, but the token is replaced with one the server does not
        // know, so the list request is refused.
        SharedPreferencesUrls.getInstance().putString("access_token", "tk-stale");
        Robolectric.buildActivity(TopicClassifyActivity.class).setup();
        // The wait is on the uid being emptied; the token is checked afterwards, once the refusal
        // has been handled.
        waitFor("the refusal", () -> "".equals(SharedPreferencesUrls.getInstance().getString("uid", "")));
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
