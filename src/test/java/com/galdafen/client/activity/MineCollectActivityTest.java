package com.galdafen.client.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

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
        assertTrue(texts(decor).containsAll(Arrays.asList("我的收藏", "课程", "视频", "帖子", "锦囊")));
        waitFor("the courses", () -> texts(decor).containsAll(Arrays.asList("销售入门二十讲", "销售课程")));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ui_mine_collect_pager);
        pager.setCurrentItem(1);
        waitFor("the videos", () -> texts(decor).containsAll(Arrays.asList("三分钟学会电话开场白", "王老师")));
        pager.setCurrentItem(2);
        waitFor("the posts", () -> texts(decor).contains("职场新人的五个沟通习惯"));
        pager.setCurrentItem(3);
        waitFor("the tips", () -> texts(decor).contains("开场先说对方关心的结果，而不是你的产品。"));
    }
}
