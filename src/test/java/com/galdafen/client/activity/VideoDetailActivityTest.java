/*
 * Exercises the video detail screen against StubServer. open signs in, launches the screen with an
 * aid and waits until the episode counter ends in "/6", the sign that the category's episodes have
 * arrived. The tests switch episodes, list, post and like comments, and page comments. They also
 * like, collect and share the video, and send a signed-out user to login. addComments and
 * loadMoreFailsOnceThenShowsPage2 are shared with the tests of the two other video screens, which
 * pass in their own list and load-more call.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

/**
 * The video page (opened by a tutor feed row with the video's aid): the LeCloud stand-in plays the video and the
 * category's episodes switch it; comments are listed, posted and liked; the video is liked, collected and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest extends AppTest {

    /**
     * This helper always signs in, so signedOutIsSentToLogin builds its activity itself to stay
     * signed out.
     */
    private VideoDetailActivity open(String aid) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("aid", aid);
        final VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        final TextView count = (TextView) activity.findViewById(R.id.ui_video_detail_curVideoNumText);
        waitFor("the episodes", () -> "/6".equals(count.getText().toString()));
        return activity;
    }

    @Test
    public void watchAndSwitchEpisode() throws Exception {
        final VideoDetailActivity activity = open("2001");
        final View player = activity.findViewById(R.id.ui_video_detail_videoContainer);
        // The player container's texts include the id of the video being played, so this wait
        // proves which video the player received.
        waitFor("the player", () -> texts(player).contains("播放中: vu2001"));
        assertEquals("三分钟学会电话开场白", text(activity, R.id.ui_video_detail_titleText));
        assertEquals("1", text(activity, R.id.ui_video_detail_curVideoText));

        // Tapping an episode row in the level list switches the playing video without leaving the
        // screen.
        clickable(activity.findViewById(R.id.ui_video_detail_levelRecycler), "异议处理实战演示").performClick();
        waitFor("the second episode", () -> texts(player).contains("播放中: vu2003"));
        assertEquals("异议处理实战演示", text(activity, R.id.ui_video_detail_titleText));
        // the episode list comes in its own answer, after or before the detail's
        waitFor("the second episode's number", () -> "2".equals(text(activity, R.id.ui_video_detail_curVideoText)));
    }

    @Test
    public void commentAndLikeComment() throws Exception {
        final VideoDetailActivity activity = open("2001");
        final View list = activity.findViewById(R.id.ui_video_detail_listview);
        waitFor("the comments", () -> texts(list).contains("开场白很实用，收藏了"));
        // If the reply line, shown as "name回复name：text", is missing, the assertion message prints
        // every text of the list.
        assertTrue(texts(list).toString(), texts(list).contains("王老师回复测试用户：微信上先发语音再跟文字"));
        // The two rows are the seeded comments of video 2001; the reply counted above lives inside
        // its comment's row, not in a row of its own.
        assertEquals(2, ((android.widget.ListView) list).getAdapter().getCount());

        activity.findViewById(R.id.ui_video_detail_commentText).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_commentInput_editText)).setText("学到了，谢谢");
        input.findViewById(R.id.dialog_commentInput_sendBtn).performClick();
        waitFor("the new comment", () -> texts(list).contains("学到了，谢谢"));
        assertEquals(3, ((android.widget.ListView) list).getAdapter().getCount());

        // The like button is looked up in the parent of the view found for the comment text, which
        // is the whole comment row.
        View row = clickable(list, "开场白很实用，收藏了");
        ((android.view.ViewGroup) row.getParent()).findViewById(R.id.item_comment_zanLayout).performClick();
        waitFor("the like", () -> "恭喜您，点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment list is read straight from the server with uid 16 and its token, so
        // "zans":"2" reflects the stored like rather than what the screen shows.
        assertTrue(server("m=Index&a=getNewsComment&aid=2001&uid=16&access_token=tk16-hong").contains("\"zans\":\"2\""));
    }

    @Test
    public void switchEpisodeAfterLoadMoreShowsItsOwnComments() throws Exception {
        final VideoDetailActivity activity = open("2001");
        final View list = activity.findViewById(R.id.ui_video_detail_listview);
        waitFor("the comments", () -> texts(list).contains("开场白很实用，收藏了"));
        // Called directly, this moves the first episode's comments past page 1 before the switch.
        activity.onLoadmore(activity.refreshLayout);

        // the second episode has no comments: its first page, not its (empty) second page, is asked for
        clickable(activity.findViewById(R.id.ui_video_detail_levelRecycler), "异议处理实战演示").performClick();
        waitFor("the second episode's comments", () -> !texts(list).contains("开场白很实用，收藏了"));
        // The message text becomes visible when the second episode's comment list comes back
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_recommd_detail_msgText).getVisibility());
    }

    @Test
    public void loadMoreFailedOnceStillShowsNextPage() throws Exception {
        // Comments are added before the screen loads, so page 1 already holds ten of video 2001's
        // twelve comments.
        addComments();
        final VideoDetailActivity activity = open("2001");
        // Here the paged list is the total comment list, which is a different view from the list
        // checked in commentAndLikeComment.
        loadMoreFailsOnceThenShowsPage2((ListView) activity.findViewById(R.id.ui_video_detail_totalCommentlistview),
                () -> activity.onLoadmore(activity.refreshLayout));
    }

    @Test
    public void likeCollectAndShare() throws Exception {
        final VideoDetailActivity activity = open("2003");
        activity.findViewById(R.id.ui_video_detail_totalZanLayout).performClick();
        waitFor("the like", () -> "6".equals(text(activity, R.id.ui_video_detail_zanNumText)));

        activity.findViewById(R.id.ui_video_detail_collectBtn).performClick();
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection list for uid 11 must now contain the collected video's title.
        assertTrue(server("m=User&a=myCollectList&type=2&uid=11&access_token=tk11-test").contains("异议处理实战演示"));

        activity.findViewById(R.id.ui_video_detail_moreBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the share", () -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // getShared lists the shares made through the API; the newest entry must carry this
        // video's title and a link ending in its aid.
        List<UMShareAPI.Share> shared = UMShareAPI.get(activity).getShared();
        assertEquals("异议处理实战演示", shared.get(shared.size() - 1).media.getTitle());
        assertTrue(shared.get(shared.size() - 1).media.getUrl().endsWith("aid=2003"));
    }

    @Test
    public void signedOutIsSentToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("aid", "2001");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 视频 2001 共 12 条评论: 第 2 页是种子里的两条. The other video pages' tests use it too. */
    static void addComments() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Ten more comments bring video 2001 to twelve. The contents go into a query string,
            // so they are URL-encoded as UTF-8.
            server("m=Index&a=addComment&aid=2001&uid=11&access_token=tk11-test&contents=" + URLEncoder.encode("补充评论" + i, "UTF-8"));
        }
    }

    /** Page 2 of video 2001's comments fails once with the server down; the next load-more still adds it to the list. */
    static void loadMoreFailsOnceThenShowsPage2(final ListView all, Runnable loadMore) throws Exception {
        // The page size is ten, so page 1 is complete once the adapter holds ten rows.
        waitFor("page 1", () -> all.getAdapter().getCount() == 10);
        // With the server stopped, the next load-more request fails and shows the error toast.
        StubServer.stop();
        loadMore.run();
        waitFor("the failed load", () -> "数据请求异常".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.ensureStarted(); // 重启的服务从种子数据开始
        // After the restart only the two seeded comments remain, which would leave page 2 empty,
        // so the ten extra comments are added again.
        addComments();
        // This load-more must still ask for page 2. If the failed attempt had advanced the page,
        // the count would never reach 10 + 2 = 12.
        loadMore.run();
        waitFor("page 2", () -> all.getAdapter().getCount() == 12);
    }
}
