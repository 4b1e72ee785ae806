/*
 * openTab builds VerbalTrickActivity, taps a tab, lets the fragment transaction run, picks the
 * visible fragment of the wanted type and waits for its first row. It stores the activity in the
 * field that the tests read started intents from. The chat tab test signs in first: a free case
 * opens TrickDetailActivity as a chat case, and a locked case raises the VIP prompt. The show tab
 * test starts signed out to check the login gate, then signs in and opens a case.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.TrickDetailActivity;
import com.galdafen.client.activity.VerbalTrickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 聊天实战 and 展示面: the second and third tabs of VerbalTrickActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatActualFragmentTest extends AppTest {

    /**
     * openTab sets this field, and each test reads started intents and title views from it
     * afterwards.
     */
    private VerbalTrickActivity activity;

    /** Opens VerbalTrickActivity as the 我的 row does, taps a tab and waits for the tab's list. */
    private View openTab(int tabId, Class<? extends Fragment> type, final String firstTitle) throws Exception {
        activity = Robolectric.buildActivity(VerbalTrickActivity.class, new Intent().putExtra("Tag", 0)).setup().get();
        activity.findViewById(tabId).performClick();
        // Idling the main looper runs the tab's fragment transaction, so the fragment manager
        // lists the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View root = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Other fragments can stay in the manager, so only the visible fragment of the wanted
            // type is taken.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                root = fragment.getView();
            }
        }
        final View list = root;
        waitFor("the cases", () -> withText(list, firstTitle) != null);
        return list;
    }

    @Test
    public void chatCasesOpenFreeAndAskVipForLocked() throws Exception {
        signIn();
        View root = openTab(R.id.ui_verbalTrick_Layout2, ChatActualFragment.class, "微信聊天破冰实录");
        assertTrue(texts(root).contains("客户砍价聊天实录"));
        assertTrue(texts(root).contains("王老师"));

        rowWith(root, "微信聊天破冰实录").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrickDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("c_id"));
        // The default of false makes a missing extra fail as well.
        assertTrue(detail.getBooleanExtra("isChat", false));

        rowWith(root, "客户砍价聊天实录").performClick();
        // The locked case starts nothing and shows the popup instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ui_refresh_list_popupWindow).getVisibility());
        root.findViewById(R.id.ui_refresh_list_dialogBtn).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbalTrickActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra("Tag", 0));
    }

    @Test
    public void showCasesListedAndGatedByLogin() throws Exception {
        // The show list loads without sign-in; only opening a case is gated.
        View root = openTab(R.id.ui_verbalTrick_Layout3, ShowFragment.class, "朋友圈展示面示范");
        assertEquals("展示面", text(activity, R.id.ui_main_titleText));
        assertTrue(texts(root).contains("个人品牌展示面"));

        rowWith(root, "朋友圈展示面示范").performClick();
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After signing in, the same row on the same screen opens the case without the activity
        // being reopened.
        signIn();
        rowWith(root, "朋友圈展示面示范").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("c_id"));
        // The started intent alone is enough for the detail screen to take 展示面 as its title.
        assertEquals("展示面", text(Robolectric.buildActivity(TrickDetailActivity.class, detail).setup().get(), R.id.ui_main_titleText));
    }
}
