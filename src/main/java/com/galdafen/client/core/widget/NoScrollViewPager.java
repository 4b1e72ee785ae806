/*
 * A ViewPager whose swipe handling can be switched off at runtime, while programmatic page changes
 * keep working.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手指左右滑动的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true 时不响应左右滑动，setCurrentItem 仍然有效
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false declines the event, so the pager does not drag and the event goes
            // back up to the parent.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Interception must also be refused. Otherwise the pager could still take horizontal
            // drags away from its children even though it no longer pages.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
