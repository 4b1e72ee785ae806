/*
 * Looks up the views of a VerbalTrickListActivity by resource id and stores them in that
 * activity's fields, then clears those fields again on unbind. A constructor searches beneath a
 * root view. Each lookup fails if its id is missing or its view has a different type. unbind nulls
 * the same fields and drops the stored activity. The fields are usable only between construction
 * and unbind, and unbind can run once per instance.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class VerbalTrickListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is non-null from construction until unbind, which sets it to null and uses
   * that null to detect a repeated call.
   */
  private VerbalTrickListActivity target;

  @UiThread
  public VerbalTrickListActivity_ViewBinding(VerbalTrickListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // otherwise the first lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerbalTrickListActivity_ViewBinding(VerbalTrickListActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom. If one throws, the fields above it are already assigned and the
    // rest keep their old values. The quoted field name is used only in the exception message.
    target.popupWindowBack = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_back, "field 'popupWindowBack'", ImageView.class);
    target.dialogBtn = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_dialogBtn, "field 'dialogBtn'", Button.class);
    target.popupWindow = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_popupWindow, "field 'popupWindow'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_closeBtn, "field 'closeBtn'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_image1, "field 'image1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_text1, "field 'text1'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_Layout1, "field 'layout1'", LinearLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_image2, "field 'image2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_text2, "field 'text2'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_Layout2, "field 'layout2'", LinearLayout.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_image3, "field 'image3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_text3, "field 'text3'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_Layout3, "field 'layout3'", LinearLayout.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_image4, "field 'image4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_text4, "field 'text4'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.ui_verbalTrck_list_Layout4, "field 'layout4'", LinearLayout.class);
    // These four ids carry the ui_main and ui_mainList prefixes rather than the list prefix, but
    // they must still sit under the same source root.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerbalTrickListActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must be added here
    // too, or the activity keeps a reference to that view after unbind.
    target.popupWindowBack = null;
    target.dialogBtn = null;
    target.popupWindow = null;
    target.closeBtn = null;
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
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
