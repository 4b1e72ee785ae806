/*
 * Sizes a video container to the screen width with the height in the given ratio: 1080 at 16:9
 * gives 1080*9/16 = 607, truncated; the params suit a RelativeLayout parent.
 */
package com.galdafen.client.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 播放器容器尺寸
 */
public class VideoLayoutParams {

    /**
     * 宽度占满屏幕，高度按 w:h 的比例计算，例如 16:9
     */
    public static ViewGroup.LayoutParams computeContainerSize(Context context, int mWidth, int mHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = width * mHeight / mWidth;
        return new RelativeLayout.LayoutParams(width, height);
    }
}
