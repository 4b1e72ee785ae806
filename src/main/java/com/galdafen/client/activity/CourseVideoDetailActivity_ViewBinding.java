/*
 * Wires the views of a course video detail screen into fields of its activity, and later releases
 * them. The one-argument constructor delegates to the two-argument one, using the window's decor
 * view as the search root. Each required lookup fills one field, and unbind clears those same
 * fields so the activity stops holding the view tree. unbind may run only once.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;
import com.galdafen.client.core.widget.InsideViewPager;
import com.galdafen.client.core.widget.MyScrollViewWebView;

public class CourseVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * spent.
   */
  private CourseVideoDetailActivity target;

  @UiThread
  public CourseVideoDetailActivity_ViewBinding(CourseVideoDetailActivity target) {
    // Uses the whole window's decor view as the root, so it must run after the activity's content
    // view is set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseVideoDetailActivity_ViewBinding(CourseVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a wrong type throws, and the quoted text names the field in that error.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_headImage, "field 'headImage'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_backBtn, "field 'backBtn'", ImageView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_collectBtn, "field 'collectBtn'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_moreBtn, "field 'moreBtn'", ImageView.class);
    target.trySeeLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_trySeeLayout, "field 'trySeeLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_pager, "field 'pager'", InsideViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_tabsLayout, "field 'tabsLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_scrollview, "field 'scrollview'", MyScrollViewWebView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_videoContainer, "field 'videoContainer'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.consultBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_consultBtn, "field 'consultBtn'", ImageView.class);
    target.buyCourseBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_buyCourseBtn, "field 'buyCourseBtn'", Button.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseVideoDetail_headLayout, "field 'headLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoDetailActivity target = this.target;
    // A second unbind call lands here, since the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field bound above drops the activity's references to its views, so they can be
    // collected after the screen goes away.
    target.headImage = null;
    target.backBtn = null;
    target.collectBtn = null;
    target.moreBtn = null;
    target.trySeeLayout = null;
    target.pager = null;
    target.tabs = null;
    target.tabsLayout = null;
    target.scrollview = null;
    target.mainLayout = null;
    target.videoContainer = null;
    target.bottomLayout = null;
    target.consultBtn = null;
    target.buyCourseBtn = null;
    target.headLayout = null;
  }
}
