/*
 * openHome and showPage are helpers that InvitationFragmentTest also uses. openHome launches the
 * main screen on the home tab. showPage taps a tab by its title and returns the pager page that is
 * marked user-visible. The test walks through the video, article and recommend tabs, then opens
 * search.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {

    /** The launcher's home tab (MainActivity with Tag 0). */
    static MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 0)).setup().get();
    }

    /** The shown page of the home pager (the adapter marks it user-visible), once the tab of that title is tapped. */
    static Fragment showPage(MainActivity activity, String title) throws Exception {
        withText(activity.findViewById(R.id.frag_home_tabs), title).performClick();
        // The home tab is taken to be the first fragment in the activity's manager.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Idling lets the pager attach the page for the tapped tab before the child fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // The list can hold null entries and several attached pages, so the user-visible hint
            // picks the page being shown.
            if (page != null && page.getUserVisibleHint()) {
                return page;
            }
        }
        // If no page is visible the result is null, which the callers' instanceof checks turn into
        // a failure.
        return null;
    }

    @Test
    public void tabsSwitchPagesAndSearchOpens() throws Exception {
        MainActivity activity = openHome();
        assertTrue(showPage(activity, "视频") instanceof VideoFragment);
        final Fragment articles = showPage(activity, "文章");
        assertTrue(articles instanceof InvitationFragment);
        // the article list's answer is awaited before its page is left
        waitFor("the articles", () -> ((android.support.v7.widget.RecyclerView) articles.getView()
                .findViewById(R.id.ui_mainList_recyclerView)).getAdapter().getItemCount() > 1);
        // The article tab is the pager's third page, so its index is 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.frag_home_pager)).getCurrentItem());
        assertTrue(showPage(activity, "推荐") instanceof RecommendFragment);

        activity.findViewById(R.id.frag_home_searchBtn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
