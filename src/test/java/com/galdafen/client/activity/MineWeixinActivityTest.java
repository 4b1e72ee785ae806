/*
 * Checks the WeChat-id checking screen in three steps on one activity: an empty field is refused
 * with a toast at once, then an official id and a non-official id each get the server's verdict as
 * a toast.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineWeixinActivityTest extends AppTest {

    /** 官微验证: the server's verdict on a WeChat id shows as a toast. */
    @Test
    public void checkWechatId() throws Exception {
        signIn();
        MineWeixinActivity activity = Robolectric.buildActivity(MineWeixinActivity.class).setup().get();
        activity.findViewById(R.id.ui_minewx_submitBtn).performClick();
        // The empty field is caught before any request, so no wait comes before this check.
        assertEquals("请输入要查询的微信号", ShadowToast.getTextOfLatestToast());

        EditText edit = (EditText) activity.findViewById(R.id.ui_minewx_wxchatidEdit);
        edit.setText("galdafen_official");
        activity.findViewById(R.id.ui_minewx_submitBtn).performClick();
        // Each wait matches the exact verdict text, so the second check cannot pass on the toast
        // left by the first answer.
        waitFor("the official answer", () -> "是官方微信".equals(ShadowToast.getTextOfLatestToast()));
        edit.setText("galdafen_fake");
        activity.findViewById(R.id.ui_minewx_submitBtn).performClick();
        waitFor("the unofficial answer", () -> "非官方微信，请谨慎添加".equals(ShadowToast.getTextOfLatestToast()));
    }
}
