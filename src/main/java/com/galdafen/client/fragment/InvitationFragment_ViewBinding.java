/*
 * Connects InvitationFragment's four annotated view fields to views in the inflated layout and
 * later clears them. The constructor looks up each view by id as a required view of the stated
 * type. unbind nulls all four fields and works only once.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  @UiThread
  public InvitationFragment_ViewBinding(InvitationFragment target, View source) {
    this.target = target;

    target.tabList = Utils.findRequiredViewAsType(source, R.id.frag_invitation_tabList, "field 'tabList'", RecyclerView.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.frag_invitation_menuBtn, "field 'menuBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // target serves as the bound flag, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabList = null;
    target.menuBtn = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
