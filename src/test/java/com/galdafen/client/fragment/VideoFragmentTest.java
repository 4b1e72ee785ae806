/*
 * Exercises the 视频 tab inside MainActivity's home screen: the video list and its load-more end,
 * the category strip and its grid, and the pages that a row or a cell opens. videoFragment finds
 * the tab by searching each top-level fragment's child manager, since VideoFragment is nested
 * there. videoPage builds the started screen, waits for its WebView to load a URL, and returns
 * that page. Each click is therefore checked all the way down to the video element it serves.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.VideoWebViewDetailActivity;
import com.galdafen.client.activity.VideoWebviewAlterDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Home's 视频 tab: the index list of videos, a category picked in the strip shows that category's grid, and a
 * list row or a grid cell opens a video page with its aid, which loads the video's H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest extends AppTest {

    @Test
    public void browseVideosByCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Only the home tab strip is searched for 视频, so the click lands on that tab and not on
        // another view with the same text.
        clickable(activity.findViewById(R.id.frag_home_tabs), "视频").performClick();
        final View root = videoFragment(activity).getView();
        final View list = root.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the video list", () -> texts(list).contains("三分钟学会电话开场白"));
        assertTrue(texts(list).contains("王老师"));
        clickable(list, "三分钟学会电话开场白").performClick();
        // A list row opens VideoWebviewAlterDetailActivity, while a grid cell below opens
        // VideoWebViewDetailActivity; each screen has its own WebView id.
        assertTrue(videoPage(shadowOf(activity).getNextStartedActivity(), VideoWebviewAlterDetailActivity.class,
                R.id.ui_video_detail_alter_webview).contains("<video controls width=\"100%\" src=\"vu2001\">"));
        ((RecyclerView) list).scrollBy(0, 100000); // to the end of the first 10 videos
        // Reaching the end of the list triggers load-more, which ends with the all-loaded toast.
        waitFor("the last page", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        ((RecyclerView) list).scrollToPosition(0);
        // Scrolling back shows that loading more kept the first page's rows rather than replacing
        // them.
        waitFor("page 1 kept", () -> texts(list).contains("三分钟学会电话开场白"));
        final View strip = root.findViewById(R.id.frag_video_tabList);
        waitFor("the categories", () -> texts(strip).contains("销售技巧"));

        clickable(strip, "销售技巧").performClick();
        final View grid = root.findViewById(R.id.ui_mainList_recyclerView1);
        waitFor("the category grid", () -> texts(grid).contains("异议处理实战演示"));
        // Picking a category hides the index list layout and leaves the grid in its place.
        assertEquals(View.GONE, root.findViewById(R.id.frag_video_listLayout).getVisibility());
        // The grid must not show 演讲中的停顿与节奏, a video this test expects to fall outside 销售技巧.
        assertFalse(texts(grid).contains("演讲中的停顿与节奏"));
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());

        clickable(grid, "异议处理实战演示").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The grid cell passes aid 2003, and the page below plays vu2003.
        assertEquals("2003", next.getStringExtra("aid"));
        assertTrue(videoPage(next, VideoWebViewDetailActivity.class,
                R.id.ui_video_detail_webview).contains("<video controls width=\"100%\" src=\"vu2003\">"));
    }

    /** Starts the video page from the started intent and reads the page its WebView loads once the detail is in. */
    private static String videoPage(Intent next, Class<? extends Activity> screen, int webview) throws Exception {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        final WebView web = (WebView) Robolectric.buildActivity(screen, next).setup().get().findViewById(webview);
        // The WebView loads only after the detail arrives, so its last URL stays null until then.
        waitFor("the video's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return page(shadowOf(web).getLastLoadedUrl());
    }

    private static VideoFragment videoFragment(MainActivity activity) {
        // Returns the first VideoFragment found among the child fragments of the top-level
        // fragments, or null if there is none.
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : home.getChildFragmentManager().getFragments()) {
                if (child instanceof VideoFragment) {
                    return (VideoFragment) child;
                }
            }
        }
        return null;
    }
}
