/*
 * Lists the video chapters on a course detail screen. For each VideoCulumsBean it shows an icon
 * chosen by its vids, its name coloured by selection state, and its length in minutes.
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
import com.galdafen.client.model.VideoCulumsBean;
import com.galdafen.client.util.DensityUtil;

public class CourseDetailVideoCulumsAdapter extends BaseViewAdapter<VideoCulumsBean>{
    private LayoutInflater inflater;

    public CourseDetailVideoCulumsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null==convertView){
            convertView = inflater.inflate(R.layout.item_video_course_detail,null);
        }
        ImageView imageView = BaseViewHolder.get(convertView,R.id.item_courseDetail_video_image);
        TextView titleText = BaseViewHolder.get(convertView,R.id.item_courseDetail_video_titleText);
        TextView timeText = BaseViewHolder.get(convertView,R.id.item_courseDetail_video_timeText);

        VideoCulumsBean bean = getDatas().get(position);

        //vids为0000时显示锁图标，否则显示视频图标
        if("0000".equals(bean.getVids())){
            imageView.setImageResource(R.drawable.lock_icon_1);
            // Padding is reset in both branches because rows are recycled. The lock icon gets no
            // padding, and the video icon gets 3 dp on every side, converted to pixels with
            // DensityUtil.
            imageView.setPadding(0,0,0,0);
        }else{
            imageView.setImageResource(R.drawable.video_detail_icon);
            imageView.setPadding(DensityUtil.dip2px(getContext(),3),DensityUtil.dip2px(getContext(),3),DensityUtil.dip2px(getContext(),3),DensityUtil.dip2px(getContext(),3));
        }
        // The selected item's title is red and every other title is black, so the highlight
        // follows isSeleted rather than the row position.
        if(bean.isSeleted()){
            titleText.setTextColor(getContext().getResources().getColor(R.color.red));
        }else{
            titleText.setTextColor(getContext().getResources().getColor(R.color.tx_black));
        }

        titleText.setText(bean.getName());
        // Minutes "0000" clears the time text rather than leaving what a recycled row showed. Any
        // other value is shown followed by a fixed minutes suffix.
        if(!"0000".equals(bean.getMinutes()))
            timeText.setText(bean.getMinutes()+"分钟");
        else
            timeText.setText("");

        return convertView;
    }
}
