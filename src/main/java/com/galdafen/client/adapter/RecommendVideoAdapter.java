/*
 * Builds one ListView row per VideoDeatilBean from the item_recommend_video layout, reusing
 * convertView when one is given. Each call resizes the image box from the window width. It then
 * fills the title, nickname, view count and duration, and loads the first thumbnail through
 * UIHelper. getContext() must be an Activity for the width lookup.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.model.VideoDeatilBean;
import com.galdafen.client.util.DensityUtil;

public class RecommendVideoAdapter extends BaseViewAdapter<VideoDeatilBean> {
    public RecommendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view ==null){
            // Inflating with a null root drops the layout_ attributes of the layout's root view,
            // so the list gives the row default layout params.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_video,null);
        }

        TextView title = BaseViewHolder.get(view,R.id.item_recommend_video_titleText);
        TextView source = BaseViewHolder.get(view,R.id.item_recommend_video_sourceText);
        TextView playNumText = BaseViewHolder.get(view,R.id.item_recommend_video_playText);
        ImageView videoPic = BaseViewHolder.get(view,R.id.item_recommend_video_imageview);
        RelativeLayout videoLayout = BaseViewHolder.get(view,R.id.item_recommend_video_imageviewLayout);
        TextView videoTime = BaseViewHolder.get(view,R.id.item_recommend_video_timeText);

        // The box is 206/750 of the window width with a 206:118 aspect, integer-truncated: for a
        // 1080 px window it is 1080 * 206 / 750 = 296 wide and 296 * 118 / 206 = 169 high. The new
        // params carry no rules or margins, so they replace any set in the XML, and they assume
        // the box sits in a RelativeLayout.
        videoLayout.setLayoutParams(new RelativeLayout.LayoutParams((DensityUtil.getWindowWidth((Activity) getContext()) * 206) / 750 , (DensityUtil.getWindowWidth((Activity) getContext()) * 206 / 750 * 118) / 206));

        // The bean is read only after the views are looked up, so a bad position throws after any
        // inflation has already happened.
        VideoDeatilBean bean = getDatas().get(position);

        title.setText(bean.getTitle());
        source.setText(bean.getNickname());
        playNumText.setText(bean.getViews());
        UIHelper.loadImage(getContext(),bean.getThumb1(),videoPic);
        videoTime.setText(bean.getVideo_duration());

        return view;
    }
}
