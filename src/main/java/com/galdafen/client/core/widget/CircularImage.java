/*
 * Draws an ImageView clipped to a circle centered in the view, with a radius of half the shorter
 * side, by clipping the canvas before the normal drawing.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按控件内切圆裁剪，任何 Drawable(占位色、网络图片)都显示为圆形
 */
public class CircularImage extends ImageView {

    /**
     * Reused and rebuilt on each draw so onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        mClipPath.reset();
        // Example: a 120x80 view gives center (60, 40) and radius 40; padding is not taken into
        // account.
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring removes the clip so later drawing on this canvas is unaffected.
        canvas.restoreToCount(save);
    }
}
