/*
 * Edits the profile screen for the signed-in user. open waits until the nickname field is filled
 * from the server, nickname reads that field, and userIndex reads the profile back from the
 * server. Saving a new nickname closes the screen and updates both the server and the stored
 * nickname. Saving an empty one is refused with a toast and leaves the server's nickname as it
 * was.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineSetUserinfoActivityTest extends AppTest {

    @Before
    public void signedIn() {
        // Runs before each test, so open always loads a signed-in profile.
        signIn();
    }

    private static MineSetUserinfoActivity open() throws Exception {
        final MineSetUserinfoActivity activity = Robolectric.buildActivity(MineSetUserinfoActivity.class).setup().get();
        // A filled nickname marks that the profile answer was applied, so edits made after open
        // are not overwritten by a late load.
        waitFor("the profile", () -> nickname(activity).getText().length() > 0);
        return activity;
    }

    private static EditText nickname(MineSetUserinfoActivity activity) {
        return (EditText) activity.findViewById(R.id.ui_mine_set_nickname);
    }

    private static String userIndex() throws Exception {
        // Returns the raw answer text. The tests search it for an exact "nickname":"…" fragment,
        // so they rely on no space after the colon.
        return server("m=User&a=userIndex&uid=11&access_token=tk11-test");
    }

    @Test
    public void saveChangesNickname() throws Exception {
        final MineSetUserinfoActivity activity = open();
        assertEquals("测试用户", nickname(activity).getText().toString());
        assertEquals("13800000000", text(activity, R.id.ui_mine_set_telphone));
        nickname(activity).setText("新昵称");
        activity.findViewById(R.id.ui_main_rightSave).performClick();
        // Finishing is taken as the sign that the save returned, so it is waited on before the
        // server and the stored nickname are read.
        waitFor("the save", activity::isFinishing);
        assertTrue(userIndex().contains("\"nickname\":\"新昵称\""));
        assertEquals("新昵称", SharedPreferencesUrls.getInstance().getString("nickname", ""));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        MineSetUserinfoActivity activity = open();
        nickname(activity).setText("");
        activity.findViewById(R.id.ui_main_rightSave).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Reading the server after the refusal shows that no request changed the nickname.
        assertTrue(userIndex().contains("\"nickname\":\"测试用户\""));
    }
}
