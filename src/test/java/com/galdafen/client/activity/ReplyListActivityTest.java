/*
 * Covers the replies screen reached from the message tab. openFromMessageTab builds MainActivity
 * on Tag 2, taps the given row, checks that the started intent targets the expected class, and
 * builds that class from the same intent so any extras reach it. The first test expects reply rows
 * with nicknames, reply text and source titles, and taps rows to open a question or an article by
 * id. The second stores a stale token and expects the screen to clear uid and token and toast that
 * the login expired.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReplyListActivityTest extends AppTest {

    /** Taps a row of the 消息 tab (MainActivity Tag 2) and builds the screen it starts. */
    static <T extends Activity> T openFromMessageTab(int rowId, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tag", 2)).setup().get();
        // Runs pending main-thread work so the tab's views are in place before the row is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void repliesShownAndOpenTheirSource() throws Exception {
        signIn();
        ReplyListActivity activity = openFromMessageTab(R.id.frag_message_replyLayout, ReplyListActivity.class);
        final View decor = activity.getWindow().getDecorView();
        waitFor("the replies", () -> texts(decor).contains("回答了你的问题"));
        assertTrue(texts(decor).containsAll(Arrays.asList("回复我的", "王老师", "微信上先发语音再跟文字", "三分钟学会电话开场白",
                "第二个方法怎么用在微信上？", "李老师", "结论先行，准备好数据，控制在五分钟内。", "第一次向老板汇报要注意什么？")));
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());

        rowWith(decor, "回答了你的问题").performClick(); // type 2: the question
        // getNextStartedActivity removes the intent it returns, so the call after the second tap
        // sees only the article intent.
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailAlterActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("2", question.getStringExtra("id"));

        rowWith(decor, "三分钟学会电话开场白").performClick(); // type 5: the content commented on
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2001", article.getStringExtra("aid"));
    }

    @Test
    public void expiredSessionIsCleared() throws Exception {
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        // tk-old is a token the stub server refuses, as the expected toast shows.
        SharedPreferencesUrls.getInstance().putString("access_token", "tk-old");
        // Built directly, with no message tab and no extras, since only the handling of the
        // refused session is checked.
        Robolectric.buildActivity(ReplyListActivity.class).setup();
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The default "x" would come back for a missing key, so the expected "" means uid is kept
        // as an empty value rather than removed.
        assertEquals("", SharedPreferencesUrls.getInstance().getString("uid", "x"));
        assertEquals("", SharedPreferencesUrls.getInstance().getString("access_token", "x"));
    }
}
