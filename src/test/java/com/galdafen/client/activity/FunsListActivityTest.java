/*
 * Drives the fans list screen after a sign-in: each test builds the activity with a userid extra,
 * waits until the server's fans reach the recycler view, then acts on the list. One test follows a
 * fan back, checks both the changed label and the server's stored follow_status, and opens that
 * fan's page. The other submits a keyword through the keyboard's search action and checks that the
 * list narrows to the matching fans.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 他的粉丝 (from a page's fans count, with userid): follow a fan back, open the fan's page and search the fans. */
@RunWith(RobolectricTestRunner.class)
public class FunsListActivityTest extends AppTest {

    @Test
    public void followFanBackAndOpen() throws Exception {
        signIn();
        // The userid extra picks whose fans are listed; the server query below pairs the same id
        // 11 with the signed-in uid 11.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunsListActivity.class).putExtra("userid", "11");
        FunsListActivity activity = Robolectric.buildActivity(FunsListActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the fans", () -> texts(list).contains("小红"));
        assertTrue(texts(list).contains("+ 关注"));

        clickable(list, "+ 关注").performClick();
        waitFor("the follow", () -> texts(list).contains("已关注"));
        // Reading the fans list back from the server shows the follow was stored, not only
        // relabelled on screen: follow_status "1" on the first entry.
        assertEquals("1", serverJson("m=TopicManage&a=fansList&userid=11&uid=11&access_token=tk11-test")
                .getJSONArray("data").getJSONObject(0).getString("follow_status"));

        clickable(list, "小红").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the fan's own userid, 16, not the page owner's 11, so the row
        // is bound to the fan's data.
        assertEquals("16", next.getStringExtra("userid"));
    }

    @Test
    public void searchShowsMatchingFansOnly() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunsListActivity.class).putExtra("userid", "12");
        FunsListActivity activity = Robolectric.buildActivity(FunsListActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the fans", () -> texts(list).contains("测试用户"));

        EditText keywords = (EditText) activity.findViewById(R.id.ui_tutorList_keywordsEdit);
        keywords.setText("小");
        // onEditorAction with IME_ACTION_SEARCH mimics pressing search on the soft keyboard, which
        // is what submits the keyword here.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is on the non-matching name disappearing. Waiting for the matches to appear
        // could pass at once if the list loaded before the search already held them.
        waitFor("the search", () -> !texts(list).contains("测试用户"));
        assertTrue(texts(list).toString(), texts(list).contains("小红") && texts(list).contains("小明"));
    }
}
