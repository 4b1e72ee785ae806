/*
 * Assigns each bound view field of SearchTopicActivty from the view with the matching id under the
 * given root, and findRequiredViewAsType throws with the field name if a view is missing or of the
 * wrong type. unbind nulls the same seven fields and the stored target.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchTopicActivty_ViewBinding implements Unbinder {
  private SearchTopicActivty target;

  @UiThread
  public SearchTopicActivty_ViewBinding(SearchTopicActivty target) {
    // Uses the window's decor view as the root, so every id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTopicActivty_ViewBinding(SearchTopicActivty target, View source) {
    this.target = target;

    target.keywordsEdit = Utils.findRequiredViewAsType(source, R.id.ui_searchTopic_keywordsEdit, "field 'keywordsEdit'", ClearEditText.class);
    target.seacherBtn = Utils.findRequiredViewAsType(source, R.id.ui_searchTopic_seacherBtn, "field 'seacherBtn'", TextView.class);
    target.topicCateLayout = Utils.findRequiredViewAsType(source, R.id.ui_searchTopic_topicCateLayout, "field 'topicCateLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topicListLayout = Utils.findRequiredViewAsType(source, R.id.ui_searchTopic_topicListLayout, "field 'topicListLayout'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.ui_searchTopic_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicActivty target = this.target;
    // target is nulled just after this check, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordsEdit = null;
    target.seacherBtn = null;
    target.topicCateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.topicListLayout = null;
    target.flowlayout = null;
  }
}
