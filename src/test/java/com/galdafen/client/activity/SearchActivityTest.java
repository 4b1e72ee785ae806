/*
 * Drives the general search screen. The keyboard's search action on the keyword field runs an
 * article search, and the test waits for the end-of-list toast before checking which titles
 * matched. Two layouts open the video and post search screens. An empty keyword is refused with a
 * toast, and the result layout stays hidden.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
public class SearchActivityTest extends AppTest {

    @Test
    public void keywordFindsArticles() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.ui_search_keywordEdit);
        edit.setText("沟通");
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // Waiting on the toast rather than on a row means the absence check below runs after the
        // load has finished.
        waitFor("the results", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withText(list, "职场新人的五个沟通习惯") == null || withText(list, "跨部门协作的沟通方法") == null);
        // This title lacks 沟通, so it must not be among the results.
        assertEquals(null, withText(list, "营销文案怎么写才打动人"));

        // The keyword is cleared first, so the two shortcuts are checked to open their screens
        // even without a keyword.
        edit.setText("");
        activity.findViewById(R.id.ui_search_keywordEdit_videoLayout).performClick();
        assertEquals(SearchListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ui_search_keywordEdit_invitationLayout).performClick();
        assertEquals(SearchTieziListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ui_search_keywordEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // Nothing is searched, so the result layout keeps its GONE state.
        assertEquals(View.GONE, activity.findViewById(R.id.ui_search_keywordEdit_listViewLayout).getVisibility());
    }
}
