/*
 * Connects the @BindView fields of TopicsDetailActivity to views in its layout. Each constructor
 * looks up every id under a root view and casts it to the field's type, and unbind nulls the
 * fields again so the activity no longer holds its views.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TopicsDetailActivity_ViewBinding implements Unbinder {
  private TopicsDetailActivity target;

  @UiThread
  public TopicsDetailActivity_ViewBinding(TopicsDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsDetailActivity_ViewBinding(TopicsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted field
    // name appears in that error message.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.topicImageview = Utils.findRequiredViewAsType(source, R.id.ui_topic_imageview, "field 'topicImageview'", ImageView.class);
    target.topicTitleText = Utils.findRequiredViewAsType(source, R.id.ui_topic_titleText, "field 'topicTitleText'", TextView.class);
    target.attionBtn = Utils.findRequiredViewAsType(source, R.id.ui_topic_attionBtn, "field 'attionBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.attionNumText = Utils.findRequiredViewAsType(source, R.id.ui_topic_attionNumText, "field 'attionNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.topicImageview = null;
    target.topicTitleText = null;
    target.attionBtn = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.attionNumText = null;
  }
}
