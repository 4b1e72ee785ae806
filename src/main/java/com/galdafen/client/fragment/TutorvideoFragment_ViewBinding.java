/*
 * Fills the three view fields of TutorvideoFragment from its inflated layout and sets them back to
 * null on unbind. ButterKnife.bind creates it, and the fragment's onDestroyView calls unbind.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TutorvideoFragment_ViewBinding  implements Unbinder{
    private TutorvideoFragment target;

    @UiThread
    public TutorvideoFragment_ViewBinding(TutorvideoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so the layout must contain all three ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noLayout = Utils.findRequiredViewAsType(source, R.id.frag_tutor_dynamic_noLayout,"field 'noLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TutorvideoFragment target = this.target;
        // unbind works only once: the target reference is dropped first, so a second call throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.noLayout = null;
    }
}
