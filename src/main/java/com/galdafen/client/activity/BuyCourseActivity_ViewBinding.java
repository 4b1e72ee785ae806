/*
 * Binds fifteen views from the buy-course layout onto BuyCourseActivity's fields by id, and unbind
 * clears them again. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a
 * view of the wrong class fails at bind time rather than leaving a null field. A binding serves
 * one target and can be unbound only once.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;

public class BuyCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private BuyCourseActivity target;

  @UiThread
  public BuyCourseActivity_ViewBinding(BuyCourseActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCourseActivity_ViewBinding(BuyCourseActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view cannot
    // be cast to the given class.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_courseImage, "field 'courseImage'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_courseTitle, "field 'courseTitle'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_coursePrice, "field 'coursePrice'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_headLayout, "field 'headLayout'", LinearLayout.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_couponText, "field 'couponText'", TextView.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_alipayImage, "field 'alipayImage'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_alipayLayout, "field 'alipayLayout'", LinearLayout.class);
    target.weChatImage = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_weChatImage, "field 'weChatImage'", ImageView.class);
    target.weChatLayout = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_weChatLayout, "field 'weChatLayout'", LinearLayout.class);
    target.dealImage = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_dealImage, "field 'dealImage'", ImageView.class);
    target.dealLayout = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_dealLayout, "field 'dealLayout'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_submitBtn, "field 'submitBtn'", Button.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.ui_buyCourse_couponLayout, "field 'couponLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCourseActivity target = this.target;
    // Bindings can be cleared only once, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding keeps no reference to
    // the activity.
    this.target = null;

    // Every field set in the constructor is cleared, so the activity stops holding these views
    // after unbind.
    target.backImage = null;
    target.titleText = null;
    target.courseImage = null;
    target.courseTitle = null;
    target.coursePrice = null;
    target.headLayout = null;
    target.couponText = null;
    target.alipayImage = null;
    target.alipayLayout = null;
    target.weChatImage = null;
    target.weChatLayout = null;
    target.dealImage = null;
    target.dealLayout = null;
    target.submitBtn = null;
    target.couponLayout = null;
  }
}
