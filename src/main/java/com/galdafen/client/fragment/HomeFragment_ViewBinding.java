/*
 * Binds HomeFragment's tab strip, pager and search button from the inflated root view, and later
 * clears them. HomeFragment starts it through ButterKnife.bind in onCreateView and ends it in
 * onDestroyView. The stored target shows whether the bindings are still live, and unbind throws
 * once they are cleared.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.galdafen.client.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Construction fails if frag_home lacks any of these three ids or holds a view of another
    // class.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.frag_home_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.frag_home_pager, "field 'pager'", ViewPager.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.frag_home_searchBtn, "field 'searchBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.searchBtn = null;
  }
}
