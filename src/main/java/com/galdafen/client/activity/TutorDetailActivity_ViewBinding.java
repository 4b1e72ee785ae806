/*
 * Connects TutorDetailActivity's five view fields to views in its layout by id and later clears
 * them. Each view is looked up once in the constructor, and unbind drops the references so the
 * activity no longer holds those views.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.CircularImage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TutorDetailActivity_ViewBinding implements Unbinder {
  private TutorDetailActivity target;

  @UiThread
  public TutorDetailActivity_ViewBinding(TutorDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorDetailActivity_ViewBinding(TutorDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is of
    // another type.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_backLayout, "field 'backLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_heading, "field 'heading'", CircularImage.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_headLayout, "field 'headLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.heading = null;
    target.headLayout = null;
  }
}
