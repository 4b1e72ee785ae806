/*
 * Assigns each of SearchActivity's bound view fields by looking up its id under a root view,
 * checking that the view exists and has the field's type. The one-argument constructor uses the
 * activity window's decor view as that root. unbind sets every field back to null, and a second
 * unbind fails.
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The window's decor view holds the whole content, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.ui_search_keywordEdit, "field 'keywordEdit'", ClearEditText.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.ui_search_keywordEdit_videoLayout, "field 'videoLayout'", LinearLayout.class);
    target.invitationLayout = Utils.findRequiredViewAsType(source, R.id.ui_search_keywordEdit_invitationLayout, "field 'invitationLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.ui_search_keywordEdit_listViewLayout, "field 'listViewLayout'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.ui_search_keywordEdit_btnLayout, "field 'btnLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared first, so any later unbind call lands on this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.keywordEdit = null;
    target.videoLayout = null;
    target.invitationLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLayout = null;
    target.btnLayout = null;
  }
}
