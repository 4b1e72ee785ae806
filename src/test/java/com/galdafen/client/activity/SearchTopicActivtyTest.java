/*
 * Covers the question search screen. For a signed-in user, the category tags load from the server
 * and choosing one lists that category's questions, whose rows open the question page. A second
 * keyword search must replace the rows of the first even when the list is scrolled during the
 * load. Without a session the screen sends the user to login. The second test first adds a
 * question through the stub server so that 复盘 has a match.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivtyTest extends AppTest {

    @Test
    public void categoryListsQuestionsThatOpen() throws Exception {
        signIn();
        final SearchTopicActivty activity = Robolectric.buildActivity(SearchTopicActivty.class).setup().get();
        final ViewGroup tags = (ViewGroup) activity.findViewById(R.id.ui_searchTopic_flowlayout);
        // Exactly four categories must arrive before a tag is clicked.
        waitFor("the topic categories", () -> tags.getChildCount() == 4);
        clickable(tags, "销售").performClick();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the 销售 questions", () -> withText(list, "电话销售怎么过前台？") != null);
        assertEquals(3 + 1, ((RecyclerView) list).getAdapter().getItemCount()); // 三个销售问题与页脚

        clickable(list, "电话销售怎么过前台？").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailAlterActivity.class.getName(), next.getComponent().getClassName());
        // The question id is passed as the string extra "id".
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void listScrolledWhileASecondSearchLoadsShowsItsRows() throws Exception {
        signIn();
        // Posted as user 11 into category 1; the title is URL-encoded as UTF-8 because it goes
        // into a query string.
        server("m=Topic&a=addIssue&uid=11&access_token=tk11-test&topic_cate_id=1&title=" + URLEncoder.encode("拜访后怎么复盘？", "UTF-8"));
        final SearchTopicActivty activity = Robolectric.buildActivity(SearchTopicActivty.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_mainList_recyclerView);
        EditText keywords = (EditText) activity.findViewById(R.id.ui_searchTopic_keywordsEdit);
        keywords.setText("客户");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first search must finish, so its rows are on screen when the second search starts.
        waitFor("the 客户 questions", () -> withText(list, "客户总说考虑一下怎么办？") != null);

        keywords.setText("复盘");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        new Handler(Looper.getMainLooper()).post(() -> { // right after the refresh starts, before its answer
            // Scrolling down and back by the same 50 px leaves the position unchanged; only the
            // act of scrolling during the load is exercised.
            list.scrollBy(0, 50);
            list.scrollBy(0, -50);
        });
        waitFor("the 复盘 question", () -> withText(list, "拜访后怎么复盘？") != null);
        // The first search's row must be gone, not left beside the new result.
        assertTrue(withText(list, "客户总说考虑一下怎么办？") == null);
    }

    @Test
    public void categoriesNeedLogin() {
        SearchTopicActivty activity = Robolectric.buildActivity(SearchTopicActivty.class).setup().get();
        // Without signIn the toast is already shown by the end of setup, with no wait.
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        // The login screen is the first activity started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
