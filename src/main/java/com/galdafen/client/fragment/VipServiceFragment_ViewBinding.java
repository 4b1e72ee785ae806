/*
 * Connects the fragment's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each required id under the source view and assigns it to the matching field
 * with its type checked. unbind then clears those same fields and drops the target reference,
 * which lets the views be released.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VipServiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it so that a second call can be detected.
   */
  private VipServiceFragment target;

  @UiThread
  public VipServiceFragment_ViewBinding(VipServiceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // has the wrong view type, so binding never leaves a field half set.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_closeBtn, "field 'closeBtn'", ImageView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_moneyText, "field 'moneyText'", TextView.class);
    target.payTypeSubmitBtn = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_submitBtn, "field 'payTypeSubmitBtn'", Button.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frag_vipService_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_alipayImage, "field 'alipayImage'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_alipayLayout, "field 'alipayLayout'", LinearLayout.class);
    target.weChatImage = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_weChatImage, "field 'weChatImage'", ImageView.class);
    target.weChatLayout = Utils.findRequiredViewAsType(source, R.id.popwindow_payType_weChatLayout, "field 'weChatLayout'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.frag_vipService_submitBtn, "field 'submitBtn'", Button.class);
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.frag_vipService_tagFlowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipServiceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's callbacks see null views; this is why initHttp checks
    // moneyText before it shows an error toast.
    target.closeBtn = null;
    target.moneyText = null;
    target.payTypeSubmitBtn = null;
    target.menuLayout = null;
    target.mainLayout = null;
    target.recyclerView = null;
    target.alipayImage = null;
    target.alipayLayout = null;
    target.weChatImage = null;
    target.weChatLayout = null;
    target.submitBtn = null;
    target.tagFlowlayout = null;
  }
}
