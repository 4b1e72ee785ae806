/*
 * Binds the fourteen annotated view fields of QuizAlterActivity from a layout and clears them on
 * unbind. These cover the header, the title and content inputs, a count text, a photo grid, an
 * anonymity toggle, a tag flow layout, the photo popup's buttons and the submit button. Every
 * lookup is required, so each id must exist under the searched root with the stated class or
 * construction throws. unbind() may run only once per instance.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.MyGridView;
import com.runtai.togglebuttonlibrary.zcw.togglebutton.ToggleButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QuizAlterActivity_ViewBinding implements Unbinder {
  private QuizAlterActivity target;

  @UiThread
  public QuizAlterActivity_ViewBinding(QuizAlterActivity target) {
    // The decor view is searched, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizAlterActivity_ViewBinding(QuizAlterActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    // Both inputs use the project's ClearEditText class, so the layout must declare them with that
    // class and not a plain EditText.
    target.quTitleEdit = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_titleEdit, "field 'quTitleEdit'", ClearEditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_contentEdit, "field 'contentEdit'", ClearEditText.class);
    target.sumText = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_sumText, "field 'sumText'", TextView.class);
    // The photo grid is the project's MyGridView, and the toggle and flow layout come from
    // external libraries. Swapping any of them for another class in the layout breaks the type
    // check here.
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_photoGridView, "field 'photoGridView'", MyGridView.class);
    target.anonymityButton = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_anonymityButton, "field 'anonymityButton'", ToggleButton.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // The popup views are bound from the same root as the form, so they must be part of the
    // activity's layout tree.
    target.popupWindowBack = Utils.findRequiredViewAsType(source, R.id.popupWindow_back, "field 'popupWindowBack'", ImageView.class);
    target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn, "field 'takePhotoBtn'", Button.class);
    target.pickPhotoBtn = Utils.findRequiredViewAsType(source, R.id.pickPhotoBtn, "field 'pickPhotoBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.popupWindow = Utils.findRequiredViewAsType(source, R.id.popupWindow, "field 'popupWindow'", RelativeLayout.class);
    // The submit button is the last lookup; any earlier failure throws before it is reached.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.ui_quiz_alter_submitBtn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the nulling, so a second unbind fails at
    // the check.
    QuizAlterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so later use in the activity throws NullPointerException.
    target.backImage = null;
    target.titleText = null;
    target.quTitleEdit = null;
    target.contentEdit = null;
    target.sumText = null;
    target.photoGridView = null;
    target.anonymityButton = null;
    target.flowlayout = null;
    target.popupWindowBack = null;
    target.takePhotoBtn = null;
    target.pickPhotoBtn = null;
    target.cancelBtn = null;
    target.popupWindow = null;
    target.submitBtn = null;
  }
}
