/*
 * Small replacement of the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout), written for this app.
 * Only the members the app uses. The app receives this type in its listener callbacks and never reads it; the
 * methods are those it calls on SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {

    /** Starts a refresh; the listener's onRefresh follows asynchronously on the main thread. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** true: pulling up no longer loads; false: it loads the next page again. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshFooter getRefreshFooter();

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);
}
