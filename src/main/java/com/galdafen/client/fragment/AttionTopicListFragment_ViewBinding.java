/*
 * Connects the topic fragment's recyclerView and refreshLayout fields to the views found by id in
 * the inflated layout, and sets both fields to null again when unbind is called.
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

public class AttionTopicListFragment_ViewBinding implements Unbinder {
  private AttionTopicListFragment target;

  @UiThread
  public AttionTopicListFragment_ViewBinding(AttionTopicListFragment target, View source) {
    this.target = target;

    // This lookup throws if the layout has no view with this id, or if the view is not a
    // HeaderAndFooterRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttionTopicListFragment target = this.target;
    // A repeated unbind throws because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
