/*
 * Connects the four @BindView fields of SeminalVedicleActivity to views found by id.
 * Utils.findRequiredViewAsType fails, naming the quoted field, when a view is missing or of
 * another type. unbind sets the same fields back to null and clears target.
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

public class SeminalVedicleActivity_ViewBinding implements Unbinder {
  private SeminalVedicleActivity target;

  @UiThread
  public SeminalVedicleActivity_ViewBinding(SeminalVedicleActivity target) {
    // This form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeminalVedicleActivity_ViewBinding(SeminalVedicleActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeminalVedicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind call throw instead of running twice.
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
