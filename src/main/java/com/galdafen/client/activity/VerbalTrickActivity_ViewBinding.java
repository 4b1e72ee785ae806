/*
 * Binds fourteen views from a VerbalTrickActivity layout to that activity's fields, and later
 * clears them. The constructors look up each view by id under a root view and assign it to a field
 * on the target. unbind then nulls every field and drops the target, and it may succeed only once
 * per binding object.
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

public class VerbalTrickActivity_ViewBinding implements Unbinder {
  private VerbalTrickActivity target;

  @UiThread
  public VerbalTrickActivity_ViewBinding(VerbalTrickActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerbalTrickActivity_ViewBinding(VerbalTrickActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_image1, "field 'image1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_text1, "field 'text1'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_Layout1, "field 'layout1'", LinearLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_image2, "field 'image2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_text2, "field 'text2'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_Layout2, "field 'layout2'", LinearLayout.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_image3, "field 'image3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_text3, "field 'text3'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_Layout3, "field 'layout3'", LinearLayout.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_image4, "field 'image4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_text4, "field 'text4'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrick_Layout4, "field 'layout4'", LinearLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, so that these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerbalTrickActivity target = this.target;
    // A second call finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once unbinding is done.
    target.image1 = null;
    target.text1 = null;
    target.layout1 = null;
    target.image2 = null;
    target.text2 = null;
    target.layout2 = null;
    target.image3 = null;
    target.text3 = null;
    target.layout3 = null;
    target.image4 = null;
    target.text4 = null;
    target.layout4 = null;
    target.backImage = null;
    target.titleText = null;
  }
}
