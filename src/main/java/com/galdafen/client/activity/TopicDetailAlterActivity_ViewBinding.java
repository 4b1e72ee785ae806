/*
 * Connects a TopicDetailAlterActivity to the views of its layout. Construction finds each required
 * view by resource id under a root view and writes it into the matching activity field. unbind
 * later writes null into those same fields. The binding keeps its activity in one field that
 * unbind clears, so construction must come first and unbind may run only once. Each lookup is
 * independent of the others, so their order does not change the result.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.MyGridView;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the 29 view fields of the detail screen. Every field set in the constructor must also be
 * cleared in unbind, or the activity keeps holding that view.
 */
public class TopicDetailAlterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it already ran
   * and rejects the call.
   */
  private TopicDetailAlterActivity target;

  @UiThread
  public TopicDetailAlterActivity_ViewBinding(TopicDetailAlterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailAlterActivity_ViewBinding(TopicDetailAlterActivity target, View source) {
    // Stored before any lookup; if a lookup throws, the constructor never completes, but fields
    // assigned before the failing lookup stay set on the activity.
    this.target = target;

    // Each call finds the view with the given id beneath source and casts it to the stated class;
    // a missing id or a view of another class throws IllegalStateException, and the quoted field
    // name appears in its message.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_scrollview, "field 'scrollview'", MyScrollView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.ui_main_rightBtn, "field 'rightBtn'", ImageView.class);
    // Custom widget types such as CircularImage, MyGridView, MyListView and MyScrollView are only
    // checked by class here; the id must point at a view of that type or a subclass of it.
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_heading, "field 'heading'", CircularImage.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_nickNameText, "field 'nickNameText'", TextView.class);
    target.addTimeText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_addTimeText, "field 'addTimeText'", TextView.class);
    target.gzImageview = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_gzImageview, "field 'gzImageview'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_titleText, "field 'mTitleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_contentText, "field 'contentText'", TextView.class);
    target.thumbImage = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_thumbImage, "field 'thumbImage'", ImageView.class);
    target.imageview1 = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_imageview1, "field 'imageview1'", ImageView.class);
    target.imageview2 = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_imageview2, "field 'imageview2'", ImageView.class);
    target.styleLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_styleLayout, "field 'styleLayout'", LinearLayout.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_myGridView, "field 'myGridView'", MyGridView.class);
    target.looMoreText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_looMoreText, "field 'looMoreText'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_headLayout, "field 'headLayout'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_listview, "field 'listview'", MyListView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_msgText, "field 'msgText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_commentCountText, "field 'commentCountText'", TextView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_commentListLayout, "field 'commentListLayout'", RelativeLayout.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.ui_recommend_detail_zantBtn, "field 'zanImage'", ImageView.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_zanLayout, "field 'zanLayout'", RelativeLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_shareLayout, "field 'shareLayout'", RelativeLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_imageLayout, "field 'imageLayout'", RelativeLayout.class);
    target.inviteAnswerLayout = Utils.findRequiredViewAsType(source, R.id.ui_issuse_detail_inviteAnswerLayout, "field 'inviteAnswerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAlterActivity target = this.target;
    // A second unbind on the same binding fails loudly here instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the activity reference here means this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // The list mirrors the constructor field for field; after this, the activity's view fields are
    // null, so any code reading them must run only while the binding is active.
    target.scrollview = null;
    target.backImage = null;
    target.titleText = null;
    target.rightBtn = null;
    target.heading = null;
    target.nickNameText = null;
    target.addTimeText = null;
    target.gzImageview = null;
    target.mTitleText = null;
    target.contentText = null;
    target.thumbImage = null;
    target.imageview1 = null;
    target.imageview2 = null;
    target.styleLayout = null;
    target.myGridView = null;
    target.looMoreText = null;
    target.flowlayout = null;
    target.headLayout = null;
    target.listview = null;
    target.msgText = null;
    target.refreshLayout = null;
    target.bottomLayout = null;
    target.commentCountText = null;
    target.commentListLayout = null;
    target.zanImage = null;
    target.zanLayout = null;
    target.shareLayout = null;
    target.imageLayout = null;
    target.inviteAnswerLayout = null;
  }
}
