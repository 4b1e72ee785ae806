/*
 * Binds six fields of a VarbalTickFragment to views found by id in a source view, and unbind sets
 * them back to null. findRequiredViewAsType throws when a view is missing or of the wrong type, so
 * binding either fills every field or fails. unbind can run only once per binding, since it clears
 * target first and a second call finds it null.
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

public class VarbalTickFragment_ViewBinding implements Unbinder {
  private VarbalTickFragment target;

  @UiThread
  public VarbalTickFragment_ViewBinding(VarbalTickFragment target, View source) {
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
    VarbalTickFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing the fields
    // again.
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
