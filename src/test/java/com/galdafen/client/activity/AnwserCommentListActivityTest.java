/*
 * Exercises the answer comment page against the server. One test reaches it from the question page
 * and checks the listed comments, the answer like, a new comment, a reply and a comment like, both
 * on screen and in the server's data; the other checks that tapping a reply's author name answers
 * that author under the same comment.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tapping an answer on the question page opens its comments: like the answer, comment on it, reply to a
 * comment and like a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class AnwserCommentListActivityTest extends AppTest {

    @Test
    public void commentsReplyAndLikes() throws Exception {
        signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailAlterActivity.class).putExtra("id", "1");
        TopicDetailAlterActivity question = Robolectric.buildActivity(TopicDetailAlterActivity.class, open).setup().get();
        final ListView answers = (ListView) question.findViewById(R.id.ui_issuse_detail_listview);
        // The answers load asynchronously, so the first row exists only after the response
        // arrives.
        waitFor("the answers", () -> answers.getChildCount() > 0);
        answers.performItemClick(answers.getChildAt(0), 0, 0);
        // The click only records the started intent; building the next activity from it passes the
        // extras the question page set.
        Intent next = shadowOf(question).getNextStartedActivity();
        assertEquals(AnwserCommentListActivity.class.getName(), next.getComponent().getClassName());

        final AnwserCommentListActivity activity = Robolectric.buildActivity(AnwserCommentListActivity.class, next).setup().get();
        final View list = activity.findViewById(R.id.ui_refresh_listview_list);
        waitFor("the comments", () -> texts(list).contains("试了一下，确实有用"));
        // A reply appears as one text joining the replier's name, 回复, the replied-to name and the
        // reply.
        assertTrue(texts(list).toString(), texts(list).contains("王老师回复小红：加油"));
        final TextView zans = (TextView) activity.findViewById(R.id.ui_anwserCommentList_totalZanNumText);
        // The seeded answer has 4 likes; one tap must raise both the shown count and the server's
        // zan_nums to 5.
        assertEquals("4", zans.getText().toString());

        activity.findViewById(R.id.ui_anwserCommentList_totalZanLayout).performClick();
        waitFor("the answer like", () -> "5".equals(zans.getText().toString()));
        assertEquals("5", serverJson("m=Topic&a=getSolutionDetail&id=1").getJSONObject("data").getString("zan_nums"));

        activity.findViewById(R.id.ui_anwserCommentList_commentText).performClick();
        send("回答很有帮助");
        waitFor("the new comment", () -> texts(list).contains("回答很有帮助"));

        // Tapping the comment text opens the input dialog aimed at that comment, so the sent text
        // appears as a reply to its author.
        clickable(list, "试了一下，确实有用").performClick();
        send("我也试试");
        waitFor("the reply", () -> texts(list).stream().anyMatch(t -> t.endsWith("回复小红：我也试试")));

        View row = (View) clickable(list, "试了一下，确实有用").getParent();
        row.findViewById(R.id.item_comment_zanLayout).performClick();
        // The toast marks the server's answer to the like; only then are the shown and stored
        // counts checked.
        waitFor("the comment like", () -> "点赞+1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(row, R.id.item_comment_zanText));
        assertTrue(serverJson("m=Topic&a=getCommentList&solution_id=1").getString("data").contains("\"c_zan_nums\":\"2\""));
    }

    /** A reply shows its own author, and tapping that name answers the author under the same comment. */
    @Test
    public void replyToNamedAuthorStaysUnderComment() throws Exception {
        signIn();
        // Clearing bc_uid on comment 2 makes it a reply with no replied-to user, so it shows as
        // author and text only.
        StubServer.row("scomments", "id", "2").put("bc_uid", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnwserCommentListActivity.class).putExtra("solution_id", "1");
        final AnwserCommentListActivity activity = Robolectric.buildActivity(AnwserCommentListActivity.class, open).setup().get();
        final View list = activity.findViewById(R.id.ui_refresh_listview_list);
        waitFor("the replies", () -> texts(list).contains("王老师：加油"));
        TextView reply = (TextView) withText(list, "王老师：加油");
        ((Spanned) reply.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(reply);
        send("谢谢");
        waitFor("the reply", () -> texts(list).contains("测试用户回复王老师：谢谢"));
        // The server's list for answer 1 still has a single entry, so the reply was not posted as
        // a separate comment.
        assertEquals(1, serverJson("m=Topic&a=getCommentList&solution_id=1").getJSONArray("data").size());
    }

    /** Types into the comment box that popped up and sends it. */
    private static void send(String text) {
        // Uses the latest dialog, so it must run right after the tap that opened the comment box.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_commentInput_editText)).setText(text);
        dialog.findViewById(R.id.dialog_commentInput_sendBtn).performClick();
    }
}
