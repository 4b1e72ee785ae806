/*
 * Lets ButterKnife fill four fields of MineCouponsActivity by view id and set them back to null on
 * unbind.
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

public class MineCouponsActivity_ViewBinding implements Unbinder {
  private MineCouponsActivity target;

  @UiThread
  public MineCouponsActivity_ViewBinding(MineCouponsActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCouponsActivity_ViewBinding(MineCouponsActivity target, View source) {
    this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the view is missing or
        // has the wrong type.
        target.recyclerView = (HeaderAndFooterRecyclerView) Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.BackImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'BackImage'", ImageView.class);
        target.TitleText = (TextView) Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'TitleText'", TextView.class);
      }

  @Override
  @CallSuper
  public void unbind() {
    MineCouponsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.BackImage = null;
        target.TitleText = null;
      }
}
