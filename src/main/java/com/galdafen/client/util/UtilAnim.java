/*
 * Shows and hides a bottom sheet with its dimmed backdrop: the sheet slides up from its own height
 * as the backdrop fades in, and on hide both reverse, then become GONE with alpha and translation
 * reset.
 */
package com.galdafen.client.util;

import android.view.View;

/**
 * 弹出层动画
 */
public class UtilAnim {

    private static final long DURATION = 300;

    /**
     * 弹出层从底部滑上来，背景渐显
     */
    public static void showToUp(final View popup, final View back) {
        // Stops any show or hide still running on these views before starting from fixed values.
        back.animate().cancel();
        popup.animate().cancel();
        back.setVisibility(View.VISIBLE);
        back.setAlpha(0f);
        back.animate().alpha(1f).setDuration(DURATION).start();
        popup.setVisibility(View.VISIBLE);
        // A view never laid out, such as one still GONE, reports height 0, so the screen height is
        // used to start it off screen.
        float height = popup.getHeight() > 0 ? popup.getHeight() : popup.getResources().getDisplayMetrics().heightPixels;
        popup.setTranslationY(height);
        popup.animate().translationY(0f).setDuration(DURATION).start();
    }

    /**
     * 弹出层滑下去，背景渐隐，结束后两者一起隐藏
     */
    public static void hideToDown(final View popup, final View back) {
        back.animate().cancel();
        popup.animate().cancel();
        float height = popup.getHeight() > 0 ? popup.getHeight() : popup.getResources().getDisplayMetrics().heightPixels;
        back.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                back.setVisibility(View.GONE);
                back.setAlpha(1f);
            }
        }).start();
        popup.animate().translationY(height).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                popup.setVisibility(View.GONE);
                popup.setTranslationY(0f);
            }
        }).start();
    }
}
