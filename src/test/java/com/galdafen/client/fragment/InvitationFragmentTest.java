package com.galdafen.client.fragment;

import static com.galdafen.client.fragment.HomeFragmentTest.openHome;
import static com.galdafen.client.fragment.HomeFragmentTest.showPage;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationFragmentTest extends AppTest {
    private View page;

    @Before
    public void openArticles() throws Exception {
        page = showPage(openHome(), "文章").getView();
        waitFor("categories and articles", () -> withText(page, "营销") != null && texts(page).contains("职场新人的五个沟通习惯"));
    }

    @Test
    public void categoryFromStripOrPopupFiltersArticles() throws Exception {
        clickable(page.findViewById(R.id.frag_invitation_tabList), "营销").performClick();
        waitFor("the 营销 articles only", () -> texts(page).contains("营销文案怎么写才打动人")
                && !texts(page).contains("职场新人的五个沟通习惯"));

        page.findViewById(R.id.frag_invitation_menuBtn).performClick();
        clickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "心理").performClick();
        waitFor("the 心理 articles only", () -> texts(page).contains("读懂客户的购买心理")
                && !texts(page).contains("营销文案怎么写才打动人"));
    }

    @Test
    public void lastPageEndsLoading() throws Exception {
        assertNull(ShadowToast.getTextOfLatestToast());
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.ui_mainList_recyclerView);
        waitFor("the second page", () -> {
            list.scrollBy(0, 2000);
            return texts(page).contains("情绪管理小练习");
        });
        waitFor("the end of the list", () -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
    }
}
