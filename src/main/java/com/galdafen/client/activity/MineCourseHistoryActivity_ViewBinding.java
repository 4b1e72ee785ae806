/*
 * Copies the four views annotated in MineCourseHistoryActivity into its fields by id, failing if
 * any is missing or has the wrong type. unbind later nulls those fields.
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

public class MineCourseHistoryActivity_ViewBinding implements Unbinder {
  private MineCourseHistoryActivity target;

  @UiThread
  public MineCourseHistoryActivity_ViewBinding(MineCourseHistoryActivity target) {
    // With no explicit source, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCourseHistoryActivity_ViewBinding(MineCourseHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.BackImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'BackImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'TitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCourseHistoryActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are nulled. The activity's other state is left as it is.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.BackImage = null;
    target.TitleText = null;
  }
}
