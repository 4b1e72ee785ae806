/*
 * Fills QuestionsAnswersActivity's four annotated view fields from a layout and nulls them on
 * unbind. The one-argument constructor searches the window decor view, so the content view must
 * already be set. A missing id or a wrong view type throws during lookup. A second unbind throws
 * IllegalStateException.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;

public class QuestionsAnswersActivity_ViewBinding implements Unbinder {
  private QuestionsAnswersActivity target;

  @UiThread
  public QuestionsAnswersActivity_ViewBinding(QuestionsAnswersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsAnswersActivity_ViewBinding(QuestionsAnswersActivity target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
    // The tab strip is a library view, so the layout must declare this id with exactly that class
    // or the cast check fails.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_questionsAnswer_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_questionsAnswer_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAnswersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching first lets the check above reject repeated calls. The fields are then cleared so
    // the activity drops its view references.
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.tabs = null;
    target.pager = null;
  }
}
