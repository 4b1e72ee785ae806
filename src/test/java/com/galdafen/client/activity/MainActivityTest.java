/*
 * Starts the main screen and checks which tab fragment it shows. The launcher intent lands on the
 * home feed, and the integer "Tag" extra picks a tab both at creation and through a later new
 * intent. A recreated activity must still show exactly one tab. The current tab is the visible
 * fragment in the support FragmentManager, and the feed is detected by counting shown title views
 * of the three feed row layouts. The launcher test also draws the whole window into
 * target/start.png at the configured 360x640dp xhdpi size and prints the texts on screen.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.fragment.HomeFragment;
import com.galdafen.client.fragment.TopicListFragment;
import com.galdafen.client.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the manifest's launcher shows the home tab's feed from the server. Run alone
 * (mvn -B test -Dtest=MainActivityTest), it is also the README's start command: it saves
 * target/start.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsHomeFeed() throws Exception {
        Intent launch = getLauncherIntent();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // Either the end-of-list text or at least one title row ends the wait, so an empty feed
        // does not hang the test; the assertion below then insists that rows were shown.
        waitFor("the home feed", () -> texts(decor).contains("已加载全部") || feedTitles(decor) > 0);
        assertTrue(currentFragment(activity) instanceof HomeFragment);
        assertTrue("feed rows shown", feedTitles(decor) > 0);

        // Measuring with EXACTLY specs taken from the view's current size keeps it at that size
        // before draw renders it into a bitmap of the same dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which under Maven is the
        // module root, so the image lands in its target folder.
        File out = new File("target/start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Start screen saved to " + out.getAbsolutePath());
        System.out.println("Texts on the start screen:");
        for (String text : texts(decor)) {
            System.out.println("  " + text);
        }
    }

    @Test
    public void tagExtraSelectsTab() throws Exception {
        // Tag 3 selects the topic tab; with the second intent below, Tag 1 selects the course tab,
        // which shows VideoListFragment.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof TopicListFragment);
        assertTrue(activity.findViewById(R.id.ui_main_tab_topic).isSelected());

        // newIntent hands the intent to the running activity without rebuilding it, so this checks
        // the tab switch on an existing screen.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("Tag", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof VideoListFragment);
        assertTrue(activity.findViewById(R.id.ui_main_tab_course).isSelected());
        // The previous tab button must lose its selected state, so the topic button is not left
        // selected next to the course button.
        assertEquals(false, activity.findViewById(R.id.ui_main_tab_topic).isSelected());
    }

    @Test
    public void recreatedActivityShowsOneTab() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("Tag", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as a configuration change does. Restored
        // fragments come back next to any that the new instance adds, so counting the visible ones
        // checks that only one tab shows.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
        assertTrue(currentFragment(activity) instanceof TopicListFragment);
    }

    /**
     * Builds the same intent a launcher sends, ACTION_MAIN with CATEGORY_LAUNCHER, so the screen
     * starts as it would from the home icon.
     */
    private static Intent getLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /** The visible tab fragment. */
    private static Fragment currentFragment(MainActivity activity) {
        // Returns the first visible fragment in FragmentManager order, or null when none is
        // visible. The support library's list can hold null slots, hence the null check.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Sums the matches over the three title ids, one per feed row style, so a feed with any mix of
     * styles counts: two style-1 rows and one style-3 row give 3.
     */
    private static int feedTitles(View decor) {
        int count = 0;
        for (int id : new int[]{R.id.item_recommentStyle1_titleTxt, R.id.item_recomment_style2_titleText, R.id.item_recomment_style3_titleText}) {
            count += findAll(decor, id);
        }
        return count;
    }

    private static int findAll(View view, int id) {
        // A view counts only if it has the id and isShown, which also needs every ancestor
        // visible, so rows on hidden tabs are left out; each child is then searched recursively.
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += findAll(group.getChildAt(i), id);
            }
        }
        return count;
    }

}
