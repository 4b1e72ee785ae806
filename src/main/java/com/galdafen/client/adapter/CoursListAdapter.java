/*
 * Renders each course in the adapter's list as one row. It inflates item_course_list only when no
 * recycled view is given, sizes the row from the window width, then fills the thumbnail, title,
 * sales count and price from the CoursesBean at that position.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.CoursesBean;

public class CoursListAdapter extends BaseViewAdapter<CoursesBean> {

	private LayoutInflater inflater;

	public CoursListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is passed in, so every field below is
		// set again on each call to replace what the old row showed.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_course_list,null);
		}

		LinearLayout itemLyt =  BaseViewHolder.get(convertView,R.id.item_courseList_itemLayout);
		ImageView image =  BaseViewHolder.get(convertView,R.id.item_courseList_imageview);
		TextView titleText =  BaseViewHolder.get(convertView,R.id.item_courseList_titleText);
		TextView salenumText =  BaseViewHolder.get(convertView,R.id.item_courseList_salenumText);
		TextView pricesText =  BaseViewHolder.get(convertView,R.id.item_courseList_pricesText);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLyt.getLayoutParams();
		// Row height is two fifths of the window width: a 1080 px window gives 1080*2/5 = 432 px.
		// The cast requires the adapter's context to be an Activity.
		params.height = DisplayUtil.getWindowWidth((Activity) getContext()) * 2/5;
		itemLyt.setLayoutParams(params);

		CoursesBean bean = getDatas().get(position);
		UIHelper.loadImage(getContext(), Urls.host + bean.getThumb(), image);
		titleText.setText(bean.getTitle());
		salenumText.setText(bean.getSalenum() +"人学过");
		pricesText.setText("￥"+bean.getPrices());

		return convertView;
	}


}
