/*
 * Assigns MineNewsFragment's recyclerView and refreshLayout from the inflated layout and clears
 * them again on unbind; the fragment creates it with ButterKnife.bind in onCreateView and calls
 * unbind in onDestroyView.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

/**     
 *    
 * 文件名称 ：MineNewsFragment_ViewBinding.java    
 */
public class MineNewsFragment_ViewBinding implements Unbinder {

	private MineNewsFragment target;

	@UiThread
	public MineNewsFragment_ViewBinding(MineNewsFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has the wrong type, so
		// layout mismatches fail at bind time.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MineNewsFragment target = this.target;
		// target is cleared before the fields are nulled, so a second call to unbind throws
		// instead of running again.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
