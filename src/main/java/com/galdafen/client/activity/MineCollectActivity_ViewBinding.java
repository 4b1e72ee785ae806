/*
 * Looks up the four views that MineCollectActivity needs by id and assigns them to its fields,
 * then sets those fields back to null on unbind.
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

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    // With no view given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name goes into that error message.
    target.uiMainBackImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'uiMainBackImage'", ImageView.class);
    target.uiMainTitleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'uiMainTitleText'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_mine_collect_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_mine_collect_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiMainBackImage = null;
    target.uiMainTitleText = null;
    target.tabs = null;
    target.pager = null;
  }
}
