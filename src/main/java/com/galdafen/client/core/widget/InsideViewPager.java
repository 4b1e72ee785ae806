/*
 * A ViewPager for use inside a vertical scroller that decides for each gesture who owns the drag.
 * It blocks parent interception at touch-down. Once the finger passes the touch slop in either
 * direction, it keeps blocking only while horizontal movement exceeds vertical movement. It
 * releases the parent on up or cancel.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在 ScrollView 里的 ViewPager：横向拖动时不让外层 ScrollView 拦截，纵向拖动交给外层
 */
public class InsideViewPager extends ViewPager {

    /**
     * The touch-down position in this view's coordinates. Each move is measured against it to find
     * the direction of the drag.
     */
    private float startX;
    private float startY;
    private final int touchSlop;

    public InsideViewPager(Context context) {
        this(context, null);
    }

    public InsideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Blocking starts at DOWN so the parent cannot claim the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 24px, dx=30 and dy=10 keeps the pager in control,
                // while dx=5 and dy=40 lets the parent intercept. Below the slop, the DOWN setting
                // stands.
                if (dx > touchSlop || dy > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(dx > dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
