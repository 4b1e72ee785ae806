/*
 * Connects the list fragment's recyclerView and refreshLayout fields to the views with the
 * matching ids in the inflated layout, and sets both fields to null again on unbind.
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

public class AttionQuetionListFragment_ViewBinding implements Unbinder {
  private AttionQuetionListFragment target;

  @UiThread
  public AttionQuetionListFragment_ViewBinding(AttionQuetionListFragment target, View source) {
    this.target = target;

    // A view that is missing, or of the wrong type, makes this lookup throw, and the quoted field
    // name is used in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttionQuetionListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
