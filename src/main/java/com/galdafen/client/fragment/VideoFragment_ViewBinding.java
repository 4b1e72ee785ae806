/*
 * Binds the views of VideoFragment's layout to its fields and releases them again. The constructor
 * looks up eight views in the given root by id (a tab list, a menu button, two recycler and
 * refresh-layout pairs and two linear layouts) and stores each in the matching field of the
 * target. unbind sets every one of those fields back to null and can run only once, because a
 * second call finds the stored target already cleared and throws.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

/**
 * 课程
 */

public class VideoFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind uses null here as the marker that the
     * bindings were already released.
     */
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils fails with an exception naming the quoted
        // field if the id is absent from source, so the layout must contain all eight ids.
        target.tabList = Utils.findRequiredViewAsType(source, R.id.frag_video_tabList, "field 'tabList'", RecyclerView.class);
        target.menuBtn = Utils.findRequiredViewAsType(source, R.id.frag_video_menuBtn, "field 'menuBtn'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.frag_video_listLayout, "field 'listLayout'", LinearLayout.class);
        target.gridviewLayout = Utils.findRequiredViewAsType(source, R.id.frag_video_gridviewLayout, "field 'gridviewLayout'", LinearLayout.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView1, "field 'recyclerView1'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout1, "field 'refreshLayout1'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // Clearing the stored target before nulling the fields makes any repeated unbind fail
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tabList = null;
        target.menuBtn = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.listLayout = null;
        target.gridviewLayout = null;
        target.recyclerView1 = null;
        target.refreshLayout1 = null;
    }
}
