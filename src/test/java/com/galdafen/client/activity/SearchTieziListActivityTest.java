/*
 * Checks the post search screen. It uses the same searchList layout ids as the video search, with
 * its title reading 帖子搜索. A search for 营销 lists matching posts, and tapping a post opens the
 * article page with that post's aid.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTieziListActivityTest extends AppTest {

    @Test
    public void keywordFindsPostsThatOpen() throws Exception {
        SearchTieziListActivity activity = Robolectric.buildActivity(SearchTieziListActivity.class).setup().get();
        // The title text tells this screen apart from the video search, which uses the same view
        // ids.
        assertEquals("帖子搜索", text(activity, R.id.ui_searchList_titleText));
        EditText edit = (EditText) activity.findViewById(R.id.ui_searchList_keywordEdit);
        edit.setText("营销");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the results", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(withText(list, "朋友圈营销的三个误区"));

        // A different post from the one checked above is tapped, so the results must hold at least
        // both of them.
        clickable(list, "营销文案怎么写才打动人").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        // Posts open RecommendDetailActivity, the same page as articles, keyed by the string extra
        // aid.
        assertEquals("1002", next.getStringExtra("aid"));
    }
}
