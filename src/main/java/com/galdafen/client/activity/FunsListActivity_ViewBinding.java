/*
 * Copies the six annotated views of FunsListActivity from a root view into its fields, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * Each lookup finds a view by id and casts it to the field's type, using the quoted field label
 * when it fails.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class FunsListActivity_ViewBinding implements Unbinder {
  private FunsListActivity target;

  @UiThread
  public FunsListActivity_ViewBinding(FunsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunsListActivity_ViewBinding(FunsListActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.searchTextLatout = Utils.findRequiredViewAsType(source, R.id.ui_tutorList_searchTextLatout, "field 'searchTextLatout'", LinearLayout.class);
    target.keywordsEdit = Utils.findRequiredViewAsType(source, R.id.ui_tutorList_keywordsEdit, "field 'keywordsEdit'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunsListActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws
    // IllegalStateException before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.searchTextLatout = null;
    target.keywordsEdit = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
