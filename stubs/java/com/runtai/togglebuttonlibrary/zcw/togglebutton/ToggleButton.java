/*
 * Small replacement of the zcw ToggleButton library (com.runtai.togglebuttonlibrary.zcw.togglebutton), written for
 * this app: a switch drawn as a rounded track with a round knob that flips between off and on when tapped, and tells
 * the listener set with setOnToggleChanged.
 */
package com.runtai.togglebuttonlibrary.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes are ignored here. The library reads its colours and border from them, and
        // it animates the knob with a spring, while this knob jumps at once.
        super(context, attrs, defStyleAttr);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(toggleOn ? 0xff4ebb7f : 0xffdadbda);
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobRadius = radius - h / 15f;
        paint.setColor(0xffffffff);
        canvas.drawCircle(toggleOn ? w - radius : radius, radius, knobRadius, paint);
    }
}
