/*
 * Connects twenty-three view fields of TutorDetailAlterActivity to views in its layout by id, and
 * clears them again in unbind. The views cover a profile header of text and images, a toolbar
 * inside an app bar, tabs with a view pager, nested scroll containers and two avatar widgets. The
 * class only assigns fields; it sets no listeners or values, so every behavior of these views is
 * set up by the activity after binding.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;
import com.galdafen.client.behavior.CircleImageView;
import com.galdafen.client.core.widget.CircularImage;
import com.galdafen.client.core.widget.DisInterceptNestedScrollView;
import com.galdafen.client.core.widget.NoScrollViewPager;

public class TutorDetailAlterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private TutorDetailAlterActivity target;

  @UiThread
  public TutorDetailAlterActivity_ViewBinding(TutorDetailAlterActivity target) {
    // Uses the window's decor view as the search root, so the layout must be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorDetailAlterActivity_ViewBinding(TutorDetailAlterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view cannot
    // be cast to the given type.
    target.lookMoreText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_lookMoreText, "field 'lookMoreText'", TextView.class);
    // Bound as a plain ViewGroup, so any container type in the layout satisfies this field.
    target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.ui_totorDetail_alter_mainTitleLayout, "field 'mainTitleLayout'", ViewGroup.class);
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.ui_tutor_detail_alter_vipImage, "field 'vipImage'", ImageView.class);
    target.zoomiv = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_alter_zoomiv, "field 'zoomiv'", ImageView.class);
    // These header fields (nickname, attention, description and count texts) all use ids under the
    // ui_tutorDetail_header_middle prefix.
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_nickNameText, "field 'nickNameText'", TextView.class);
    target.attentionText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_attentionText, "field 'attentionText'", TextView.class);
    target.rzDesText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_rzDesText, "field 'rzDesText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_desText, "field 'desText'", TextView.class);
    target.attentionCountText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_attentionCountText, "field 'attentionCountText'", TextView.class);
    target.stuCountText = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_header_middle_stuCountText, "field 'stuCountText'", TextView.class);
    // middleLayout and scrollview are both DisInterceptNestedScrollView but come from different
    // ids, so they are two separate scroll containers.
    target.middleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", DisInterceptNestedScrollView.class);
    // The toolbar, back and right images and the app bar below are separate fields, so each can be
    // handled on its own.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.ui_tutor_detail_alter_toolbar, "field 'mToolBar'", Toolbar.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_totorDetail_alter_backImage, "field 'backImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.ui_totorDetail_alter_rightImage, "field 'rightImage'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.ui_tutor_detail_alter_appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The tab strip is found by an id under the ui_questionsAnswer prefix; renaming that id in the
    // layout requires changing this line too.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_questionsAnswer_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_alter_content_scroll, "field 'scrollview'", DisInterceptNestedScrollView.class);
    // The pager is bound as NoScrollViewPager, so the view with this id must be that class or a
    // subclass.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ui_tutorDetail_alter_content_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // mAvater (CircleImageView) and heading (CircularImage) are two distinct avatar views with
    // different classes and ids.
    target.mAvater = Utils.findRequiredViewAsType(source, R.id.ui_tutor_detail_alter_avater, "field 'mAvater'", CircleImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ui_tutor_detail_alter_container, "field 'container'", CoordinatorLayout.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.ui_totorDetail_alter_heading, "field 'heading'", CircularImage.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.ui_totorDetail_alter_nickNameText, "field 'nameText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_center_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorDetailAlterActivity target = this.target;
    // Checks and clears target first, so a second call throws IllegalStateException before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so after unbind none of these views remain
    // reachable through the activity.
    target.lookMoreText = null;
    target.mainTitleLayout = null;
    target.vipImage = null;
    target.zoomiv = null;
    target.nickNameText = null;
    target.attentionText = null;
    target.rzDesText = null;
    target.desText = null;
    target.attentionCountText = null;
    target.stuCountText = null;
    target.middleLayout = null;
    target.mToolBar = null;
    target.backImage = null;
    target.rightImage = null;
    target.mAppBarLayout = null;
    target.tabs = null;
    target.scrollview = null;
    target.mViewPager = null;
    target.mAvater = null;
    target.container = null;
    target.heading = null;
    target.nameText = null;
    target.titleLayout = null;
  }
}
