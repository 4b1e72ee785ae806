/*
 * Binds the four @BindView fields of MineOrdersActivity to views looked up by id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. A missing id or a wrong view type makes findRequiredViewAsType throw,
 * with the field description string in its message.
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

public class MineOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. It is null afterwards, which is how a second unbind is detected.
   */
  private MineOrdersActivity target;

  @UiThread
  public MineOrdersActivity_ViewBinding(MineOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrdersActivity_ViewBinding(MineOrdersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.BackImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'BackImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'TitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrdersActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.BackImage = null;
    target.TitleText = null;
  }
}
