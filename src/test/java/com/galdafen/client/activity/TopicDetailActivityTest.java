/*
 * Opens question 1's answer list, which pages in more answers when the list is scrolled to its
 * end. The first test makes one load-more fail by stopping the stub server. It then restarts the
 * server, re-adds the extra answers and scrolls again, checking that the next page still arrives.
 * The second test runs the activity through pause, stop and destroy and checks that no receiver is
 * left for the new-answer broadcast.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The question page with its answers list (opened with the question's id), paged by load-more. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest extends AppTest {

    @Test
    public void loadMoreFailedOnceStillShowsNextPage() throws Exception {
        signIn();
        // The ten extra answers give question 1 more than one page, so a load-more request exists
        // to fail.
        addAnswers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("id", "1");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 12); // 头部 + 10 个回答 + 底部

        // The server is down before the scroll, so the load-more request made at the list's end
        // fails with 数据请求异常.
        StubServer.stop();
        list.scrollBy(0, 100000);
        waitFor("the failed load", () -> "数据请求异常".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.ensureStarted(); // 重启的服务从种子数据开始
        // The restart loses the earlier additions, and without them the retried load-more would
        // have no second page to fetch.
        addAnswers();
        // The list scrolls up 300 pixels before going back down, so the end is reached again and a
        // new load-more starts.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        // The last scroll brings the appended rows into view, because the text check only reads
        // rows that are laid out.
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("补充回答10"));
    }

    @Test
    public void closedPageStopsListeningForNewAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("id", "1");
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        controller.pause().stop().destroy();
        // An empty list means the activity unregistered its receiver for
        // data.broadcast.AnwserAction while being destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("data.broadcast.AnwserAction")).isEmpty());
    }

    /** 问题 1 共 12 个回答: 第 2 页是最后加的两个. */
    private static void addAnswers() throws Exception {
        // Each call posts one answer to question 1 as user 11, named 补充回答1 up to 补充回答10.
        for (int i = 1; i <= 10; i++) {
            server("m=Topic&a=addSolution&issue_id=1&uid=11&access_token=tk11-test&content=" + URLEncoder.encode("补充回答" + i, "UTF-8"));
        }
    }
}
