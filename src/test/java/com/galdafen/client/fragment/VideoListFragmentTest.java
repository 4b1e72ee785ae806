/*
 * Checks the course centre tab of MainActivity: the category grids and banner filled from the
 * server, the 查看更多 link to a category's course list, and which screen a course opens. openCourse
 * clicks a course through its GridView and then reads the started intent's class and aid. The test
 * opens one course of each kind, scrolling to the last category to reach the second.
 */
package com.galdafen.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.CourseDetailActivity;
import com.galdafen.client.activity.CourseListActivity;
import com.galdafen.client.activity.CourseVideoDetailActivity;
import com.galdafen.client.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The course centre tab (MainActivity Tag 1): the banner and the category grids from the server; 查看全部 opens the
 * category's course list, and a course opens the player page or, for isvideo "1", the course page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest extends AppTest {

    @Test
    public void browseCourseCentre() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("Tag", 1)).setup().get();
        final View list = activity.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the course grids", () -> texts(list).contains("销售入门二十讲"));
        List<String> shown = texts(list);
        // shown.toString() is the failure message, so a failed check prints every text that was
        // found.
        assertTrue(shown.toString(), shown.contains("销售课程") && shown.contains("从开场到成交的系统课程"));
        assertTrue(shown.contains("￥99") && shown.contains("￥199") && shown.contains("230人学过"));
        assertEquals("课程中心", text(activity, R.id.ui_main_titleText));
        // The banner counts as loaded when its point layout holds 4 children.
        waitFor("the banner", () -> ((ViewGroup) list.findViewById(R.id.item_video_headView_pointLayout)).getChildCount() == 4);

        clickable(list, "查看更多 >").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        // catid 1 and catname 销售课程 belong to the category whose 查看更多 link was clicked.
        assertEquals("1", next.getStringExtra("catid"));
        assertEquals("销售课程", next.getStringExtra("catname"));
        // 销售入门二十讲 carries aid 51 and opens the player screen.
        assertEquals("51", openCourse(activity, list, "销售入门二十讲", CourseVideoDetailActivity.class));

        ((RecyclerView) list).scrollToPosition(3);
        // The last category is off screen until the list is scrolled to it.
        waitFor("the last category", () -> texts(list).contains("新任经理的沟通课"));
        // 汇报与表达 carries aid 55 and opens the course page, CourseDetailActivity, instead of the
        // player.
        assertEquals("55", openCourse(activity, list, "汇报与表达", CourseDetailActivity.class));
    }

    /** Taps the course in its category grid and returns the aid the started screen of the given class got. */
    private static String openCourse(MainActivity activity, View list, String title, Class<?> screen) {
        View cell = rowWith(list, title);
        // The cells sit directly in a GridView; performItemClick calls its item click listener
        // with the cell's position and id, which a plain performClick on the cell would not reach.
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("aid");
    }
}
