/*
 * Exercises the course player page for courses 53 and 51 while signed in as uid 11. Most tests go
 * through two helpers. open() builds the activity into the shared controller field and waits for
 * the course title. lesson() taps a catalogue row once the catalogue has loaded. Playback is read
 * from the player container's texts, time is moved forward by idling the main looper, and
 * comments, collections and watch history are confirmed by querying the server. One test destroys
 * the page through the controller so its closing request runs, then reopens it to check that the
 * lesson and position are resumed.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The course player page (opened from a course list with the course's aid): course info and intro, the trial and
 * the catalogue's locked and bought lessons, comments, collecting, the customer-service chat and the watch history
 * it posts when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoDetailActivityTest extends AppTest {

    /**
     * Holds the controller of the page most recently built by open(). Each open() replaces it, so
     * tests that reopen the page destroy the earlier one through it first.
     */
    private ActivityController<CourseVideoDetailActivity> controller;

    /**
     * Signs in, builds the page for the given aid, and waits until the title view shows the
     * expected title. Callers can then rely on the server's course details being bound.
     */
    private CourseVideoDetailActivity open(String aid, final String title) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoDetailActivity.class).putExtra("aid", aid);
        controller = Robolectric.buildActivity(CourseVideoDetailActivity.class, intent).setup();
        final CourseVideoDetailActivity activity = controller.get();
        waitFor("the course", () -> title.equals(text(activity, R.id.view_courseDetail_titleText)));
        return activity;
    }

    @Test
    public void viewCourse() throws Exception {
        CourseVideoDetailActivity activity = open("53", "电话销售实战营");
        assertEquals("￥299", text(activity, R.id.view_courseDetail_pricesText));
        assertEquals("有88人学过", text(activity, R.id.view_courseDetail_salenumText));
        assertEquals("购买课程", text(activity, R.id.ui_corseVideoDetail_buyCourseBtn));
        List<String> intro = texts(activity.findViewById(R.id.view_courseDetail_teaListLayout));
        assertTrue(intro.toString(), intro.contains("王老师") && intro.contains("主讲"));
        List<String> related = texts(activity.findViewById(R.id.view_courseDetail_courseListLayout));
        assertTrue(related.toString(), related.contains("销售入门二十讲") && related.contains("成交技巧精讲"));
        List<String> tabs = texts(activity.findViewById(R.id.ui_corseVideoDetail_tabs));
        assertTrue(tabs.toString(), tabs.contains("介绍") && tabs.contains("目录") && tabs.contains("评论"));
        WebView web = ((com.galdafen.client.core.widget.WebViewWithProgress) activity.findViewById(R.id.view_courseDetail_webview)).getWebView();
        // The intro web view must have loaded a URL ending in a=h5&aid=53, which ties the intro to
        // this very course.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("a=h5&aid=53"));
    }

    @Test
    public void trialEndsAndLockedLessonIsRefused() throws Exception {
        CourseVideoDetailActivity activity = open("53", "电话销售实战营");
        final View player = activity.findViewById(R.id.ui_corseVideoDetail_videoContainer);
        activity.findViewById(R.id.ui_corseVideoDetail_trySeeLayout).performClick();
        // Tapping the trial area must start video vc5301. The player container's text shows which
        // video id is playing.
        waitFor("the trial", () -> texts(player).contains("播放中: vc5301"));
        assertEquals(View.GONE, activity.findViewById(R.id.ui_corseVideoDetail_trySeeLayout).getVisibility());

        // Idling the looper for 121 seconds runs the delayed tasks due in that time. By then the
        // trial must have ended: the trial area is visible again and the player is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_corseVideoDetail_trySeeLayout).getVisibility());
        assertEquals(View.GONE, player.getVisibility());

        clickable(activity.findViewById(R.id.ui_corseVideoDetail_tabs), "目录").performClick();
        // Lesson 2 of the unbought course must be refused with the buy-first toast, and the player
        // must stay hidden.
        lesson(activity, "第2讲 需求挖掘");
        assertEquals("请先购买课程在观看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void boughtLessonPlaysPostsWatchHistoryAndResumes() throws Exception {
        CourseVideoDetailActivity unpaid = open("51", "销售入门二十讲"); // the seed's order for it is unpaid
        clickable(unpaid.findViewById(R.id.ui_corseVideoDetail_tabs), "目录").performClick();
        lesson(unpaid, "第2讲 客户画像");
        assertEquals("请先购买课程在观看", ShadowToast.getTextOfLatestToast());
        // The unpaid page is torn down before the order changes, so only the reopened page is live
        // when the bought state is checked.
        controller.pause().stop().destroy();

        // markPaid sets order C201706010011 to paid. The test relies on this being course 51's
        // unpaid order, so that the reopened page reports 已购买.
        markPaid("C201706010011");
        CourseVideoDetailActivity activity = open("51", "销售入门二十讲");
        // The catalogue is tapped only after the buy button reads 已购买 (bought), so lesson 3 is
        // tried in the bought state.
        waitFor("the bought state", () -> "已购买".equals(text(activity, R.id.ui_corseVideoDetail_buyCourseBtn)));
        clickable(activity.findViewById(R.id.ui_corseVideoDetail_tabs), "目录").performClick();
        lesson(activity, "第3讲 开场白");
        final View player = activity.findViewById(R.id.ui_corseVideoDetail_videoContainer);
        waitFor("the lesson", () -> texts(player).contains("播放中: vc5103"));

        // 300 seconds of looper time while the video plays stands for five minutes of viewing. The
        // player must still show vc5103 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(texts(player).contains("播放中: vc5103"));
        controller.pause().stop().destroy();
        // pause, stop and destroy run the page's closing code. One more second of looper time lets
        // the watch-history request go out before the server is queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final String history = "m=User&a=myhistory&uid=11&access_token=tk11-test";
        waitFor("the watch history", () -> server(history).contains("vc5103"));
        // 300 seconds of play is 5 whole minutes, so the stored record must carry nowminutes "5".
        assertTrue(server(history), server(history).contains("\"nowminutes\":\"5\""));

        CourseVideoDetailActivity reopened = open("51", "销售入门二十讲");
        waitFor("the bought state", () -> "已购买".equals(text(reopened, R.id.ui_corseVideoDetail_buyCourseBtn)));
        // On the reopened, bought page, tapping the trial area must resume the last watched lesson
        // vc5103 instead of the trial video.
        reopened.findViewById(R.id.ui_corseVideoDetail_trySeeLayout).performClick();
        waitFor("the last lesson", () -> texts(reopened.findViewById(R.id.ui_corseVideoDetail_videoContainer)).contains("播放中: vc5103"));
        ViewGroup resumed = (ViewGroup) reopened.findViewById(R.id.ui_corseVideoDetail_videoContainer);
        // The player's play time is divided by 60000. A restored position of 300000 therefore
        // gives 5, and integer division lets a few extra seconds still give 5.
        assertEquals(5, ((UIVodVideoView) resumed.getChildAt(0)).getPlayTime() / 60000);
    }

    @Test
    public void commentLikeAndReport() throws Exception {
        CourseVideoDetailActivity activity = open("53", "电话销售实战营");
        clickable(activity.findViewById(R.id.ui_corseVideoDetail_tabs), "评论").performClick();
        final View list = activity.findViewById(R.id.view_commentList_listview);
        waitFor("the comments", () -> texts(list).contains("讲得很实在，马上就能用"));
        assertTrue(texts(list).contains("约访那一讲最有用"));

        activity.findViewById(R.id.view_commentList_pilunBtn).performClick();
        // The comment input is the latest dialog shown. Its edit text and send button are looked
        // up inside the dialog, not the activity.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_commentInput_editText)).setText("准备报名了");
        input.findViewById(R.id.dialog_commentInput_sendBtn).performClick();
        waitFor("the new comment", () -> texts(list).contains("准备报名了"));
        // The count must be exactly 3: the two comments checked above plus the new one. This also
        // shows the new comment was added only once.
        assertEquals(3, ((ListView) list).getAdapter().getCount());

        View row = rowWith(list, "讲得很实在，马上就能用");
        row.findViewById(R.id.item_courseDetail_zanLayout).performClick();
        waitFor("the like", () -> "恭喜您，点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the like, since the list may have rebound its rows. The
        // like count must then read 3.
        assertEquals("3", text(rowWith(list, "讲得很实在，马上就能用"), R.id.item_courseDetail_zanText));

        rowWith(list, "约访那一讲最有用").findViewById(R.id.item_courseDetail_reportBtn).performClick();
        // The report tap opens a confirmation dialog, and its positive button sends the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positiveButton).performClick();
        waitFor("the report", () -> "恭喜您，举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        CourseVideoDetailActivity activity = open("53", "电话销售实战营");
        // This is the query for uid 11's collections of type 1. The course title must appear there
        // after the first tap and be gone after the second.
        final String collected = "m=User&a=myCollectList&type=1&uid=11&access_token=tk11-test";
        activity.findViewById(R.id.ui_corseVideoDetail_collectBtn).performClick();
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server(collected).contains("电话销售实战营"));
        // The same button toggles: a second tap removes the collection and shows 已取消 (cancelled).
        activity.findViewById(R.id.ui_corseVideoDetail_collectBtn).performClick();
        waitFor("the uncollect", () -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server(collected).contains("电话销售实战营"));
    }

    @Test
    public void consultOpensCustomerServiceChat() throws Exception {
        CourseVideoDetailActivity activity = open("53", "电话销售实战营");
        // im_kf and nickname are written after the page has opened. The consult tap therefore has
        // to read them at tap time.
        SharedPreferencesUrls.getInstance().putString("im_kf", "10");
        SharedPreferencesUrls.getInstance().putString("nickname", "测试用户");
        activity.findViewById(R.id.ui_corseVideoDetail_consultBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        Uri chat = next.getData();
        // The chat is started by a URI whose path names a private conversation and whose targetId
        // is the im_kf value. The package manager must resolve that URI to ConversationActivity.
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("10", chat.getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // A RongIM conversation with id 10 must already exist immediately after the tap.
        assertNotNull(RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "10"));
    }

    @Test
    public void signedOutConsultIsSentToLogin() {
        // Built without calling signIn(). The consult tap must then show the sign-in toast and
        // start LoginActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoDetailActivity.class).putExtra("aid", "53");
        CourseVideoDetailActivity activity = Robolectric.buildActivity(CourseVideoDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.ui_corseVideoDetail_consultBtn).performClick();
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the catalogue row with this lesson name, once the catalogue's answer has come. */
    private static void lesson(CourseVideoDetailActivity activity, String name) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.view_culumsList_listview);
        waitFor("the catalogue", () -> rowWith(list, name) != null);
        View row = rowWith(list, name);
        // performItemClick needs the row's adapter position and item id, so both are taken from
        // the found row view.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
