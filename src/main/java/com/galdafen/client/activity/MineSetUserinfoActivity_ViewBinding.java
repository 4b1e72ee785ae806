/*
 * Binds the fourteen annotated view fields of MineSetUserinfoActivity from a layout and sets them
 * back to null on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. Each lookup throws if the id is absent or the
 * view has another type. unbind() can run only once per instance, because a second call finds
 * target already null.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.ClearEditText;

public class MineSetUserinfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the activity later. Setting it to null on the first unbind is
   * what makes a second call detectable.
   */
  private MineSetUserinfoActivity target;

  @UiThread
  public MineSetUserinfoActivity_ViewBinding(MineSetUserinfoActivity target) {
    // The decor view is searched, so the activity must already have called setContentView.
    // Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSetUserinfoActivity_ViewBinding(MineSetUserinfoActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class. The quoted text names
    // the field in the exception raised when the view is missing or of the wrong type.
    target.uiMainBackImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'uiMainBackImage'", ImageView.class);
    target.uiMainTitleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'uiMainTitleText'", TextView.class);
    target.uiMainRightSave = Utils.findRequiredViewAsType(source, R.id.ui_main_rightSave, "field 'uiMainRightSave'", TextView.class);
    target.mineSetUserinfo = Utils.findRequiredViewAsType(source, R.id.mine_set_userinfo, "field 'mineSetUserinfo'", LinearLayout.class);
    target.uiMineSetNickname = Utils.findRequiredViewAsType(source, R.id.ui_mine_set_nickname, "field 'uiMineSetNickname'", ClearEditText.class);
    target.uiMineSetWeixin = Utils.findRequiredViewAsType(source, R.id.ui_mine_set_weixin, "field 'uiMineSetWeixin'", ClearEditText.class);
    // The field name and the layout id differ here (mineHeadImageUrl against mine_set_headimgurl),
    // so renaming either one means editing this line.
    target.mineHeadImageUrl = Utils.findRequiredViewAsType(source, R.id.mine_set_headimgurl, "field 'mineHeadImageUrl'", LinearLayout.class);
    target.uiMineSetTelphone = Utils.findRequiredViewAsType(source, R.id.ui_mine_set_telphone, "field 'uiMineSetTelphone'", TextView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_mine_set_heading, "field 'heading'", CircularImage.class);
    // The popup views are looked up under the same root, so they must live inside the activity's
    // own view tree.
    target.iv_popup_window_back = Utils.findRequiredViewAsType(source, R.id.popupWindow_back, "field 'iv_popup_window_back'", ImageView.class);
    target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn, "field 'takePhotoBtn'", Button.class);
    target.pickPhotoBtn = Utils.findRequiredViewAsType(source, R.id.pickPhotoBtn, "field 'pickPhotoBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.rl_popup_window = Utils.findRequiredViewAsType(source, R.id.popupWindow, "field 'rl_popup_window'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity while this binder is already detached.
    MineSetUserinfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to its views, and any later use of these fields
    // in the activity throws NullPointerException.
    target.uiMainBackImage = null;
    target.uiMainTitleText = null;
    target.uiMainRightSave = null;
    target.mineSetUserinfo = null;
    target.uiMineSetNickname = null;
    target.uiMineSetWeixin = null;
    target.mineHeadImageUrl = null;
    target.uiMineSetTelphone = null;
    target.heading = null;
    target.iv_popup_window_back = null;
    target.takePhotoBtn = null;
    target.pickPhotoBtn = null;
    target.cancelBtn = null;
    target.rl_popup_window = null;
  }
}
