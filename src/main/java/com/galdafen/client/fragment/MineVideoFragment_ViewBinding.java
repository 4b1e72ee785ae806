/*
 * Finds MineVideoFragment's recycler view and refresh layout in the root view when it is
 * constructed, and writes them into the fragment. unbind sets those fields back to null and may be
 * called only once.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class MineVideoFragment_ViewBinding implements Unbinder {
  private MineVideoFragment target;

  @UiThread
  public MineVideoFragment_ViewBinding(MineVideoFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineVideoFragment target = this.target;
    // Clearing target first means that any later call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
