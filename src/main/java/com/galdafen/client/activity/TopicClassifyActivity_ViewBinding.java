/*
 * Fills TopicClassifyActivity's four annotated view fields by looking up each view id and casting
 * it to the field's type, and clears them again on unbind. The one-argument constructor searches
 * the activity's decor view. Utils.findRequiredViewAsType reports the quoted field name when a
 * view is missing or has the wrong type.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TopicClassifyActivity_ViewBinding implements Unbinder {
    private TopicClassifyActivity target;

    @UiThread
    public TopicClassifyActivity_ViewBinding(TopicClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicClassifyActivity_ViewBinding(TopicClassifyActivity target, View source) {
        this.target = target;

        target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicClassifyActivity target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImage = null;
        target.titleText = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
