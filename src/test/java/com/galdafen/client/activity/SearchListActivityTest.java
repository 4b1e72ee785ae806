/*
 * Searches videos for 发言 with the keyboard search action. After the end-of-list toast it checks
 * that the matching video appears and that the adapter holds only that video and the footer.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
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
public class SearchListActivityTest extends AppTest {

    @Test
    public void keywordFindsVideos() throws Exception {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.ui_searchList_keywordEdit);
        edit.setText("发言");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the results", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(withText(list, "即兴发言三步法"));
        // A second video matching 发言 in the stub data would raise the count to 3 and fail here.
        assertEquals(1 + 1, ((RecyclerView) list).getAdapter().getItemCount()); // 一个视频与页脚
    }
}
