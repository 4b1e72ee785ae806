/*
 * Binds the password-recovery activity's eight view fields by id and releases them on unbind. The
 * one-argument constructor searches the window's decor view, so it finds views only once the
 * content view is set; the two-argument form accepts any root. unbind clears every field it filled
 * and throws if called a second time.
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

public class FindPsdActivity_ViewBinding implements Unbinder {
  private FindPsdActivity target;

  @UiThread
  public FindPsdActivity_ViewBinding(FindPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPsdActivity_ViewBinding(FindPsdActivity target, View source) {
    this.target = target;

    // If a view is absent under source, or has a type other than the one named, the lookup throws,
    // with the quoted field name in the message.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_login_headLayout, "field 'headLayout'", LinearLayout.class);
    target.telEdit = Utils.findRequiredViewAsType(source, R.id.ui_findPass_telEdit, "field 'telEdit'", ClearEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.ui_findPass_codeEdit, "field 'codeEdit'", ClearEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.ui_findPsd_passwordEdit, "field 'passwordEdit'", ClearEditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.ui_findPsd_submitBtn, "field 'submitBtn'", Button.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.ui_findPass_codeBtn, "field 'codeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    // Nulling the fields drops the activity's references into the view hierarchy.
    target.backImage = null;
    target.titleText = null;
    target.headLayout = null;
    target.telEdit = null;
    target.codeEdit = null;
    target.passwordEdit = null;
    target.submitBtn = null;
    target.codeBtn = null;
  }
}
