/*
 * Fills the six view fields of TutorListActivity from a view tree and clears them again on unbind.
 * Once unbind has run, the binding keeps no reference to the activity, and a second unbind call
 * throws.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public class TutorListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private TutorListActivity target;

    @UiThread
    public TutorListActivity_ViewBinding(TutorListActivity target) {
        // Uses the window's decor view as the root, so it only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorListActivity_ViewBinding(TutorListActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type to exist; the string names the field
        // in the error raised when it does not.
        target.backImage = Utils.findRequiredViewAsType(source, R.id.ui_main_backImage, "field 'backImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_main_titleText, "field 'titleText'", TextView.class);
        target.searchTextLatout = Utils.findRequiredViewAsType(source, R.id.ui_tutorList_searchTextLatout, "field 'searchTextLatout'", LinearLayout.class);
        target.keywordsEdit = Utils.findRequiredViewAsType(source, R.id.ui_tutorList_keywordsEdit, "field 'keywordsEdit'", ClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_mainList_recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ui_mainList_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity's views be collected once the activity is
        // gone.
        target.backImage = null;
        target.titleText = null;
        target.searchTextLatout = null;
        target.keywordsEdit = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
