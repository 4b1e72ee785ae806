/*
 * Connects the attention-list activity's back arrow, title, recycler view and refresh layout
 * fields to views in its layout, and later releases them. Construction looks up each view by id
 * under a root view and assigns it to the activity. unbind() then nulls those fields and may
 * succeed only once per binding.
 */
package com.galdafen.client.activity;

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

public class AttentListActivity_ViewBinding implements Unbinder {
  private AttentListActivity target;

  @UiThread
  public AttentListActivity_ViewBinding(AttentListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentListActivity_ViewBinding(AttentListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the hierarchy or the view is not of the
    // requested class, so a layout without these views fails at binding time.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentListActivity target = this.target;
    // Because target is cleared before the fields, a second call to unbind() reaches this throw
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
