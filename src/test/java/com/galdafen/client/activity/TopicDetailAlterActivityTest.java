/*
 * Covers the question detail page opened with a question id. The first test loads question 1's
 * title, asker and answers, then taps the follow image twice; the server's follow_status goes 1,
 * 2, 1. The second test checks that an answerer user 11 follows shows the followed icon, and that
 * tapping it deletes the follow_user row. The third opens question 2's share dialog from the page
 * and from the title-bar button. It checks the title and link handed to UMShareAPI and the HTML
 * served at that link. open and followStatus are shared helpers.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.Urls;
import com.galdafen.stubserver.StubServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The question page (opened from a question row with its id) shows the question and its answers,
 * following the question toggles the follow on the server; answerers the viewer follows show followed,
 * and both share controls share the question's title and link.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailAlterActivityTest extends AppTest {

    @Test
    public void questionShowsAnswersAndFollowToggles() throws Exception {
        // Storing uid and token directly signs user 11 in without calling signIn.
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAlterActivity.class).putExtra("id", "1");
        final TopicDetailAlterActivity activity = Robolectric.buildActivity(TopicDetailAlterActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.ui_issuse_detail_titleText);
        final View answers = activity.findViewById(R.id.ui_issuse_detail_listview);
        waitFor("the question", () -> "客户总说考虑一下怎么办？".equals(title.getText().toString()));
        assertEquals("小红", text(activity, R.id.ui_issuse_detail_nickNameText));
        waitFor("the answers", () -> texts(answers).contains("先问清楚考虑的是价格、效果还是决策人，再针对性跟进。"));
        assertTrue(texts(answers).contains("张老师"));

        // 用户 11 已关注问题 1: 点一次取消, 再点一次重新关注
        assertEquals("1", followStatus());
        // Each tap sends one toggle, and the wait reads the result back from the server rather
        // than from the screen.
        activity.findViewById(R.id.ui_issuse_detail_gzImageview).performClick();
        // In follow_status, 2 marks the unfollowed state and 1 the followed one.
        waitFor("the unfollow", () -> "2".equals(followStatus()));
        activity.findViewById(R.id.ui_issuse_detail_gzImageview).performClick();
        waitFor("the follow", () -> "1".equals(followStatus()));
    }

    @Test
    public void followedAnswererShowsFollowedFirst() throws Exception {
        signIn(); // 用户 11 已关注王老师 (12)
        TopicDetailAlterActivity activity = open("1");
        final View answers = activity.findViewById(R.id.ui_issuse_detail_listview);
        waitFor("the answers", () -> texts(answers).contains("王老师"));
        // rowWith picks the answers row holding 王老师, the answerer user 11 follows (id 12).
        View row = rowWith(answers, "王老师");
        ImageView gz = (ImageView) row.findViewById(R.id.item_topic_comment_gzImage);
        // A followed answerer's image is created from gz_normal_icon.
        assertEquals(R.drawable.gz_normal_icon, shadowOf(gz.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.item_topic_comment_gzLayout).performClick();
        waitFor("the unfollow", () -> "恭喜您，取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast shows, the server must no longer hold a follow_user row from 11 to 12.
        assertFalse(StubServer.has("follow_user", "11", "12"));
    }

    @Test
    public void shareQuestionWithTitleAndLink() throws Exception {
        signIn();
        TopicDetailAlterActivity activity = open("2");
        waitFor("the question", () -> "第一次向老板汇报要注意什么？".equals(text(activity, R.id.ui_issuse_detail_titleText)));
        activity.findViewById(R.id.ui_issuse_detail_shareLayout).performClick();
        // The share button opens an item dialog, and its first item starts the share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the share", () -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // The last entry in getShared is the most recent share, whose media is the UMWeb built for
        // the question.
        List<UMShareAPI.Share> shared = UMShareAPI.get(activity).getShared();
        UMWeb web = shared.get(shared.size() - 1).media;
        assertEquals("第一次向老板汇报要注意什么？", web.getTitle());
        // The shared link must be a page under Urls.host.
        assertTrue(web.getUrl().startsWith(Urls.host + "/"));
        // page fetches the link, and the served HTML must carry the question's title and the start
        // of its body.
        assertTrue(page(web.getUrl()).contains("<h3>第一次向老板汇报要注意什么？</h3><p>下周第一次单独汇报"));

        // 标题栏的分享图标同样打开分享面板
        activity.findViewById(R.id.ui_main_rightBtn).performClick();
        // The title-bar button opens the same panel, and its second item must add exactly one more
        // share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the second share", () -> UMShareAPI.get(activity).getShared().size() == shared.size() + 1);
    }

    /**
     * Starts the detail page for the given question id, with whatever uid and token are already
     * stored.
     */
    private static TopicDetailAlterActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAlterActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(TopicDetailAlterActivity.class, intent).setup().get();
    }

    private static String followStatus() throws Exception {
        // Reads follow_status of question 1 as user 11 straight from the server, so the UI state
        // is not trusted.
        return serverJson("m=Topic&a=getIssueDetail&id=1&uid=11&access_token=tk11-test").getJSONObject("data").getString("follow_status");
    }
}
