/*
 * Covers a tutor's page opened with userid 12, run on a tall w360dp-h1600dp screen. The first test
 * signs in and reads the profile. The tutor is shown followed with 3 fans, and unfollowing brings
 * the server's fan count to 2. The second test first posts a question as the tutor, then opens the
 * five tabs through page. It checks each tab's list, that articles leave out the video in the
 * feed, and that a video row opens the video page with its aid.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** A tutor's page (opened with userid, e.g. from 导师专栏): the profile, following, and the five tabs of their content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TutorDetailAlterActivityTest extends AppTest {

    @Test
    public void profileAndUnfollow() throws Exception {
        signIn();
        TutorDetailAlterActivity activity = open("12");
        final TextView follow = (TextView) activity.findViewById(R.id.ui_tutorDetail_header_middle_attentionText);
        waitFor("the profile", () -> "已关注".equals(follow.getText().toString()));
        assertEquals("王老师", text(activity, R.id.ui_tutorDetail_header_middle_nickNameText));
        assertEquals("十年销售培训经验，擅长客户沟通与成交技巧。", text(activity, R.id.ui_tutorDetail_header_middle_desText));
        // User 11 is one of the tutor's 3 fans at the start, and the unfollow below drops this to
        // 2 on the server.
        assertEquals("3", text(activity, R.id.ui_tutorDetail_header_middle_attentionCountText));
        assertEquals("128", text(activity, R.id.ui_tutorDetail_header_middle_stuCountText));

        follow.performClick();
        waitFor("the unfollow", () -> "关注".equals(follow.getText().toString()));
        assertEquals("2", serverJson("m=MasterCenter&a=index&userid=12&uid=11&access_token=tk11-test").getJSONObject("data").getString("fans_nums"));
    }

    @Test
    public void tabsListTheTutorsContent() throws Exception {
        String title = URLEncoder.encode("新人第一次陌生拜访怎么带？", "UTF-8");
        // The question is posted as user 12 with that user's own token, so it shows in the 提问 tab;
        // this test does not call signIn.
        server("m=Topic&a=addIssue&uid=12&access_token=tk12-wang&topic_cate_id=1&title=" + title);
        TutorDetailAlterActivity activity = open("12");
        final View dynamic = page(activity, "动态");
        waitFor("the feed", () -> texts(dynamic).contains("职场新人的五个沟通习惯") && texts(dynamic).contains("三分钟学会电话开场白"));
        final View articles = page(activity, "文章");
        waitFor("the articles", () -> texts(articles).contains("如何向上级高效汇报"));
        // The feed mixes kinds of content, and the articles tab must leave out the video title
        // shown in the feed.
        assertFalse(texts(articles).contains("三分钟学会电话开场白"));
        final View questions = page(activity, "提问");
        waitFor("the questions", () -> texts(questions).contains("新人第一次陌生拜访怎么带？"));
        final View answered = page(activity, "问答");
        waitFor("the answered questions", () -> texts(answered).contains("电话销售怎么过前台？"));
        assertTrue(texts(answered).contains("客户总说考虑一下怎么办？"));
        final View videos = page(activity, "视频");
        waitFor("the videos", () -> texts(videos).contains("异议处理实战演示"));
        clickable(videos, "异议处理实战演示").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWebviewAlterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The video row passes its aid, 2003, to the video page.
        assertEquals("2003", next.getStringExtra("aid"));
    }

    private static TutorDetailAlterActivity open(String userid) {
        // Starts the tutor page for the given userid with whatever session is already stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorDetailAlterActivity.class).putExtra("userid", userid);
        return Robolectric.buildActivity(TutorDetailAlterActivity.class, intent).setup().get();
    }

    /** Selects the tab by its title and returns the view of the fragment shown under it. */
    private static View page(TutorDetailAlterActivity activity, String tab) {
        clickable(activity.findViewById(R.id.ui_questionsAnswer_tabs), tab).performClick();
        // Idling lets the tab click switch the pager and attach the fragment before it is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.ui_tutorDetail_alter_content_viewpager);
        // This is the tag FragmentPagerAdapter gives each fragment: the pager id and the item id,
        // which by default is the page position.
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return shown.getView();
    }
}
