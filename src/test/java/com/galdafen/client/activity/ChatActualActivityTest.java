/*
 * Opens the chat-case search the way MainSearchActivity does, with keywords 聊天 and c_type 1, and
 * checks the title and both matching cases. It then searches again for 砍价 from the header's edit
 * box. The case that no longer matches must drop out, and the header must show the new keyword.
 * Finally, tapping a case must start TrickDetailActivity for that case.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

@RunWith(RobolectricTestRunner.class)
public class ChatActualActivityTest extends AppTest {

    @Test
    public void keywordListsChatCasesThatOpen() throws Exception {
        signIn();
        // MainSearchActivity (type 2, 聊天实战) 的启动方式
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActualActivity.class)
                .putExtra("keywords", "聊天").putExtra("c_type", 1);
        final ChatActualActivity activity = Robolectric.buildActivity(ChatActualActivity.class, intent).setup().get();
        assertEquals("聊天实战", text(activity, R.id.ui_main_titleText));
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        // Both cases must be present before the second search starts. Otherwise the later
        // disappearance check could pass on a list that never loaded.
        waitFor("the cases", () -> withText(list, "微信聊天破冰实录") != null && withText(list, "客户砍价聊天实录") != null);

        EditText edit = (EditText) activity.findViewById(R.id.ui_verbalTrickHead_keywordsEdit);
        edit.setText("砍价");
        // The new query is started by this editor action, which mimics the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are needed. The old case must disappear and the new match must remain,
        // so a list that just kept its old rows does not pass.
        waitFor("the new search", () -> withText(list, "微信聊天破冰实录") == null && withText(list, "客户砍价聊天实录") != null);
        assertNotNull(withText(list.findViewById(R.id.ui_verbalTrickHead_keywordsText), "砍价"));

        clickable(list, "客户砍价聊天实录").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrickDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the case's id as c_id and the flag isChat set to true.
        assertEquals("2", next.getStringExtra("c_id"));
        assertTrue(next.getBooleanExtra("isChat", false));
    }
}
