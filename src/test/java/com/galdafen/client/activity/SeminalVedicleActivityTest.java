/*
 * Opens the tips category screen for signed-in user 11. It checks that the categories load, and
 * that both the header button and a category row open their screens carrying the collected count.
 * The header button opens the random card carousel, and a category row opens its tips list.
 * Pausing and resuming shows a dialog while the count is fetched again, and after it closes a row
 * still opens the same category.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeminalVedicleActivityTest extends AppTest {

    @Test
    public void categoriesAndCollectedCountLeadToTips() throws Exception {
        signIn(); // the home shortcut opens this screen only after the login gate, with no extras
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<SeminalVedicleActivity> controller = Robolectric.buildActivity(SeminalVedicleActivity.class).setup();
        final SeminalVedicleActivity activity = controller.get();
        final View decor = activity.getWindow().getDecorView();
        waitFor("the categories", () -> texts(decor).containsAll(Arrays.asList("开场白", "异议处理", "促成交易")));

        activity.findViewById(R.id.ui_seminal_vesicleHead_imageBtn).performClick();
        Intent random = shadowOf(activity).getNextStartedActivity();
        assertEquals(RandomRecommendActivity.class.getName(), random.getComponent().getClassName());
        assertEquals("1", random.getStringExtra("collections")); // user 11 has collected one tip

        rowWith(decor, "异议处理").performClick();
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsListActivity.class.getName(), tips.getComponent().getClassName());
        // Opened from a category row, the tips list gets that category's cate_id and an empty
        // tips_id.
        assertEquals("2", tips.getStringExtra("cate_id"));
        assertEquals("", tips.getStringExtra("tips_id"));
        assertEquals("1", tips.getStringExtra("collections"));

        controller.pause().resume(); // back from the tips: the collected count is fetched again
        // The latest dialog closing is taken as the end of the refetch; getLatestDialog must
        // return a dialog for this wait to work.
        waitFor("the count", () -> !ShadowDialog.getLatestDialog().isShowing());
        rowWith(decor, "异议处理").performClick();
        // After the refresh the same row must still carry cate_id 2.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("cate_id"));
    }
}
