/*
 * A FrameLayout that builds a TRSWebView filling itself and a 3dp horizontal progress bar, both
 * added to it in that order so the bar draws on top of the web view. A WebChromeClient keeps the
 * bar in step with the page's load progress. A WebViewClient keeps link navigation inside this
 * view. Callers reach the web view through getWebView().
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView 容器，页面内的链接在本控件内打开
 */
public class WebViewWithProgress extends FrameLayout {

    private TRSWebView mWebView;
    private ProgressBar mProgressBar;

    public WebViewWithProgress(Context context) {
        this(context, null);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mWebView = new TRSWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The horizontal style makes setProgress draw a filled bar. A maximum of 100 matches the
        // 0–100 range that onProgressChanged reports.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself instead of passing it to
                // another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears on any later lower value, for example when a
                // new page starts loading.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Installing another WebViewClient or WebChromeClient on the returned view replaces the ones
     * set in init, which removes the in-place link handling or the progress bar.
     */
    public TRSWebView getWebView() {
        return mWebView;
    }
}
