/*
 * Shows each tutor of a course as a row with a head image loaded from Urls.host plus the tutor's
 * headimgurl, the nickname and the tutor's description text. It reuses the recycled row view when
 * one is passed in.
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
import com.galdafen.client.model.TutorsBean;

public class CourseDetailTeaListAdapter extends BaseViewAdapter<TutorsBean> {
    private LayoutInflater inflater;
    private Context context;

    public CourseDetailTeaListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is given. The image and both texts are
        // reset for every position, so no data from the previous tutor remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_detail_tea_list, null);
        }
        ImageView headingText = BaseViewHolder.get(convertView, R.id.item_corseDetail_teaList_heading);
        TextView nickNameText = BaseViewHolder.get(convertView, R.id.item_corseDetail_teaList_teacherNickName);
        TextView desText = BaseViewHolder.get(convertView, R.id.item_corseDetail_teaList_teacherDesTexts);
        TutorsBean tutorsBean = getDatas().get(position);

        UIHelper.loadImage(getContext(), Urls.host + tutorsBean.getHeadimgurl(), headingText);
        nickNameText.setText(tutorsBean.getNickname());
        desText.setText(tutorsBean.getTxt());

        return convertView;
    }
}
