/*
 * Assigns the activity's nine view fields from a root view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup requires a view
 * with that id and type. unbind nulls every field and may run only once.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnwserCommentListActivity_ViewBinding implements Unbinder {
  private AnwserCommentListActivity target;

  @UiThread
  public AnwserCommentListActivity_ViewBinding(AnwserCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnwserCommentListActivity_ViewBinding(AnwserCommentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent under source or the view has the wrong type.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_closeBtn, "field 'closeBtn'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.ui_refresh_listview_list, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_refresh_listview_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_commentText, "field 'commentText'", TextView.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_totalzanImage, "field 'zanImage'", ImageView.class);
    target.zanNumText = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_totalZanNumText, "field 'zanNumText'", TextView.class);
    target.totalZanLayout = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_totalZanLayout, "field 'totalZanLayout'", LinearLayout.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_msgText, "field 'msgText'", TextView.class);
    target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.ui_anwserCommentList_listViewLayout, "field 'listViewLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnwserCommentListActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object is still
    // referenced.
    target.closeBtn = null;
    target.listview = null;
    target.refreshLayout = null;
    target.commentText = null;
    target.zanImage = null;
    target.zanNumText = null;
    target.totalZanLayout = null;
    target.msgText = null;
    target.listViewLayout = null;
  }
}
