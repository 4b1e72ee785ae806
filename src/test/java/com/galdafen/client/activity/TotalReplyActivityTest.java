/*
 * Opens the reply thread of one course comment, whose header text comes straight from the intent
 * extras. The replies list comes from the server. Sending a reply through the input dialog must
 * add it to the list next to the existing reply and update the title's reply count.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
 * A course comment's thread (opened from the course page's comment row with its extras) lists the replies
 * from the server; a reply is stored and then listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalReplyActivityTest extends AppTest {

    @Test
    public void replyIsStoredAndListed() throws Exception {
        // Setting uid and token directly signs user 11 in.
        SharedPreferencesUrls.getInstance().putString("uid", "11");
        SharedPreferencesUrls.getInstance().putString("access_token", "tk11-test");
        // The extras describe comment pid 1 on course 53 with one earlier reply; these are the
        // values the course page passes along.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalReplyActivity.class)
                .putExtra("aid", "53").putExtra("pid", "1").putExtra("passzan", "2")
                .putExtra("headimgurl", "/data/upload/avatar/16.png").putExtra("nickname", "小红")
                .putExtra("contents", "讲得很实在，马上就能用").putExtra("adddate", "2017-06-05 09:30")
                .putExtra("cmtnum", "1").putExtra("zans", "2");
        final TotalReplyActivity activity = Robolectric.buildActivity(TotalReplyActivity.class, intent).setup().get();
        // This is asserted at once, with no wait, because the content text comes from the extras.
        assertEquals("讲得很实在，马上就能用", text(activity, R.id.ui_totalReply_contentsText));
        final View list = activity.findViewById(R.id.ui_totalReply_listview);
        waitFor("the replies", () -> texts(list).contains("谢谢支持"));

        activity.findViewById(R.id.ui_totalReply_replyBtn).performClick();
        // The reply button shows a dialog, and the latest dialog is the comment input.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_commentInput_editText)).setText("同感，很实用");
        input.findViewById(R.id.dialog_commentInput_sendBtn).performClick();
        waitFor("the new reply", () -> texts(list).contains("同感，很实用"));
        assertTrue(texts(list).contains("谢谢支持"));
        // The title counts two replies, the seeded 谢谢支持 and the one just sent.
        assertEquals("2条回复", text(activity, R.id.ui_main_titleText));
    }
}
