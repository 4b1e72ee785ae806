/*
 * Replaces an ImageView's bitmap with a blurred, tinted copy: the bitmap is shrunk eightfold,
 * blurred with repeated box blurs over its pixel array, covered with a color and stretched back
 * over the view with FIT_XY. Non-bitmap drawables are left alone.
 */
package com.galdafen.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片处理
 */
public class UtilBitmap {

    /** 模糊前先缩小的倍数，缩小后模糊又快又省内存 */
    private static final int SCALE = 8;

    /**
     * 把 ImageView 当前显示的图片模糊，再盖上一层颜色
     *
     * @param radius 模糊半径(缩小后的像素)
     * @param argb   盖在上面的颜色，如 0xAA000000
     */
    public static void blurImageView(Context context, ImageView imageView, float radius, int argb) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return;
        }
        // An 800x600 bitmap becomes 100x75; the max of 1 keeps tiny sides from dropping to 0.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // A mutable ARGB_8888 copy is needed because pixels are written back and a Canvas draws on
        // it; the source bitmap is not changed.
        Bitmap blurred = small.copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(blurred, Math.max(1, Math.round(radius)));
        Canvas canvas = new Canvas(blurred);
        // drawColor blends the tint over the blurred pixels, so a translucent color darkens rather
        // than replaces them.
        canvas.drawColor(argb);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(blurred);
    }

    /**
     * 横竖各做两遍均值模糊，效果接近高斯模糊
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each round blurs rows from pixels into temp, then columns from temp back into pixels, so
        // the result ends in pixels.
        for (int i = 0; i < 2; i++) {
            blurPass(pixels, temp, w, h, radius, true);
            blurPass(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges and divided by the pixels actually summed:
                // radius 2 at the first pixel averages 3 pixels, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int color = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = color;
                } else {
                    out[i * w + line] = color;
                }
            }
        }
    }
}
