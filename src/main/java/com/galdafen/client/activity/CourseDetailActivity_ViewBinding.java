/*
 * Wires the views of CourseDetailActivity's layout into the activity's fields by resource id, and
 * clears them again on unbind. The constructor fills all twelve fields at once, and unbind nulls
 * the same twelve. unbind may be called once per binding.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;
import com.galdafen.client.core.widget.MyScrollViewWebView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, quoting the field description, if the id
    // is absent or the view has another type; the layout must therefore contain all twelve ids
    // with matching view classes.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_headImage, "field 'headImage'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_backBtn, "field 'backBtn'", ImageView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_collectBtn, "field 'collectBtn'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_moreBtn, "field 'moreBtn'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_scrollview, "field 'scrollview'", MyScrollViewWebView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_pager, "field 'pager'", ViewPager.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_headLayout, "field 'headLayout'", RelativeLayout.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_tabsLayout, "field 'tabsLayout'", LinearLayout.class);
    target.consultBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_consultBtn, "field 'consultBtn'", ImageView.class);
    target.buyCourseBtn = Utils.findRequiredViewAsType(source, R.id.ui_corseDetail_buyCourseBtn, "field 'buyCourseBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is cleared first, so a second unbind hits the null
    // check and throws instead of clearing twice.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; code that runs after unbind must not use
    // them.
    target.headImage = null;
    target.backBtn = null;
    target.collectBtn = null;
    target.moreBtn = null;
    target.mainLayout = null;
    target.scrollview = null;
    target.tabs = null;
    target.pager = null;
    target.headLayout = null;
    target.tabsLayout = null;
    target.consultBtn = null;
    target.buyCourseBtn = null;
  }
}
