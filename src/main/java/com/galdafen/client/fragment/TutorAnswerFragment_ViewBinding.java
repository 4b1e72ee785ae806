/*
 * Binds TutorAnswerFragment's three annotated view fields and releases them again. The constructor
 * looks up each view in the inflated root by id and type, and assigns it to the fragment field.
 * unbind sets those fields to null and may be called only once.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TutorAnswerFragment_ViewBinding implements Unbinder {
  private TutorAnswerFragment target;

  @UiThread
  public TutorAnswerFragment_ViewBinding(TutorAnswerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name appears in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.frag_tutor_dynamic_noLayout, "field 'noLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorAnswerFragment target = this.target;
    // The first call clears target, so a repeated unbind fails with an exception instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noLayout = null;
  }
}
