/*
 * Drives the 话题 tab of MainActivity against the stub server: the question feed and its paging,
 * following a question, liking and unliking on the question page, and the notice in the feed's
 * header. The three feed tests sign in, open MainActivity on Tag 3, and wait for the first
 * question before acting, because the feed loads asynchronously. Results are checked both on
 * screen and on the server, through serverJson queries or StubServer.has. The end of paging is
 * read from the latest toast.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.TopicDetailAlterActivity;
import com.galdafen.client.util.PublicWay;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The 话题 tab (MainActivity Tag 3): the question feed below its header, following a question from its card, and a
 * question liked on its page shows liked when reopened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicListFragmentTest extends AppTest {

    @Test
    public void feedShowsQuestionsAndFollowsOne() throws Exception {
        signIn();
        // Tag 3 opens MainActivity directly on the 话题 tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3)).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // The lambda re-reads texts(list) each time it is called, so it can see rows added after
        // the feed request returns.
        waitFor("the question feed", () -> texts(list).contains("第一次向老板汇报要注意什么？"));
        assertTrue(texts(list).contains("客户总说考虑一下怎么办？"));
        // 话题分类 belongs to the header above the questions, which lives in the same RecyclerView.
        assertTrue(texts(list).contains("话题分类"));

        // The follow button is looked up inside the card that holds this question's title, so the
        // click hits the right row.
        final TextView follow = (TextView) clickable(list, "第一次向老板汇报要注意什么？")
                .findViewById(R.id.item_topicList_style1_attentionText);
        assertEquals("关注问题", follow.getText().toString());
        follow.performClick();
        waitFor("the follow", () -> "恭喜您,关注问题成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow is also checked on the server: the same user's list must show
        // issue_follow_status 1 on its second entry.
        assertEquals("1", serverJson("m=Topic&a=issueIndexList&uid=11&access_token=tk11-test").getJSONArray("data")
                .getJSONObject(1).getString("issue_follow_status"));

        // 第一页满 10 条; 滑到底加载第 2 页 (最后 1 条) 后不再加载
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        // The first scroll only triggered page 2, whose row was added below; a second scroll
        // brings that last row into view.
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("怎样克服打电话恐惧？"));
    }

    @Test
    public void likedQuestionShowsLikedWhenReopened() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3)).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the question feed", () -> texts(list).contains("第一次向老板汇报要注意什么？"));
        clickable(list, "第一次向老板汇报要注意什么？").performClick();
        // The intent is read from the application's shadow and kept, so the same question can be
        // opened a second time below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicDetailAlterActivity question = Robolectric.buildActivity(TopicDetailAlterActivity.class, open).setup().get();
        waitFor("the question", () -> texts(question.findViewById(R.id.ui_issuse_detail_headLayout)).contains("第一次向老板汇报要注意什么？"));
        question.findViewById(R.id.ui_issuse_detail_zanLayout).performClick();
        // The like counts once the server holds a zan_issue record with the values 11 and 2, where
        // 11 matches the signed-in uid used in the server queries.
        waitFor("the like", () -> StubServer.has("zan_issue", "11", "2"));

        // 重新打开: 显示已赞, 再点一次取消
        TopicDetailAlterActivity again = Robolectric.buildActivity(TopicDetailAlterActivity.class, open).setup().get();
        // A new activity built from the same intent loads the question afresh, so a liked icon
        // here can only come from the stored like.
        final ImageView zan = (ImageView) again.findViewById(R.id.ui_recommend_detail_zantBtn);
        // getCreatedFromResId gives the drawable resource the icon was set from, so the check
        // compares resources rather than bitmaps.
        waitFor("the liked icon", () -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.drawable.zan_selected);
        again.findViewById(R.id.ui_issuse_detail_zanLayout).performClick();
        waitFor("the unlike", () -> !StubServer.has("zan_issue", "11", "2"));
        waitFor("the unliked icon", () -> shadowOf(zan.getDrawable()).getCreatedFromResId() == R.drawable.like_num);
    }

    @Test
    public void headerShowsTheNoticeFetchedAtStart() throws Exception {
        PublicWay.noticeTitle = null; // static, may be left by an earlier test
        // No Tag extra is passed; the wait below only needs PublicWay.noticeTitle to be set after
        // start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor("the notice", () -> PublicWay.noticeTitle != null);
        activity.findViewById(R.id.ui_main_tab_topic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View topicTab = null;
        // Scans the support fragment manager for the TopicListFragment; if none is added, topicTab
        // stays null.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicListFragment) {
                topicTab = fragment.getView();
            }
        }
        // The lambda below may only capture effectively final locals, and topicTab is assigned
        // inside the loop, so it is copied here.
        final View list = topicTab;
        waitFor("the header", () -> texts(list).contains("名师答疑开放"));
        assertTrue(texts(list).contains("每周一至周五，导师在线解答你的问题。"));
    }

    @Test
    public void loadMoreFailedOnceStillShowsNextPage() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3)).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the question feed", () -> texts(list).contains("第一次向老板汇报要注意什么？"));

        // 第 2 页请求时网络断开, 恢复后再上拉: 仍是第 2 页
        StubServer.stop();
        // With the server stopped, the page-2 request fails and the app shows its request-error
        // toast.
        list.scrollBy(0, 100000);
        waitFor("the failed load", () -> "数据请求异常".equals(ShadowToast.getTextOfLatestToast()));
        // The server is running again before the retry.
        StubServer.ensureStarted();
        // The list already sits at the bottom, so it is scrolled up a little first; scrolling down
        // alone would not move it or trigger load-more again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("怎样克服打电话恐惧？"));
    }
}
