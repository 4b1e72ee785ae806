/*
 * Activity base with two ways to close a page: one with a slide-out exit animation and one with
 * the default transition.
 */
package com.galdafen.client.swipebacklayout.app;

import android.support.v7.app.AppCompatActivity;

/**
 * 可侧滑返回页面的基类
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * 以侧滑返回的方式关闭页面：内容向右滑出
     */
    public void scrollToFinishActivity() {
        finish();
        // Called right after finish so it sets this close's transition: 0 means no enter
        // animation, and the page slides out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * 直接关闭页面
     */
    public void finishMine() {
        finish();
    }
}
