/*
 * Drives the search screen for a signed-in member, opened with a "type" extra: 1 leads to the
 * verbal-trick list, and 2 shows hot words that open chat cases. Each test first waits for the
 * hot-word flow layout to fill from the server. It then taps the search button, a hot word or a
 * history entry and reads the intent the screen starts. History is kept by the server, so one test
 * records a search there before opening the screen with type 3.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest extends AppTest {

    @Before
    public void signInMember() {
        // Every test here runs as the member account, so this sign-in happens before each one.
        signInVip();
    }

    private static MainSearchActivity open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchActivity.class).putExtra("type", type);
        final MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        // At least one hot word shows the screen's first server answer has arrived, so the clicks
        // made after open do not race the load.
        waitFor("the hot words", () -> ((ViewGroup) activity.findViewById(R.id.ui_mainSearch_hotFlowlayout)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void verbalSearchOpensListWithKeywords() throws Exception {
        MainSearchActivity activity = open(1);
        ((EditText) activity.findViewById(R.id.ui_mainSearch_keywordsEdit)).setText("价格");
        activity.findViewById(R.id.ui_mainSearch_searchBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbalTrickListActivity.class.getName(), next.getComponent().getClassName());
        // The list screen is started in search mode with the typed keywords and an empty cat_id
        // instead of a category.
        assertTrue(next.getBooleanExtra("isSearch", false));
        assertEquals("价格", next.getStringExtra("keywords"));
        assertEquals("", next.getStringExtra("cat_id"));
    }

    @Test
    public void chatHotWordOpensChatCases() throws Exception {
        MainSearchActivity activity = open(2);
        ((ViewGroup) activity.findViewById(R.id.ui_mainSearch_hotFlowlayout)).getChildAt(0).performClick();
        // The first hot word of type 2's list opens chat cases with c_type 1, unlike the history
        // entry below, which opens with c_type 2.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActualActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("破冰", next.getStringExtra("keywords"));
        assertEquals(1, next.getIntExtra("c_type", 0));
    }

    @Test
    public void pastSearchShowsInHistory() throws Exception {
        // 服务器在搜索时记下关键字
        server("m=Practicalteach&a=getTeachList&uid=11&access_token=tk11-test&c_type=2&search_status=1&keywords=%E5%93%81%E7%89%8C");
        // The earlier request was made with c_type=2 and search_status=1; the history entry
        // clicked below reopens with those keywords and c_type 2.
        final MainSearchActivity activity = open(3);
        // The history block is waited on separately from the hot words, since it can become
        // visible after them.
        waitFor("the history", () -> activity.findViewById(R.id.ui_mainSearch_historyLayout).getVisibility() == View.VISIBLE);
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.ui_mainSearch_historyFlowlayout);
        history.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("品牌", next.getStringExtra("keywords"));
        assertEquals(2, next.getIntExtra("c_type", 0));
    }

    @Test
    public void emptyKeywordsAreRefused() throws Exception {
        MainSearchActivity activity = open(1);
        activity.findViewById(R.id.ui_mainSearch_searchBtn).performClick();
        // getNextStartedActivity returns null when nothing was started, so an empty field must not
        // leave the screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
