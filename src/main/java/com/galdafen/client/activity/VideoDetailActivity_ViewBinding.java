/*
 * Fills the view fields of a VideoDetailActivity by looking up each resource id under a root view
 * and casting the result to the field's type, and empties them again on unbind. Construction
 * either takes an explicit root or falls back to the activity window's decor view. A missing id or
 * a type mismatch aborts construction with an IllegalStateException that names the field. unbind
 * drops the stored activity and nulls every field the constructor set, and it throws if called a
 * second time.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Convenience path for an activity whose content view is already set. It delegates to the
   * two-argument constructor with the decor view as the root.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all the ids below, not only the decor view, since
   * each lookup searches beneath it.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Twenty-nine lookups run in this order. If one throws, the earlier fields stay assigned and
    // the later ones are left untouched.
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_videoContainer, "field 'videoContainer'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_backBtn, "field 'backBtn'", ImageView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_collectBtn, "field 'collectBtn'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_moreBtn, "field 'moreBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_titleText, "field 'titleText'", TextView.class);
    target.viewsNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_viewsNumText, "field 'viewsNumText'", TextView.class);
    target.zanNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_zanNumText, "field 'zanNumText'", TextView.class);
    target.curVideoText1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoText1, "field 'curVideoText1'", TextView.class);
    target.curVideoNumText1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoNumText1, "field 'curVideoNumText1'", TextView.class);
    target.curVideoLayout1 = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoLayout1, "field 'curVideoLayout1'", LinearLayout.class);
    // levelRecycler and verticalRecycler are plain RecyclerViews, while RecommandListview uses
    // MyListView. Each cast must match the view actually inflated for that id, or the lookup
    // throws IllegalStateException.
    target.levelRecycler = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_levelRecycler, "field 'levelRecycler'", RecyclerView.class);
    target.RecommandListview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_listview, "field 'RecommandListview'", MyListView.class);
    target.listviewLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_listviewLayout, "field 'listviewLayout'", LinearLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_commentText, "field 'commentText'", TextView.class);
    target.totalzanImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalzanImage, "field 'totalzanImage'", ImageView.class);
    target.totalZanNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalZanNumText, "field 'totalZanNumText'", TextView.class);
    target.totalZanLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalZanLayout, "field 'totalZanLayout'", LinearLayout.class);
    target.zanImage = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_zanImage, "field 'zanImage'", ImageView.class);
    target.verticalRecycler = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_verticalRecycler, "field 'verticalRecycler'", RecyclerView.class);
    target.curVideoText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoText, "field 'curVideoText'", TextView.class);
    // The field videoNumText reads the curVideoNumText id, so the field name and the id name
    // differ here. Renaming one does not rename the other.
    target.videoNumText = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_curVideoNumText, "field 'videoNumText'", TextView.class);
    target.verticalRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_verticalRecyclerLayout, "field 'verticalRecyclerLayout'", LinearLayout.class);
    target.colseBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_colseBtn, "field 'colseBtn'", ImageView.class);
    target.totalCommentlistview = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalCommentlistview, "field 'totalCommentlistview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.totalCommentLayout = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_totalCommentLayout, "field 'totalCommentLayout'", LinearLayout.class);
    target.lookTotalBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_lookTotalBtn, "field 'lookTotalBtn'", TextView.class);
    target.closeCommentBtn = Utils.findRequiredViewAsType(source, R.id.ui_video_detail_closeCommentBtn, "field 'closeCommentBtn'", ImageView.class);
    // msgText comes from a ui_recommd_detail id, outside this screen's ui_video_detail prefix, yet
    // it must still sit under the same root.
    target.msgText = Utils.findRequiredViewAsType(source, R.id.ui_recommd_detail_msgText, "field 'msgText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Repeated calls end here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's list field for field. A view bound there but missing here would
    // stay referenced by the activity after unbind.
    target.videoContainer = null;
    target.backBtn = null;
    target.collectBtn = null;
    target.moreBtn = null;
    target.titleText = null;
    target.viewsNumText = null;
    target.zanNumText = null;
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
    target.zanImage = null;
    target.verticalRecycler = null;
    target.curVideoText = null;
    target.videoNumText = null;
    target.verticalRecyclerLayout = null;
    target.colseBtn = null;
    target.totalCommentlistview = null;
    target.refreshLayout = null;
    target.totalCommentLayout = null;
    target.lookTotalBtn = null;
    target.closeCommentBtn = null;
    target.msgText = null;
  }
}
