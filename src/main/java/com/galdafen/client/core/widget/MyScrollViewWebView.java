/*
 * A ScrollView that passes each new vertical scroll offset to a single optional listener after the
 * base class has handled the scroll change. Setting a listener replaces the previous one, and null
 * stops the callbacks.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能回调滚动位置的 ScrollView，用于悬浮的标签栏
 */
public class MyScrollViewWebView extends ScrollView {

    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        /** 滚动后回调，scrollY 为新的纵向滚动距离 */
        void onScroll(int scrollY);
    }

    public MyScrollViewWebView(Context context) {
        super(context);
    }

    public MyScrollViewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is reported. Horizontal changes and the old offsets are
        // dropped, so an update that changes only l still calls back with an unchanged t.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
