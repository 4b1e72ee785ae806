/*
 * Renders the window's decor view at its current size into a new ARGB_8888 bitmap; before layout
 * the size is 0 and null is returned, and running out of memory also yields null.
 */
package com.galdafen.client.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前页面
 */
public class UtilScreenCapture {

    /**
     * 把当前窗口画成一张图；窗口还没有尺寸或内存不足时返回 null
     */
    public static Bitmap getDrawing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
