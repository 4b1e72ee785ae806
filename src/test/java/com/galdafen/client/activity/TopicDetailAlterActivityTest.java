package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question page (opened from a question row with its id) shows the question and its answers,
 * and following the question toggles the follow on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailAlterActivityTest extends AppTest {

    @Test
    public void questionShowsAnswersAndFollowToggles() throws Exception {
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
        activity.findViewById(R.id.ui_issuse_detail_gzImageview).performClick();
        waitFor("the unfollow", () -> "2".equals(followStatus()));
        activity.findViewById(R.id.ui_issuse_detail_gzImageview).performClick();
        waitFor("the follow", () -> "1".equals(followStatus()));
    }

    private static String followStatus() throws Exception {
        return serverJson("m=Topic&a=getIssueDetail&id=1&uid=11&access_token=tk11-test").getJSONObject("data").getString("follow_status");
    }
}
