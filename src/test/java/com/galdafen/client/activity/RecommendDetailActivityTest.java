/*
 * Opens article 1001 as user 11 and waits until the article's title from the server is shown. It
 * then sends a comment through the input dialog and expects the comment, with the poster's
 * nickname, once the comment list reloads. Finally it taps like and expects the like count to rise
 * by one from whatever value was shown.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The article page (opened from a feed row with its aid) shows the article's title and its comments from
 * the server, and liking it changes the like count.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest extends AppTest {

    @Test
    public void articleShowsTitleCommentsAndLikeCount() throws Exception {
        // The session is stored before setup, so the comment below is posted as user 11 and listed
        // under that user's nickname.
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDetailActivity.class).putExtra("aid", "1001");
        final RecommendDetailActivity activity = Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.ui_recommend_detail_titleText);
        waitFor("the article", () -> "职场新人的五个沟通习惯".equals(title.getText().toString()));
        assertEquals("王老师", text(activity, R.id.ui_recommd_detail_nickNameText));

        // 写评论：评论框发出后，列表从服务器重新加载
        activity.findViewById(R.id.ui_recommend_detail_bottomLayout).performClick();
        // getLatestDialog returns the most recently created dialog, so the comment input must be
        // the last dialog the activity opened.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_commentInput_editText)).setText("讲得很实用");
        input.findViewById(R.id.dialog_commentInput_sendBtn).performClick();
        final View comments = activity.findViewById(R.id.ui_recommd_detail_listview);
        waitFor("the new comment", () -> texts(comments).contains("讲得很实用"));
        // The comment row must also carry the poster's nickname, not only the text.
        assertTrue(texts(comments).contains("测试用户"));

        // 点赞：数量加一
        final TextView zanNum = (TextView) activity.findViewById(R.id.ui_recommend_detail_totalZanNumText);
        // The current count is read rather than hard-coded, so the check holds whatever like count
        // the stub data starts with; parseInt throws if the text is not a plain integer.
        final int before = Integer.parseInt(zanNum.getText().toString());
        activity.findViewById(R.id.ui_recommend_detail_totalZanLayout).performClick();
        // The expected text is derived from the value read before the tap: a shown 7 must become
        // "8".
        waitFor("the like", () -> String.valueOf(before + 1).equals(zanNum.getText().toString()));
    }
}
