/*
 * Small replacement of the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout), written for this app.
 * Only the members the app uses: the two callbacks its screens implement.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
