/*
 * Binds six views of a ChatActualFragment and clears them again. The constructor finds each id in
 * the source view, checks its class and stores it in the matching field of the target. unbind then
 * nulls those same fields. The binding keeps the target until unbind runs, and a second unbind
 * call fails instead of acting twice.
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

public class ChatActualFragment_ViewBinding implements Unbinder {
  private ChatActualFragment target;

  @UiThread
  public ChatActualFragment_ViewBinding(ChatActualFragment target, View source) {
    this.target = target;

    // These lookups are required, so a missing id or a view of another class makes construction
    // fail rather than leave a null field. The quoted field name identifies the failing field in
    // that error.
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
    ChatActualFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree that is being torn down.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.popupWindowBack = null;
    target.dialogBtn = null;
    target.closeBtn = null;
    target.popupWindow = null;
  }
}
