/*
 * Connects a SearchTieziListActivity to its five views through ButterKnife's Unbinder.
 * ButterKnife.bind(this) in the activity's onCreate reaches the two-argument constructor, which
 * finds each view by id and stores it in the matching activity field. unbind clears the fields and
 * the held target, and it can succeed only once.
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
import com.galdafen.client.core.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class SearchTieziListActivity_ViewBinding implements Unbinder {
  private SearchTieziListActivity target;

  @UiThread
  public SearchTieziListActivity_ViewBinding(SearchTieziListActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTieziListActivity_ViewBinding(SearchTieziListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type. The activity therefore never sees a null view after a successful bind.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_searchList_backImage, "field 'backImage'", ImageView.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.ui_searchList_keywordEdit, "field 'keywordEdit'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_searchList_titleText, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTieziListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.keywordEdit = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleText = null;
  }
}
