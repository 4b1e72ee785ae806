/*
 * Opens the web-player video screen for aid 2001 without signing in and checks that the title, the
 * author and both seeded comments load. The second test adds comments first and then reuses
 * VideoDetailActivityTest's helper: after one failed load-more, this screen's total comment list
 * must still reach twelve rows.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web-player video page (opened from a video card with its aid) shows the video's title, author and
 * comments from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewDetailActivityTest extends AppTest {

    @Test
    public void videoShowsTitleAndComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewDetailActivity.class).putExtra("aid", "2001");
        final VideoWebViewDetailActivity activity = Robolectric.buildActivity(VideoWebViewDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.ui_video_detail_titleText);
        waitFor("the video", () -> "三分钟学会电话开场白".equals(title.getText().toString()));
        // The author is asserted without a wait of its own, so it must be set no later than the
        // title.
        assertEquals("王老师", text(activity, R.id.ui_video_detail_nickNameText));
        final View comments = activity.findViewById(R.id.ui_video_detail_listview);
        waitFor("the comments", () -> texts(comments).contains("开场白很实用，收藏了"));
        assertTrue(texts(comments).contains("第二个方法怎么用在微信上？"));
    }

    @Test
    public void loadMoreFailedOnceStillShowsNextPage() throws Exception {
        // This must run before the activity is built, so that the first page it loads already
        // holds ten comments.
        VideoDetailActivityTest.addComments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewDetailActivity.class).putExtra("aid", "2001");
        final VideoWebViewDetailActivity activity = Robolectric.buildActivity(VideoWebViewDetailActivity.class, intent).setup().get();
        VideoDetailActivityTest.loadMoreFailsOnceThenShowsPage2((ListView) activity.findViewById(R.id.ui_video_detail_totalCommentlistview),
                () -> activity.onLoadmore(activity.refreshLayout));
    }
}
