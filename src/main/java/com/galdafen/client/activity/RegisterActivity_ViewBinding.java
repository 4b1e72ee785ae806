/*
 * Connects the register screen's views to fields of RegisterActivity and disconnects them again.
 * The one-argument constructor passes the window's decor view as the search root to the
 * two-argument one. That constructor looks up every required view by id and casts it to the
 * field's type, using the quoted field name when reporting a failed lookup. unbind clears all
 * those fields once and rejects a second call.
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
import com.galdafen.client.core.widget.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind nulls it, and the next call sees that as
   * bindings already cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, makes the lookup fail here and not later
    // at first use.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_register_headLayout, "field 'headLayout'", LinearLayout.class);
    target.telEdit = Utils.findRequiredViewAsType(source, R.id.ui_register_telEdit, "field 'telEdit'", ClearEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.ui_register_codeEdit, "field 'codeEdit'", ClearEditText.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.ui_register_codeBtn, "field 'codeBtn'", Button.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.ui_register_passwordEdit, "field 'passwordEdit'", ClearEditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.ui_register_submitBtn, "field 'submitBtn'", Button.class);
    target.dealText = Utils.findRequiredViewAsType(source, R.id.ui_register_dealText, "field 'dealText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the guard above.
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.headLayout = null;
    target.telEdit = null;
    target.codeEdit = null;
    target.codeBtn = null;
    target.passwordEdit = null;
    target.submitBtn = null;
    target.dealText = null;
  }
}
