/*
 * Shows topic image URLs in equal cells that fill their width and take a height derived from a
 * third of the window width less 36 dp, scaled by 150:228. For example, with a 1080 px window and
 * 108 px from dip2px, (1080 - 108) / 3 = 324, then 324 * 150 / 228 = 213 px. The adapter context
 * is cast to Activity, so it must be one.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.util.DensityUtil;

public class TopicImageAdapter extends BaseViewAdapter<String> {

	public TopicImageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_image, null);
		}
		ImageView imageView = BaseViewHolder.get(convertView, R.id.item_topic_imageview);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 36)) / 3 * 150 / 228));
		UIHelper.loadImage(getContext(), getDatas().get(position), imageView);

		return convertView;
	}
}
