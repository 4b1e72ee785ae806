/*
 * Opens the course page for aid 55 and waits for the server's title. It then checks the price
 * text, the three tab labels, the buy-button label, and that the header image is visible.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The course page without a player (opened with the aid of a course whose isvideo is "1") shows the course
 * title from the server and its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest extends AppTest {

    @Test
    public void coursePageShowsTitleAndTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("aid", "55");
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.view_courseDetail_titleText);
        // The title is compared exactly, so the later checks run only once the server's course has
        // been bound.
        waitFor("the course", () -> "汇报与表达".equals(title.getText().toString()));
        assertEquals("￥129", text(activity, R.id.view_courseDetail_pricesText));

        List<String> tabs = texts(activity.findViewById(R.id.ui_corseDetail_tabs));
        // The collected labels are the failure message, so a missing tab reports every label that
        // was actually found.
        assertTrue(tabs.toString(), tabs.contains("介绍") && tabs.contains("目录") && tabs.contains("评论"));
        assertEquals("购买课程", text(activity, R.id.ui_corseDetail_buyCourseBtn));
        // The header image's visibility is compared with VISIBLE exactly, so both GONE and
        // INVISIBLE fail.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_corseDetail_headImage).getVisibility());
    }
}
