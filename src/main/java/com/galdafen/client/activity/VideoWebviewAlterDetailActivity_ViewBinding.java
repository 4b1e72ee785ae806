/*
 * Binds the video detail screen's views to the fields of a VideoWebviewAlterDetailActivity and
 * later clears them. The one-argument constructor uses the window's decor view as the root and
 * hands off to the two-argument constructor, which looks up each view by id under that root and
 * stores it on the target. unbind() then nulls the same fields. The binding holds its target
 * between these two steps, so unbind() can succeed only once per construction.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class VideoWebviewAlterDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and reset to null by
   * unbind(), which is how a second unbind() is detected.
   */
  private VideoWebviewAlterDetailActivity target;

  @UiThread
  public VideoWebviewAlterDetailActivity_ViewBinding(VideoWebviewAlterDetailActivity target) {
    // Searching the whole window only works after the activity's content view has been set; before
    // that the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWebviewAlterDetailActivity_ViewBinding(VideoWebviewAlterDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType finds the view by id under source and throws an
    // IllegalStateException naming the quoted field if the view is missing. It also checks the
    // view against the given class, so a layout change that drops an id or changes a widget's type
    // fails here, at bind time.
    target.videoFullView = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_fullView, "field 'videoFullView'", FrameLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_webview, "field 'webview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_progress, "field 'mProgressBar'", ProgressBar.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_backImage, "field 'backImage'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_videoContainer, "field 'videoContainer'", RelativeLayout.class);
    // The custom widget types CircularImage, MyListView, MyScrollView and SmartRefreshLayout must
    // be what the layout actually declares at these ids, or the type check fails.
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_heading, "field 'heading'", CircularImage.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_nickNameText, "field 'nickNameText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_desText, "field 'desText'", TextView.class);
    target.attentionText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_attentionText, "field 'attentionText'", TextView.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_commentListview, "field 'commentListview'", MyListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_commentListLayout, "field 'commentListLayout'", RelativeLayout.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_collectImage, "field 'collectImage'", ImageView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_collectLayout, "field 'collectLayout'", RelativeLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_shareLayout, "field 'shareLayout'", RelativeLayout.class);
    target.videoTitleText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_titleText, "field 'videoTitleText'", TextView.class);
    // The header_ ids are searched under the same source root at construction time, so the header
    // views must already be in the hierarchy when binding runs, not added afterwards.
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_menuImage, "field 'menuImage'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.sourceText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_sourceText, "field 'sourceText'", TextView.class);
    target.playCountText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_playCountText, "field 'playCountText'", TextView.class);
    target.addTimeText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_addTimeText, "field 'addTimeText'", TextView.class);
    target.descText1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_descText, "field 'descText1'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_zanImage, "field 'zanImage'", ImageView.class);
    target.zanCount = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_zanCount, "field 'zanCount'", TextView.class);
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_zanLayout, "field 'zanLayout'", LinearLayout.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_circleLayout, "field 'circleLayout'", LinearLayout.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_wechatLayout, "field 'wechatLayout'", LinearLayout.class);
    // recommendListview and commentListview are both MyListView. Swapping their ids would still
    // pass the type check, so only the id keeps the two lists apart.
    target.recommendListview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_recommendListview, "field 'recommendListview'", MyListView.class);
    target.lookMoreLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_lookMoreLayout, "field 'lookMoreLayout'", LinearLayout.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_msgText, "field 'msgText'", TextView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_commentCountText, "field 'commentCountText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_scrollView, "field 'scrollView'", MyScrollView.class);
    // A new bound field needs a lookup here and a matching null assignment in unbind().
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_alter_header_headerLayout, "field 'headerLayout'", LinearLayout.class);
  }

  /**
   * Releases the activity's references to its views. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before this.target is cleared, so the fields can still be reached below
    // while the binding already counts as cleared.
    VideoWebviewAlterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order. A field bound there but
    // left out here would keep its view reachable from the activity.
    target.videoFullView = null;
    target.webview = null;
    target.mProgressBar = null;
    target.backImage = null;
    target.videoContainer = null;
    target.heading = null;
    target.nickNameText = null;
    target.desText = null;
    target.attentionText = null;
    target.commentListview = null;
    target.refreshLayout = null;
    target.bottomLayout = null;
    target.commentListLayout = null;
    target.collectImage = null;
    target.collectLayout = null;
    target.shareLayout = null;
    target.videoTitleText = null;
    target.menuImage = null;
    target.titleLayout = null;
    target.sourceText = null;
    target.playCountText = null;
    target.addTimeText = null;
    target.descText1 = null;
    target.menuLayout = null;
    target.zanImage = null;
    target.zanCount = null;
    target.zanLayout = null;
    target.circleLayout = null;
    target.wechatLayout = null;
    target.recommendListview = null;
    target.lookMoreLayout = null;
    target.msgText = null;
    target.commentCountText = null;
    target.scrollView = null;
    target.headerLayout = null;
  }
}
