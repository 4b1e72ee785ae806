/*
 * Every test starts from the article page of the home pager. @Before opens it and holds it in page
 * once the category strip and the first article are shown. The tests filter articles by category
 * from the strip and from the popup menu, and tap a second category while the first still loads.
 * They also open articles through RecommendDetailActivity and its WebView, and page to the end of
 * the list.
 */
package com.galdafen.client.fragment;

import static com.galdafen.client.fragment.HomeFragmentTest.openHome;
import static com.galdafen.client.fragment.HomeFragmentTest.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.activity.RecommendDetailActivity;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.galdafen.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationFragmentTest extends AppTest {
    /**
     * Root view of the article page; it is set before each test and read inside the wait
     * conditions.
     */
    private View page;

    @Before
    public void openArticles() throws Exception {
        page = showPage(openHome(), "文章").getView();
        waitFor("categories and articles", () -> withText(page, "营销") != null && texts(page).contains("职场新人的五个沟通习惯"));
    }

    @Test
    public void categoryFromStripOrPopupFiltersArticles() throws Exception {
        clickable(page.findViewById(R.id.frag_invitation_tabList), "营销").performClick();
        // Both halves are needed: the 营销 article appearing and the general article leaving show
        // that the list was replaced rather than appended to.
        waitFor("the 营销 articles only", () -> texts(page).contains("营销文案怎么写才打动人")
                && !texts(page).contains("职场新人的五个沟通习惯"));

        page.findViewById(R.id.frag_invitation_menuBtn).performClick();
        // The menu opens a popup window, found through the application's shadow, and its 心理 entry
        // filters the same way as the strip.
        clickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "心理").performClick();
        waitFor("the 心理 articles only", () -> texts(page).contains("读懂客户的购买心理")
                && !texts(page).contains("营销文案怎么写才打动人"));
    }

    @Test
    public void categoryTappedWhileLoadingShowsItsArticles() throws Exception {
        synchronized (StubServer.class) { // the stand-in answers once the lock is let go: 心理 is tapped while 营销 loads
            clickable(page.findViewById(R.id.frag_invitation_tabList), "营销").performClick();
            // Idling sends the 营销 request before 心理 is tapped, so both requests are pending when
            // the lock is released.
            shadowOf(Looper.getMainLooper()).idle();
            clickable(page.findViewById(R.id.frag_invitation_tabList), "心理").performClick();
        }
        // Only 心理's articles may remain, whichever answer is handled last.
        waitFor("the 心理 articles only", () -> texts(page).contains("读懂客户的购买心理")
                && !texts(page).contains("营销文案怎么写才打动人"));
    }

    @Test
    public void openedArticleShowsItsBody() throws Exception {
        assertTrue(articlePage("职场新人的五个沟通习惯").contains("<p>先听后说、结论先行、及时回复、少用反问、多说谢谢"));
        assertTrue(articlePage("营销文案怎么写才打动人").contains("<p>好文案先写给一个具体的人看"));
        // For an unknown aid, the article page endpoint answers with flag Error.
        assertEquals("Error", serverJson("m=Index&a=newsH5App&aid=9999").getString("flag"));
    }

    /** Taps the article, starts its page from the started intent and reads the page its WebView loads. */
    private String articlePage(String title) throws Exception {
        clickable(page, title).performClick();
        // The tap starts the article screen through the application, and the screen is built here
        // from that intent.
        RecommendDetailActivity article = Robolectric.buildActivity(RecommendDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView web = ((WebViewWithProgress) article.findViewById(R.id.ui_recommd_detail_webview)).getWebView();
        return page(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lastPageEndsLoading() throws Exception {
        // No toast has been shown yet, so the all-loaded toast awaited below can only come from
        // paging.
        assertNull(ShadowToast.getTextOfLatestToast());
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the second page", () -> {
            // The scroll runs each time the condition is checked, so the list keeps moving down
            // until the second page's article appears.
            list.scrollBy(0, 2000);
            return texts(page).contains("情绪管理小练习");
        });
        waitFor("the end of the list", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
    }
}
