/*
 * Fills MineWeixinActivity's six annotated view fields from a layout and clears them on unbind.
 * Lookups use the window decor view unless a root view is given, and each throws if its id is
 * absent or the view has another type. unbind() may run once; a second call throws
 * IllegalStateException.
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

public class MineWeixinActivity_ViewBinding implements Unbinder {
  private MineWeixinActivity target;

  @UiThread
  public MineWeixinActivity_ViewBinding(MineWeixinActivity target) {
    // In MineWeixinActivity, ButterKnife.bind(this) runs after setContentView, so the decor view
    // already holds these views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWeixinActivity_ViewBinding(MineWeixinActivity target, View source) {
    this.target = target;

    // The quoted text only labels the field in the error thrown when the lookup fails.
    target.uiMainBackImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'uiMainBackImage'", ImageView.class);
    target.uiMainTitleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'uiMainTitleText'", TextView.class);
    target.uiMainRightBtn = Utils.findRequiredViewAsType(source, R.id.ui_main_rightBtn, "field 'uiMainRightBtn'", ImageView.class);
    target.uiLoginHeadLayout = Utils.findRequiredViewAsType(source, R.id.ui_login_headLayout, "field 'uiLoginHeadLayout'", LinearLayout.class);
    target.uiMinewxWxchatidEdit = Utils.findRequiredViewAsType(source, R.id.ui_minewx_wxchatidEdit, "field 'uiMinewxWxchatidEdit'", ClearEditText.class);
    target.uiMinewxSubmitBtn = Utils.findRequiredViewAsType(source, R.id.ui_minewx_submitBtn, "field 'uiMinewxSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWeixinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.uiMainBackImage = null;
    target.uiMainTitleText = null;
    target.uiMainRightBtn = null;
    target.uiLoginHeadLayout = null;
    target.uiMinewxWxchatidEdit = null;
    target.uiMinewxSubmitBtn = null;
  }
}
