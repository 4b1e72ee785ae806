/*
 * Binds the views of RecommendDetailActivity's layout onto the activity's fields, and clears those
 * fields again on unbind. The constructor looks up each view id under one root view and assigns
 * the view, cast to the field's type, straight onto the activity. The one-argument constructor
 * searches from the window's decor view, so it must run after the activity's content view is set.
 * unbind nulls the same fields and drops the target, and it may run only once.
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
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollViewWebView;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It stays set until unbind, and a null value is how
   * unbind tells that the bindings were already cleared.
   */
  private RecommendDetailActivity target;

  /**
   * Uses the window's decor view as the search root, which contains the content view. If the
   * layout was not set yet, the first required lookup fails.
   */
  @UiThread
  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same ids can be resolved under any view tree that holds them,
   * not only the activity window.
   */
  @UiThread
  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target, View source) {
    this.target = target;

    // Each Butter Knife Utils.findRequiredViewAsType call finds the id under source and casts it
    // to the given class. If the view is absent or has another type, it throws
    // IllegalStateException and the quoted field name goes into the message. Binding stops at the
    // first failure, so fields above it stay assigned and fields below stay untouched.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_head_titleText, "field 'titleText'", TextView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_collectBtn, "field 'collectBtn'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_moreBtn, "field 'moreBtn'", ImageView.class);
    target.contenttitleText = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_titleText, "field 'contenttitleText'", TextView.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_nickNameText, "field 'nickNameText'", TextView.class);
    target.attentionLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_attentionLayout, "field 'attentionLayout'", LinearLayout.class);
    // The layout element must really be a WebViewWithProgress. A plain WebView under this id would
    // fail the cast and abort binding.
    target.webviewWithProgress = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_webview, "field 'webviewWithProgress'", WebViewWithProgress.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_listview, "field 'listview'", MyListView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_headImage, "field 'headImage'", CircularImage.class);
    target.webviewLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_webviewLayout, "field 'webviewLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_titleLayout, "field 'titleLayout'", RelativeLayout.class);
    // scrollview and refreshLayout are custom and library widget types, checked by cast like the
    // rest, so changing a layout tag means changing the field type too.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_scrollview, "field 'scrollview'", MyScrollViewWebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.totalZanNumText = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_totalZanNumText, "field 'totalZanNumText'", TextView.class);
    target.attentionText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_attentionText, "field 'attentionText'", TextView.class);
    target.totalZanLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_totalZanLayout, "field 'totalZanLayout'", LinearLayout.class);
    target.totalzanImage = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_totalzanImage, "field 'totalzanImage'", ImageView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_msgText, "field 'msgText'", TextView.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_wechatLayout, "field 'wechatLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_collectLayout, "field 'collectLayout'", RelativeLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_shareLayout, "field 'shareLayout'", RelativeLayout.class);
    target.headImage1 = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_headImage1, "field 'headImage1'", CircularImage.class);
    target.nickNameText1 = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_nickNameText1, "field 'nickNameText1'", TextView.class);
    target.funNumText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_funNumText, "field 'funNumText'", TextView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_nickNameLayout, "field 'nickNameLayout'", LinearLayout.class);
    target.attentionText1 = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_attentionText1, "field 'attentionText1'", TextView.class);
    target.attentionLayout1 = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_attentionLayout1, "field 'attentionLayout1'", LinearLayout.class);
    target.addTimeText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_addTimeText, "field 'addTimeText'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_headLayout, "field 'headLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_topLayout, "field 'topLayout'", LinearLayout.class);
    target.recommendListview = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_recommendListview, "field 'recommendListview'", MyListView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_commentCountText, "field 'commentCountText'", TextView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_commentListLayout, "field 'commentListLayout'", RelativeLayout.class);
    // The popup views from here to the end are looked up under the same source, so they must sit
    // inside the activity's view tree, not in a separately inflated window.
    target.iv_popup_window_back = Utils.findRequiredViewAsType(source, R.id.ui_recommend_dialog_popupWindow_back, "field 'iv_popup_window_back'", ImageView.class);
    target.heading2 = Utils.findRequiredViewAsType(source, R.id.ui_recommend_dialog_heading, "field 'heading2'", CircularImage.class);
    target.wechatText = Utils.findRequiredViewAsType(source, R.id.ui_recommend_dialog_wechatText, "field 'wechatText'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.ui_recommend_dialog_copyBtn, "field 'copyBtn'", Button.class);
    target.rl_popup_window = Utils.findRequiredViewAsType(source, R.id.ui_recommend_dialog_popupWindow, "field 'rl_popup_window'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // written through it.
    RecommendDetailActivity target = this.target;
    // A second unbind call arrives with target already null and fails fast here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above, even if clearing the
    // fields below were interrupted.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, forty in all. This
    // keeps the activity from holding views after unbind, so a field added to the constructor
    // needs a matching line here.
    target.backBtn = null;
    target.titleText = null;
    target.collectBtn = null;
    target.moreBtn = null;
    target.contenttitleText = null;
    target.nickNameText = null;
    target.attentionLayout = null;
    target.webviewWithProgress = null;
    target.listview = null;
    target.headImage = null;
    target.webviewLayout = null;
    target.titleLayout = null;
    target.scrollview = null;
    target.refreshLayout = null;
    target.totalZanNumText = null;
    target.attentionText = null;
    target.totalZanLayout = null;
    target.totalzanImage = null;
    target.msgText = null;
    target.wechatLayout = null;
    target.bottomLayout = null;
    target.collectLayout = null;
    target.shareLayout = null;
    target.headImage1 = null;
    target.nickNameText1 = null;
    target.funNumText = null;
    target.nickNameLayout = null;
    target.attentionText1 = null;
    target.attentionLayout1 = null;
    target.addTimeText = null;
    target.headLayout = null;
    target.topLayout = null;
    target.recommendListview = null;
    target.commentCountText = null;
    target.commentListLayout = null;
    target.iv_popup_window_back = null;
    target.heading2 = null;
    target.wechatText = null;
    target.copyBtn = null;
    target.rl_popup_window = null;
  }
}
