/*
 * A WebView that compares getContentHeight() after each draw with the last height it saw and
 * notifies a single optional listener when the value differs.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 内容高度变化时回调的 WebView。只在 getContentHeight() 变了时回调一次，
 * 回调里改 WebView 的尺寸不会再次触发。
 */
public class TRSWebView extends WebView {

    private onContentChangeListener mOnContentChangeListener;
    /**
     * Starts at 0, so the first draw that finds a non-zero height fires. A page that keeps
     * reporting 0 never fires.
     */
    private int lastContentHeight = 0;

    public interface onContentChangeListener {
        void onContentChange();
    }

    public TRSWebView(Context context) {
        super(context);
    }

    public TRSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnContentChangeListener(onContentChangeListener listener) {
        this.mOnContentChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getContentHeight();
        if (contentHeight != lastContentHeight) {
            // The new height is stored before the listener runs, so redraws the listener causes
            // see an equal value. For example, 0→1200 fires once and later draws at 1200 do not.
            lastContentHeight = contentHeight;
            if (mOnContentChangeListener != null) {
                mOnContentChangeListener.onContentChange();
            }
        }
    }
}
