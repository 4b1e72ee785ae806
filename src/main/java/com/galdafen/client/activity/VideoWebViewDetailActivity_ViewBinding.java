/*
 * Wires a VideoWebViewDetailActivity's views into its fields by resource id and clears them on
 * unbind. These include a WebView, a full-screen frame, a progress bar and a custom scroll view.
 * Each lookup searches the given root, by default the window's decor view, and throws if the id is
 * absent or the view is not of the field's type. Most ids share the ui_video_detail prefix used by
 * VideoDetailActivity's binding, but moreBtn and commentText map to different ids and types. The
 * layout must therefore match this class's list, not the other one. unbind nulls every field and
 * refuses a second call.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.MyListView;
import com.galdafen.client.core.widget.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoWebViewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields. It becomes null once unbind has run.
   */
  private VideoWebViewDetailActivity target;

  /**
   * Uses the decor view as root, so this must run after the activity's content view is set or the
   * first lookup throws.
   */
  @UiThread
  public VideoWebViewDetailActivity_ViewBinding(VideoWebViewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the target first, then performs forty-seven lookups against source. Each must succeed
   * for the constructor to return.
   */
  @UiThread
  public VideoWebViewDetailActivity_ViewBinding(VideoWebViewDetailActivity target, View source) {
    this.target = target;

    // Order matters only on failure. If, for example, the lookup for moreBtn throws, backBtn and
    // collectBtn are already assigned and every later field keeps its previous value.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_backBtn, "field 'backBtn'", ImageView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_collectBtn, "field 'collectBtn'", ImageView.class);
    // moreBtn is taken from the alter_shareLayout id as a RelativeLayout, not from the moreBtn id
    // as an ImageView. The activity's field must therefore accept a RelativeLayout.
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_shareLayout, "field 'moreBtn'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_titleText, "field 'titleText'", TextView.class);
    target.curVideoText1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoText1, "field 'curVideoText1'", TextView.class);
    target.curVideoNumText1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoNumText1, "field 'curVideoNumText1'", TextView.class);
    target.curVideoLayout1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoLayout1, "field 'curVideoLayout1'", LinearLayout.class);
    target.levelRecycler = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_levelRecycler, "field 'levelRecycler'", RecyclerView.class);
    target.RecommandListview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_listview, "field 'RecommandListview'", MyListView.class);
    target.listviewLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_listviewLayout, "field 'listviewLayout'", LinearLayout.class);
    // commentText is looked up under alter_bottomLayout as a LinearLayout, so despite its name it
    // holds a layout container, not a TextView.
    target.commentText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_bottomLayout, "field 'commentText'", LinearLayout.class);
    target.totalzanImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalzanImage, "field 'totalzanImage'", ImageView.class);
    target.totalZanNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalZanNumText, "field 'totalZanNumText'", TextView.class);
    target.totalZanLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalZanLayout, "field 'totalZanLayout'", LinearLayout.class);
    target.verticalRecycler = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_verticalRecycler, "field 'verticalRecycler'", RecyclerView.class);
    target.curVideoText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoText, "field 'curVideoText'", TextView.class);
    // videoNumText reads the curVideoNumText id. The field name and id name differ, and renaming
    // one does not change the other.
    target.videoNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoNumText, "field 'videoNumText'", TextView.class);
    target.colseBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_colseBtn, "field 'colseBtn'", ImageView.class);
    target.totalCommentlistview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalCommentlistview, "field 'totalCommentlistview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.totalCommentLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalCommentLayout, "field 'totalCommentLayout'", LinearLayout.class);
    target.lookTotalBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_lookTotalBtn, "field 'lookTotalBtn'", TextView.class);
    target.closeCommentBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_closeCommentBtn, "field 'closeCommentBtn'", ImageView.class);
    // msgText uses a ui_recommd_detail id, outside this screen's prefix, yet it must still sit
    // under the same root.
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_msgText, "field 'msgText'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_videoContainer, "field 'videoContainer'", RelativeLayout.class);
    // The WebView is looked up like any other view. This binding neither configures nor destroys
    // it, and unbind only drops the field's reference.
    target.webview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_webview, "field 'webview'", WebView.class);
    target.videoFullView = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_fullView, "field 'videoFullView'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_progress, "field 'mProgressBar'", ProgressBar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_headLayout, "field 'headLayout'", RelativeLayout.class);
    // heading is cast to the CircularImage widget, so the inflated view for this id must be of
    // that class.
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_heading, "field 'heading'", CircularImage.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_nickNameText, "field 'nickNameText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_desText, "field 'desText'", TextView.class);
    target.attentionText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_attentionText, "field 'attentionText'", TextView.class);
    // menuImage and addTimeText come from alter-prefixed ids, so the layout must carry those exact
    // ids, not the unprefixed ones.
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_menuImage, "field 'menuImage'", ImageView.class);
    target.videoTitleLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_titleLayout, "field 'videoTitleLayout'", LinearLayout.class);
    target.sourceText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_sourceText, "field 'sourceText'", TextView.class);
    target.playCountText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_playCountText, "field 'playCountText'", TextView.class);
    target.addTimeText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_addTimeText, "field 'addTimeText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_descText, "field 'descText'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_circleLayout, "field 'circleLayout'", LinearLayout.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_wechatLayout, "field 'wechatLayout'", LinearLayout.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_commentCountText, "field 'commentCountText'", TextView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_commentListLayout, "field 'commentListLayout'", RelativeLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_collectLayout, "field 'collectLayout'", RelativeLayout.class);
    // scrollview must be a MyScrollView. A plain ScrollView under this id would fail the cast with
    // an IllegalStateException.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_scrollview, "field 'scrollview'", MyScrollView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_headerLayout, "field 'headerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWebViewDetailActivity target = this.target;
    // A second call sees target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all forty-seven fields set in the constructor. Keep this list in step with that one
    // when adding or removing a view.
    target.backBtn = null;
    target.collectBtn = null;
    target.moreBtn = null;
    target.titleText = null;
    target.curVideoText1 = null;
    target.curVideoNumText1 = null;
    target.curVideoLayout1 = null;
    target.levelRecycler = null;
    target.RecommandListview = null;
    target.listviewLayout = null;
    target.commentText = null;
    target.totalzanImage = null;
    target.totalZanNumText = null;
    target.totalZanLayout = null;
    target.verticalRecycler = null;
    target.curVideoText = null;
    target.videoNumText = null;
    target.colseBtn = null;
    target.totalCommentlistview = null;
    target.refreshLayout = null;
    target.totalCommentLayout = null;
    target.lookTotalBtn = null;
    target.closeCommentBtn = null;
    target.msgText = null;
    target.videoContainer = null;
    // Clears only the field. The WebView itself is not stopped or released by this method.
    target.webview = null;
    target.videoFullView = null;
    target.mProgressBar = null;
    target.headLayout = null;
    target.heading = null;
    target.nickNameText = null;
    target.desText = null;
    target.attentionText = null;
    target.menuImage = null;
    target.videoTitleLayout = null;
    target.sourceText = null;
    target.playCountText = null;
    target.addTimeText = null;
    target.descText = null;
    target.menuLayout = null;
    target.circleLayout = null;
    target.wechatLayout = null;
    target.commentCountText = null;
    target.commentListLayout = null;
    target.collectLayout = null;
    target.scrollview = null;
    target.headerLayout = null;
  }
}
