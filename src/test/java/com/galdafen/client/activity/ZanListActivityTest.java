/*
 * Signs in, opens the likes-received screen through the message tab and checks the likes shown,
 * with their author, time and liked comment.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZanListActivityTest extends AppTest {

    @Test
    public void likesReceivedShown() throws Exception {
        signIn();
        ZanListActivity activity = ReplyListActivityTest.openFromMessageTab(R.id.frag_message_zanLayout, ZanListActivity.class);
        final View decor = activity.getWindow().getDecorView();
        waitFor("the likes", () -> texts(decor).contains("赞了你的评论：谢谢老师"));
        assertTrue(texts(decor).containsAll(Arrays.asList("收到的赞", "王老师", "2017-06-11 12:01", "赞了你的评论：第二个方法怎么用在微信上？")));
        // All the likes fit in the first page, so the all-loaded toast is already showing.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
    }
}
