/*
 * Checks the collections screen, a ViewPager whose four pages each load one kind of collection
 * from the server for the signed-in user. Switching pages with setCurrentItem and waiting on the
 * window's texts shows that each page's titles arrive. The refresh test deletes two collections on
 * the server, pulls the first two pages through SmartRefreshLayout, and waits for the empty-list
 * text.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineCollectActivityTest extends AppTest {

    /** The four tabs 课程/视频/帖子/锦囊 each list what the user collected. */
    @Test
    public void fourTabsListCollections() throws Exception {
        signIn();
        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The title and tab labels are layout text, so they are asserted at once, unlike the lists
        // below.
        assertTrue(texts(decor).containsAll(Arrays.asList("我的收藏", "课程", "视频", "帖子", "锦囊")));
        waitFor("the courses", () -> texts(decor).containsAll(Arrays.asList("销售入门二十讲", "销售课程")));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ui_mine_collect_pager);
        // Texts are read from the whole window, so earlier pages kept by the pager still count;
        // each wait looks only for the newly selected page's rows.
        pager.setCurrentItem(1);
        waitFor("the videos", () -> texts(decor).containsAll(Arrays.asList("三分钟学会电话开场白", "王老师")));
        pager.setCurrentItem(2);
        waitFor("the posts", () -> texts(decor).contains("职场新人的五个沟通习惯"));
        pager.setCurrentItem(3);
        waitFor("the tips", () -> texts(decor).contains("开场先说对方关心的结果，而不是你的产品。"));
    }

    /** A collection removed since the tab loaded is gone after a pull-down refresh that finds none. */
    @Test
    public void refreshDropsRemovedCollections() throws Exception {
        signIn();
        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ui_mine_collect_pager);
        // Pages are read from the pager's children so each page's texts are checked apart. While
        // page 0 is current, the first two children are the course and video pages, since
        // ViewPager keeps one page on each side by default.
        final View courses = pager.getChildAt(0), videos = pager.getChildAt(1);
        waitFor("the collections", () -> texts(courses).contains("销售入门二十讲") && texts(videos).contains("三分钟学会电话开场白"));
        // Type 1 with aid 51 and type 2 with aid 2001 remove the course and the video seen above;
        // the screen is not told, so only a refresh can show the change.
        server("m=User&a=collectInfodel&uid=11&access_token=tk11-test&type=1&aid=51");
        server("m=User&a=collectInfodel&uid=11&access_token=tk11-test&type=2&aid=2001");
        ((SmartRefreshLayout) courses.findViewById(R.id.ui_mainList_refreshLayout)).autoRefresh();
        ((SmartRefreshLayout) videos.findViewById(R.id.ui_mainList_refreshLayout)).autoRefresh();
        // autoRefresh runs the pull-down refresh without a gesture. The wait ends when both pages
        // show the empty text, and the asserts confirm that the old rows were dropped rather than
        // kept above it.
        waitFor("no collections", () -> texts(courses).contains("暂无数据") && texts(videos).contains("暂无数据"));
        assertFalse(texts(courses).contains("销售入门二十讲"));
        assertFalse(texts(videos).contains("三分钟学会电话开场白"));
    }
}
