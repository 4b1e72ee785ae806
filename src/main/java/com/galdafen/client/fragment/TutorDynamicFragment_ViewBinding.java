/*
 * Binds TutorDynamicFragment's recyclerView, refreshLayout and noLayout to views looked up by id
 * in the given root view, and nulls them on unbind. Each lookup throws, naming the field, if the
 * id is missing or the view has another type. Clearing the fields is what lets the fragment's
 * refreshLayout null checks recognise a destroyed view.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TutorDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it to record that the bindings are released.
   */
  private TutorDynamicFragment target;

  @UiThread
  public TutorDynamicFragment_ViewBinding(TutorDynamicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.frag_tutor_dynamic_noLayout, "field 'noLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorDynamicFragment target = this.target;
    // Unbinding twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noLayout = null;
  }
}
