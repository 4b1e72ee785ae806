/*
 * Checks the first tab of VerbalTrickActivity, reached the way a user reaches it: from the 话术 row
 * of the 我的 tab. openFromPersonTab builds MainActivity, clicks the row, builds VerbalTrickActivity
 * from the started intent, and waits for the categories before returning it. One test follows the
 * banner and a category entry to the screens they start and checks their extras. The other shows
 * that for a signed-in user, search starts nothing and instead opens a popup whose button leads to
 * 会员服务.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.activity.VerbalTrickListActivity;
import com.galdafen.client.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VarbalTickFragmentTest extends AppTest {

    /** The 话术 row of the 我的 tab opens VerbalTrickActivity, whose first tab is this fragment. */
    private static VerbalTrickActivity openFromPersonTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tag", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.frag_person_trickLayout).performClick();
        VerbalTrickActivity activity = Robolectric.buildActivity(VerbalTrickActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The decor view holds every view in the window, so texts(decor) sees the list and its
        // header alike.
        final View decor = activity.getWindow().getDecorView();
        waitFor("the categories", () -> texts(decor).contains("销售话术"));
        return activity;
    }

    @Test
    public void categoriesAndBannerLeadOn() throws Exception {
        VerbalTrickActivity activity = openFromPersonTab();
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).containsAll(Arrays.asList("撩妹驭心话术", "销售话术", "开场、异议、成交", "开场", "异议处理")));
        final ViewPager gallery = (ViewPager) activity.findViewById(R.id.frag_verbalTrickHeader_gallery);
        // The banner counts as ready only when its ViewPager has an adapter and that adapter
        // reports 6 pages.
        waitFor("the banner", () -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 6);

        gallery.getChildAt(0).performClick(); // banner 1: type 1, an H5 page
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the link's ending, the getH5 query for id 3, is checked, so the server's base
        // address may vary.
        assertTrue(web.getStringExtra("link").endsWith("a=getH5&id=3"));

        ((RecyclerView) activity.findViewById(R.id.ui_mainList_recyclerView)).scrollToPosition(3);
        // Position 3 lies past the first category's rows; the wait gives the RecyclerView time to
        // lay out the second category.
        waitFor("the second category", () -> texts(decor).containsAll(Arrays.asList("职场话术", "汇报、谈判", "谈判")));
        withText(decor, "谈判").performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbalTrickListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("4", list.getStringExtra("cat_id"));
        assertEquals("谈判", list.getStringExtra("cat_name"));
        // The default true makes this fail if the extra is missing, so isSearch must have been put
        // as false.
        assertFalse(list.getBooleanExtra("isSearch", true));
    }

    @Test
    public void searchIsForVipOnly() throws Exception {
        signIn();
        VerbalTrickActivity activity = openFromPersonTab();
        activity.findViewById(R.id.frag_verbalTrickHeader_searchBtn).performClick();
        // The search button starts no activity; it shows the popup checked next instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_refresh_list_popupWindow).getVisibility());
        activity.findViewById(R.id.ui_refresh_list_dialogBtn).performClick();
        // Idling runs pending main-thread work before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会员服务", text(activity, R.id.ui_main_titleText));
    }
}
