/*
 * Binds VideoListFragment's back image, title text, recycler view and refresh layout from the
 * inflated root by id, and releases them again. unbind nulls the same four fields, after which the
 * fragment's response handlers see a null refreshLayout; a second unbind throws because the stored
 * target is already gone.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

/**
 * 课程(列表视图)
 */

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    @UiThread
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;

        // Every id must exist in the layout passed in, otherwise the required lookup fails while
        // the fragment is being bound.
        target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.backImage = null;
        target.titleText = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
