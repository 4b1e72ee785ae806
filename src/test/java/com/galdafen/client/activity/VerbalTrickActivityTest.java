/*
 * Covers the tabbed screen that picks its first tab from the Tag extra. Tag 3 opens the member
 * tab, with its title, VipServiceFragment and tab text 4 selected. Clicking tab layout 1 switches
 * the title, the fragment and the selection, and tab layout 4 switches back. shown checks that
 * exactly one tab fragment is visible at a time.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.fragment.VarbalTickFragment;
import com.galdafen.client.fragment.VipServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerbalTrickActivityTest extends AppTest {

    /**
     * Returns the only visible fragment, or null when none is visible.
     */
    private static Fragment shown(VerbalTrickActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // If a second visible fragment is found the assertion fails, so two tabs can never
                // be shown together unnoticed.
                assertEquals("one tab shown", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void tagPicksTabAndTabsSwitch() {
        // The VIP popups open the member tab with Tag 3.
        VerbalTrickActivity activity = Robolectric.buildActivity(VerbalTrickActivity.class, new Intent().putExtra("Tag", 3)).setup().get();
        // Idling runs the pending fragment transaction, so the member tab is attached before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) activity.findViewById(R.id.ui_main_titleText);
        assertEquals("会员服务", title.getText().toString());
        assertTrue(shown(activity) instanceof VipServiceFragment);
        assertTrue(activity.findViewById(R.id.ui_verbalTrick_text4).isSelected());

        activity.findViewById(R.id.ui_verbalTrick_Layout1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("撩妹驭心话术", title.getText().toString());
        assertTrue(shown(activity) instanceof VarbalTickFragment);
        assertTrue(activity.findViewById(R.id.ui_verbalTrick_text1).isSelected());
        // Selecting tab 1 must also clear tab 4's selected state.
        assertFalse(activity.findViewById(R.id.ui_verbalTrick_text4).isSelected());

        activity.findViewById(R.id.ui_verbalTrick_Layout4).performClick();
        // Without idling, the switch back to the member fragment would not have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof VipServiceFragment);
    }
}
