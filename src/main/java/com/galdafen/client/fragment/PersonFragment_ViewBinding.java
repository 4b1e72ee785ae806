/*
 * Fills the fragment's six annotated view fields from the inflated root and nulls them again on
 * unbind, matching the ids in the @BindView annotations. ButterKnife.bind in onCreateView creates
 * this object, and onDestroyView calls unbind on it.
 */
package com.galdafen.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.galdafen.client.R;

public class PersonFragment_ViewBinding implements Unbinder {
    private PersonFragment target;

    @UiThread
    public PersonFragment_ViewBinding(PersonFragment target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type throws, and the message
        // names the field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToZoomScrollViewEx.class);
        target.popupWindowBack = Utils.findRequiredViewAsType(source, R.id.popupWindow_back, "field 'popupWindowBack'", ImageView.class);
        target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn, "field 'takePhotoBtn'", Button.class);
        target.pickPhotoBtn = Utils.findRequiredViewAsType(source, R.id.pickPhotoBtn, "field 'pickPhotoBtn'", Button.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
        target.popupWindow = Utils.findRequiredViewAsType(source, R.id.popupWindow, "field 'popupWindow'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonFragment target = this.target;
        // A second unbind finds target null and throws; the reference is dropped before the fields
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.popupWindowBack = null;
        target.takePhotoBtn = null;
        target.pickPhotoBtn = null;
        target.cancelBtn = null;
        target.popupWindow = null;
    }
}
