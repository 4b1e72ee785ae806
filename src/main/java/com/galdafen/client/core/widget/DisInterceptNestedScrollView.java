/*
 * A NestedScrollView that asks its parent to stop intercepting touches while it is being pressed
 * or dragged, and lifts that request when the finger goes up or the gesture is cancelled. An
 * enclosing scroll container therefore cannot take over a drag that started here.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拖动自己时不让父布局拦截触摸事件的 NestedScrollView
 */
public class DisInterceptNestedScrollView extends NestedScrollView {

    public DisInterceptNestedScrollView(Context context) {
        super(context);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisInterceptNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // The request is repeated on DOWN and on every MOVE, so it stays in force for
                    // the whole drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Scrolling itself is still handled by NestedScrollView. This override only changes
        // whether the parent may intercept.
        return super.onTouchEvent(ev);
    }
}
