/*
 * Binds LiveChildBean entries to live-portal rows. Each row shows the title, a platform icon
 * loaded from Urls.host plus the bean's icon path, the platform description, the live link and a
 * view count.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.LiveChildBean;

public class ProtalAdapter extends BaseViewAdapter<LiveChildBean> {

	private LayoutInflater inflater;

	public ProtalAdapter(Context context){
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_live_portal,null);
		}
		TextView titleText = BaseViewHolder.get(convertView,R.id.item_livePortal_titleText);
		ImageView typeImage = BaseViewHolder.get(convertView,R.id.item_live_portal_typeImage);
		TextView roomNumText = BaseViewHolder.get(convertView,R.id.item_live_portal_roomNumText);
		TextView grantText = BaseViewHolder.get(convertView,R.id.item_live_portal_linkText);
		TextView playNumText = BaseViewHolder.get(convertView,R.id.item_live_portal_playNumText);

		LiveChildBean bean = getDatas().get(position);
		titleText.setText(bean.getTitle());
		// The image URL is Urls.host followed directly by the bean's icon path, with nothing
		// inserted between them.
		UIHelper.loadImage(getContext(), Urls.host + bean.getLive_platform_icon(), typeImage);
		roomNumText.setText(bean.getLive_platform_desc());
		// The link is shown as plain text after a fixed bracketed prefix and is not made clickable
		// here. The view count below is followed by a fixed play-count suffix.
		grantText.setText("【传送门】"+bean.getLive_link());
		playNumText.setText(bean.getViews()+"次播放");

		return convertView;
	}
}
