/*
 * Turns each LiveListBean into a notice row with separate date and time texts, the title and the
 * master name. It inflates item_live_notice only when no recycled view is supplied.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.model.LiveListBean;

public class NoticeAdapter extends BaseViewAdapter<LiveListBean> {

	private LayoutInflater inflater;

	public NoticeAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_live_notice,null);
		}
		TextView dateText =  BaseViewHolder.get(convertView,R.id.item_liveNotice_dateText);
		TextView timeText =  BaseViewHolder.get(convertView,R.id.item_liveNotice_timeText);
		TextView titleText =  BaseViewHolder.get(convertView,R.id.item_liveNotice_titleText);
		TextView desText =  BaseViewHolder.get(convertView,R.id.item_liveNotice_desText);

		// The date and time come already split from the bean as live_date_md and live_date_hi, so
		// no formatting happens here. All four texts are set on each call so recycled rows show
		// the current notice.
		LiveListBean bean = getDatas().get(position);
		dateText.setText(bean.getLive_date_md());
		timeText.setText(bean.getLive_date_hi());
		titleText.setText(bean.getTitle());
		desText.setText(bean.getMaster_name());

		return convertView;
	}
}
