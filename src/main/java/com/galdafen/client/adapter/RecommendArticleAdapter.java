/*
 * Builds ListView rows for a list of RecommentBean items, picking one of three row layouts from
 * each bean's item type. getItemViewType and getViewTypeCount tell the list which recycled rows it
 * may hand back. getView then either reuses that row or inflates the matching layout with the
 * inflater made in the constructor. Each branch sizes its thumbnails from the window width, shows
 * or hides the top and hot labels, sets the texts and loads images through UIHelper. getContext()
 * must be an Activity, since every size calculation casts it.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.util.DensityUtil;

public class RecommendArticleAdapter extends BaseViewAdapter<RecommentBean> {


    /**
     * Created once in the constructor from its context and used by getView for every newly
     * inflated row; nothing reassigns it afterwards.
     */
    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // ListView only passes a convertView that was built for this same type, so reusing v below
        // keeps the layout that the chosen branch expects to find its ids in.
        int type = getItemViewType(position);
        View v = convertView;

        // The bean is read first, so a position outside getDatas() throws before any row is
        // inflated or reused.
        RecommentBean bean = getDatas().get(position);
            // item type 1: three thumbnails, 2: one small thumbnail, 3: one large thumbnail
            switch (type){
                case 1:

                    // Inflating against parent with attachToRoot false lets the layout's root
                    // layout_ attributes take effect while leaving it to the list to add the row.
                    if (v == null) v = inflater.inflate(R.layout.item_recomment_style1,parent,false);
                    TextView topText = BaseViewHolder.get(v,R.id.item_recommentStyle1_topText);
                    TextView hotText = BaseViewHolder.get(v,R.id.item_recommentStyle1_hotText);
                    TextView titleTxt = BaseViewHolder.get(v,R.id.item_recommentStyle1_titleTxt);
                    ImageView thumb1 = BaseViewHolder.get(v,R.id.item_recommentStyle1_thumb1);
                    ImageView thumb2 = BaseViewHolder.get(v,R.id.item_recommentStyle1_thumb2);
                    ImageView thumb3 = BaseViewHolder.get(v,R.id.item_recommentStyle1_thumb3);

                    TextView sourceText = BaseViewHolder.get(v,R.id.item_recommentStyle1_sourceText);
                    TextView viewNumText = BaseViewHolder.get(v,R.id.item_recommentStyle1_viewNumText);
                    TextView likeNumText = BaseViewHolder.get(v,R.id.item_recommentStyle1_likeNumText);

                    // Both branches set visibility because a recycled row keeps whatever the
                    // previous bean left. A null value, or any value other than "2", hides the
                    // label, since equals is called on the constant.
                    if ("2".equals(bean.getIstop())){
                        topText.setVisibility(View.VISIBLE);
                    }else {
                        topText.setVisibility(View.GONE);
                    }
                    if ("2".equals(bean.getIshot())){
                        hotText.setVisibility(View.VISIBLE);
                    }else{
                        hotText.setVisibility(View.GONE);
                    }

                    // The cast requires each thumbnail's direct parent in item_recomment_style1 to
                    // be a LinearLayout, otherwise it throws ClassCastException.
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) thumb1.getLayoutParams();
                    // The three thumbnails share the window width minus 26 dp, and the integer
                    // maths runs left to right. For a 1080 px window where dip2px gives 78, the
                    // width is (1080 - 78) / 3 = 334 and the height is 334 * 150 / 228 = 219,
                    // truncated.
                    lp1.width = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3;
                    lp1.height = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3 * 150/228;
                    thumb1.setLayoutParams(lp1);
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) thumb2.getLayoutParams();
                    lp2.width = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3;
                    lp2.height = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3 * 150/228;
                    thumb2.setLayoutParams(lp2);
                    LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) thumb3.getLayoutParams();
                    lp3.width = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3;
                    lp3.height = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3 * 150/228;
                    thumb3.setLayoutParams(lp3);

                    titleTxt.setText(bean.getTitle());
                    // The params are set before the loads start, so each image goes into a view
                    // that already has its final size.
                    UIHelper.loadImage(getContext(),bean.getThumb1(),thumb1);
                    UIHelper.loadImage(getContext(),bean.getThumb2(),thumb2);
                    UIHelper.loadImage(getContext(),bean.getThumb3(),thumb3);

                    viewNumText.setText(bean.getViews());
                    likeNumText.setText(bean.getAdddate());
                    sourceText.setText(bean.getNickname());
                    break;

                case 2:
                    if (v == null) v = inflater.inflate(R.layout.item_recomment_style2,parent,false);
                    TextView topText2 = BaseViewHolder.get(v,R.id.item_recommentStyle2_topText);
                    TextView hotText2 = BaseViewHolder.get(v,R.id.item_recommentStyle2_hotText);
                    TextView titleText2 = BaseViewHolder.get(v,R.id.item_recomment_style2_titleText);
                    ImageView thumb2_1 = BaseViewHolder.get(v,R.id.item_recomment_style2_thumb);
                    TextView sourceText2 = BaseViewHolder.get(v,R.id.item_recomment_style2_sourceText);
                    TextView viewNumText2 = BaseViewHolder.get(v,R.id.item_recomment_style2_viewNumText);
                    TextView likeNumText2 = BaseViewHolder.get(v,R.id.item_recomment_style2_likeNumText);

                    if ("2".equals(bean.getIstop())){
                        topText2.setVisibility(View.VISIBLE);
                    }else {
                        topText2.setVisibility(View.GONE);
                    }
                    if ("2".equals(bean.getIshot())){
                        hotText2.setVisibility(View.VISIBLE);
                    }else{
                        hotText2.setVisibility(View.GONE);
                    }

                    titleText2.setText(bean.getTitle());
                    // Case 2 uses the same one-third width and 150/228 ratio as case 1, so its
                    // single thumbnail matches one of the three in a type 1 row.
                    LinearLayout.LayoutParams lp2_1 = (LinearLayout.LayoutParams) thumb2_1.getLayoutParams();
                    lp2_1.width  = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3;
                    lp2_1.height = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 26)) / 3 * 150/228;
                    thumb2_1.setLayoutParams(lp2_1);
                    UIHelper.loadImage(getContext(),bean.getThumb1(),thumb2_1);
                    sourceText2.setText(bean.getNickname());
                    viewNumText2.setText(bean.getViews());
                    likeNumText2.setText(bean.getAdddate());
                    break;

                case 3:

                    if (v == null) v = inflater.inflate(R.layout.item_recomment_style3,parent,false);

                    TextView topText3 = BaseViewHolder.get(v,R.id.item_recommentStyle3_topText);
                    TextView hotText3 = BaseViewHolder.get(v,R.id.item_recommentStyle3_hotText);
                    TextView titleText3 = BaseViewHolder.get(v,R.id.item_recomment_style3_titleText);
                    TextView sourceText3 = BaseViewHolder.get(v,R.id.item_recommentStyle3_sourceText);
                    TextView viewNumText3 = BaseViewHolder.get(v,R.id.item_recommentStyle3_viewNumText);
                    TextView likeNumText3 = BaseViewHolder.get(v,R.id.item_recommentStyle3_likeNumText);
                    ImageView thumb3_1 = BaseViewHolder.get(v,R.id.item_recomment_style3_thumb);

                    // Here the thumbnail's parent must be a RelativeLayout. The image spans the
                    // window width minus 20 dp: for 1080 px with dip2px giving 60 it is 1020 px
                    // wide and 1020 * 150 / 228 = 671 px high.
                    RelativeLayout.LayoutParams lp3_1 = (RelativeLayout.LayoutParams) thumb3_1.getLayoutParams();
                    lp3_1.width  = DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 20);
                    lp3_1.height = (DensityUtil.getWindowWidth((Activity) getContext()) - DensityUtil.dip2px(getContext(), 20)) * 150/228;
                    thumb3_1.setLayoutParams(lp3_1);

                    if ("2".equals(bean.getIstop())){
                        topText3.setVisibility(View.VISIBLE);
                    }else {
                        topText3.setVisibility(View.GONE);
                    }
                    if ("2".equals(bean.getIshot())){
                        hotText3.setVisibility(View.VISIBLE);
                    }else{
                        hotText3.setVisibility(View.GONE);
                    }

                    titleText3.setText(bean.getTitle());
                    UIHelper.loadImage(getContext(),bean.getThumb1(),thumb3_1);
                    viewNumText3.setText(bean.getViews());
                    sourceText3.setText(bean.getNickname());
                    likeNumText3.setText(bean.getAdddate());
                    break;


            }

        return v;
    }

    /**
     * Reads the bean's item type directly, so it throws for a position outside getDatas().
     * ListView requires the result to lie from 0 to getViewTypeCount() - 1, here 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {

        RecommentBean  recommentBean = getDatas().get(position);

        return recommentBean.getItemType();

    }

    /** Types 1 to 3 each keep their own recycled rows, so a reused row is always of its own layout. */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The inflater is bound to this context, so inflated rows use its theme.
     */
    public RecommendArticleAdapter(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
    }
}
