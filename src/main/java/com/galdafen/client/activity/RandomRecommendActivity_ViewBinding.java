/*
 * Binds the activity's thirteen annotated view fields by looking up each id in a root view and
 * checking its type, then clears all of them again on unbind.
 */
package com.galdafen.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdafen.client.R;

/**
 * RandomRecommendActivity的ButterKnife自动生成类；
 */
public class RandomRecommendActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; it is set to null there to mark the bindings as cleared.
	 */
	private RandomRecommendActivity target;

	@UiThread
	public RandomRecommendActivity_ViewBinding(RandomRecommendActivity target) {
		// The one-argument form binds against the window's decor view, so the content layout must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RandomRecommendActivity_ViewBinding(RandomRecommendActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type; the quoted field
		// description names the field in that error.
		target.imageBcg = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_bcg, "field 'imageBcg'", ImageView.class);
		target.backBtn = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_backBtn, "field 'backBtn'", ImageView.class);
		target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_titleText, "field 'titleText'", TextView.class);
		target.shareBtn = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_shareBtn, "field 'shareBtn'", ImageView.class);
		target.secondaryTitleText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_secondaryTitleText, "field 'secondaryTitleText'", TextView.class);
		target.secondaryTitleLayout = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_secondaryTitleLayout, "field 'secondaryTitleLayout'", LinearLayout.class);
		target.totalText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_totalText, "field 'totalText'", TextView.class);
		target.updateText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_updateText, "field 'updateText'", TextView.class);
		target.readedText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_readedText, "field 'readedText'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.collectText = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_collectText, "field 'collectText'", TextView.class);
		target.collectImage = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_collectImage, "field 'collectImage'", ImageView.class);
		target.collectLayout = Utils.findRequiredViewAsType(source, R.id.ui_random_recommend_collectLayout, "field 'collectLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RandomRecommendActivity target = this.target;
		// A second unbind finds target already null and throws instead of clearing the fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is dropped before the fields are cleared so the activity is not kept alive
		// by this binder.
		this.target = null;

		// Every bound view field is reset to null, so the activity no longer holds its views after
		// unbinding.
		target.imageBcg = null;
		target.backBtn = null;
		target.titleText = null;
		target.shareBtn = null;
		target.secondaryTitleText = null;
		target.secondaryTitleLayout = null;
		target.totalText = null;
		target.updateText = null;
		target.readedText = null;
		target.recyclerView = null;
		target.collectText = null;
		target.collectImage = null;
		target.collectLayout = null;
	}
}
