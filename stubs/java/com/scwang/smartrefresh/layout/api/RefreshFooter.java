/*
 * Small replacement of the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout), written for this app.
 * Only the members the app uses: the footer's view (the app shows or hides it).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
