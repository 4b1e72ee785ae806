/*
 * Connects ShowFragment's six view fields to views found in its root view, and disconnects them on
 * unbind. The constructor uses ButterKnife's findRequiredViewAsType, which throws when a view is
 * missing or has another type. unbind clears the fragment reference first and then nulls each
 * field.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  @UiThread
  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.popupWindowBack = Utils.findRequiredViewAsType(source, R.id.ui_refresh_list_back, "field 'popupWindowBack'", ImageView.class);
    target.dialogBtn = Utils.findRequiredViewAsType(source, R.id.ui_refresh_list_dialogBtn, "field 'dialogBtn'", Button.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.ui_refresh_list_closeBtn, "field 'closeBtn'", ImageView.class);
    target.popupWindow = Utils.findRequiredViewAsType(source, R.id.ui_refresh_list_popupWindow, "field 'popupWindow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.popupWindowBack = null;
    target.dialogBtn = null;
    target.closeBtn = null;
    target.popupWindow = null;
  }
}
