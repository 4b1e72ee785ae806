/*
 * Binds a mixed recommendation feed to four row layouts, picking one by each bean's item type: 0
 * is a header with a banner carousel and shortcut buttons, 1 shows three thumbnails, 2 shows one
 * small thumbnail and 3 shows one full-width picture. The BaseMultiItemQuickAdapter base calls
 * convert for each row it binds. Rows of types 1 to 3 get image sizes computed from the window
 * width, text fields and badges set, and a click listener that opens either a news or a video
 * detail screen through goAct, passing the article id. The stored context is cast to Activity for
 * every window-width lookup, so it must be an Activity.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.RecommendDetailActivity;
import com.galdafen.client.activity.SeminalVedicleActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.activity.VideoWebViewDetailActivity;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.RecommentBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;

import java.util.List;

public class RecommentAdapter extends BaseMultiItemQuickAdapter<RecommentBean, BaseViewHolder> {
    /**
     * Placeholder image array handed to the banner gallery in both the loaded and the empty case.
     */
    private int[] imageId = {R.drawable.banner_loading};
    private boolean isHasData = true;
    /**
     * Rebuilt from the bean's banner list each time a header with banners is bound; because it is
     * a field, it holds whatever the last such header bind produced.
     */
    private String[] imageStr;
    /**
     * Used for image loading, starting activities, toasts and, cast to Activity, window-width
     * lookups.
     */
    private Context context;

    /**
     * Registers the mapping from item type to layout; the switch in convert handles exactly these
     * four types, 0 to 3.
     */
    public RecommentAdapter(Context context, List<RecommentBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_recommend_head);
        addItemType(1, R.layout.item_recomment_style1);
        addItemType(2, R.layout.item_recomment_style2);
        addItemType(3, R.layout.item_recomment_style3);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommentBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                final View mvLine = helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_line);
                final LinearLayout llHead = (LinearLayout) helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_layout);
                // A hidden header collapses the banner block and its separator line with GONE,
                // leaving only the views outside that block.
                if (item.isHide()) {
                    llHead.setVisibility(View.GONE);
                    mvLine.setVisibility(View.GONE);
                } else {
                    mvLine.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);
                    RelativeLayout frameLayout = (RelativeLayout) helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_galleryLayout);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    // Banner height is two fifths of the window width; for example, a 1080 px wide
                    // window gives 1080 * 2 / 5 = 432 px. The cast of the layout params assumes
                    // the gallery's parent sits in a LinearLayout.
                    param.height = DensityUtil.getWindowWidth((Activity) context) * 2 / 5;
                    frameLayout.setLayoutParams(param);
                    MyPagerGalleryView myPagerGalleryView = (MyPagerGalleryView) helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_gallery);
                    LinearLayout mLLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_pointLayout);

                    // With at least one banner, the gallery gets the ad file strings and
                    // auto-advances every 3000 ms. With a null or empty list it gets no strings,
                    // an interval of 0 and only the placeholder image, plus a different
                    // selected-dot drawable.
                    if (item.getBannerdatas() != null && item.getBannerdatas().size() != 0 && !item.getBannerdatas().isEmpty()) {
                        imageStr = new String[item.getBannerdatas().size()];
                        for (int i = 0; i < item.getBannerdatas().size(); i++) {
                            imageStr[i] = item.getBannerdatas().get(i).getAd_file();
                        }
                        myPagerGalleryView.start(context, imageStr, imageId,
                                3000, mLLayout, R.drawable.xml_round_orange_icon, R.drawable.xml_round_grey_icon);
                    } else {
                        myPagerGalleryView.start(context, null, imageId, 0, mLLayout,
                                R.drawable.xml_round_orange_grey_sel, R.drawable.xml_round_grey_icon);
                    }

                    myPagerGalleryView.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos indexes the banner list of the item captured at bind time, and
                            // each banner's app type, app id and link are handed to
                            // UIHelper.bannerGoAct, which picks the destination.
                            UIHelper.bannerGoAct(context, item.getBannerdatas().get(pos).getApp_type(), item.getBannerdatas().get(pos).getApp_id(), item.getBannerdatas().get(pos).getAd_link());
                        }
                    });

                    helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_verbalTrickLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VerbalTrickActivity.class);
                            // VerbalTrickActivity receives the integer extra Tag set to 0.
                            intent.putExtra("Tag", 0);
                            context.startActivity(intent);
                        }
                    });
                    helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_myCourseLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                            String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                            // A missing or empty uid or access token counts as logged out: the
                            // user gets a toast and LoginActivity, and the return stops
                            // MineOrdersActivity from opening.
                            if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                                ToastUtil.show(context, "请先登录您的账号");
                                UIHelper.goToAct(context, LoginActivity.class);
                                return;
                            }
                            UIHelper.goToAct(context, MineOrdersActivity.class);
                        }
                    });
                    helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_goodIdeaLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                            String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                            // Same logged-in check as the course shortcut, here guarding
                            // SeminalVedicleActivity.
                            if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                                ToastUtil.show(context, "请先登录您的账号");
                                UIHelper.goToAct(context, LoginActivity.class);
                                return;
                            }
                            UIHelper.goToAct(context, SeminalVedicleActivity.class);

                        }
                    });
                }
                // Set outside the isHide branch, so this tap shows a placeholder toast whether or
                // not the header block is hidden.
                helper.convertView.findViewById(R.id.frag_recommentHead_bannerHead_phoneCallAndwserLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.show(context, "功能开发中...");
                    }
                });
                break;

            case 1:
                // Style 1 is a title over three equal thumbnails, with source, view count and date
                // below.
                final LinearLayout itemLayout = helper.convertView.findViewById(R.id.item_recommentStyle1_layout);
                final TextView topText = helper.convertView.findViewById(R.id.item_recommentStyle1_topText);
                final TextView hotText = helper.convertView.findViewById(R.id.item_recommentStyle1_hotText);

                helper.setText(R.id.item_recommentStyle1_titleTxt, item.getTitle());

                UIHelper.loadImage(context, item.getThumb1(), helper.convertView.findViewById(R.id.item_recommentStyle1_thumb1));
                UIHelper.loadImage(context, item.getThumb2(), helper.convertView.findViewById(R.id.item_recommentStyle1_thumb2));
                UIHelper.loadImage(context, item.getThumb3(), helper.convertView.findViewById(R.id.item_recommentStyle1_thumb3));

                helper.setText(R.id.item_recommentStyle1_sourceText, item.getNickname());
                helper.setText(R.id.item_recommentStyle1_viewNumText, item.getViews());
                helper.setText(R.id.item_recommentStyle1_likeNumText, item.getAdddate());
                ImageView img1 = helper.convertView.findViewById(R.id.item_recommentStyle1_thumb1);
                ImageView img2 = helper.convertView.findViewById(R.id.item_recommentStyle1_thumb2);
                ImageView img3 = helper.convertView.findViewById(R.id.item_recommentStyle1_thumb3);

                // Top and hot flags arrive as strings; only "2" shows a badge, and any other
                // value, including null, hides it.
                if ("2".equals(item.getIstop())) {
                    topText.setVisibility(View.VISIBLE);
                } else {
                    topText.setVisibility(View.GONE);
                }
                if ("2".equals(item.getIshot())) {
                    hotText.setVisibility(View.VISIBLE);
                } else {
                    hotText.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams imgParam1 = (LinearLayout.LayoutParams) img1.getLayoutParams();
                // Each thumbnail is a third of the window width less 26 dp, and its height keeps a
                // 150:228 ratio. Integer division runs in order: with a 1080 px window and 78 px
                // from dip2px, (1080 - 78) / 3 = 334 wide, then 334 * 150 / 228 = 219 high.
                imgParam1.width = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3;
                imgParam1.height = ((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3) * 150 / 228;
                img1.setLayoutParams(imgParam1);

                LinearLayout.LayoutParams imgParam2 = (LinearLayout.LayoutParams) img2.getLayoutParams();
                imgParam2.width = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3;
                imgParam2.height = ((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3) * 150 / 228;
                img2.setLayoutParams(imgParam2);

                LinearLayout.LayoutParams imgParam3 = (LinearLayout.LayoutParams) img3.getLayoutParams();
                imgParam3.width = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3;
                imgParam3.height = ((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3) * 150 / 228;
                img3.setLayoutParams(imgParam3);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only item type "1" opens the news detail screen; every other value,
                        // including null, opens the video page.
                        if ("1".equals(item.getItemType1())) {      //跳转到新闻
                            goAct(item.getAid(), RecommendDetailActivity.class);
                        } else {                                    //跳转到视频
                            goAct(item.getAid(), VideoWebViewDetailActivity.class);
                        }
                    }
                });
                break;
            case 2:
                // Style 2 shows a single thumbnail sized like one column of style 1.
                final TextView topText2 = helper.convertView.findViewById(R.id.item_recommentStyle2_topText);
                final TextView hotText2 = helper.convertView.findViewById(R.id.item_recommentStyle2_hotText);
                helper.setText(R.id.item_recomment_style2_titleText, item.getTitle());
                UIHelper.loadImage(context, item.getThumb1(), helper.convertView.findViewById(R.id.item_recomment_style2_thumb));
                helper.setText(R.id.item_recomment_style2_sourceText, item.getNickname());
                helper.setText(R.id.item_recomment_style2_viewNumText, item.getViews());
                helper.setText(R.id.item_recomment_style2_likeNumText, item.getAdddate());

                ImageView img = helper.convertView.findViewById(R.id.item_recomment_style2_thumb);
                LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) img.getLayoutParams();
                // Same one-third width and 150:228 height as the style 1 thumbnails, so the two
                // styles line up in the list.
                imgParam.width = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3;
                imgParam.height = ((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 26)) / 3) * 150 / 228;
                img.setLayoutParams(imgParam);

                if ("2".equals(item.getIstop())) {
                    topText2.setVisibility(View.VISIBLE);
                } else {
                    topText2.setVisibility(View.GONE);
                }
                if ("2".equals(item.getIshot())) {
                    hotText2.setVisibility(View.VISIBLE);
                } else {
                    hotText2.setVisibility(View.GONE);
                }
                helper.convertView.findViewById(R.id.item_recommentStyle2_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(item.getItemType1())) {      //跳转到新闻
                            goAct(item.getAid(), RecommendDetailActivity.class);
                        } else {                                    //跳转到视频
                            goAct(item.getAid(), VideoWebViewDetailActivity.class);
                        }
                    }
                });
                break;
            case 3:
                // Style 3 shows one wide picture spanning the row.
                final TextView topText3 = helper.convertView.findViewById(R.id.item_recommentStyle3_topText);
                final TextView hotText3 = helper.convertView.findViewById(R.id.item_recommentStyle3_hotText);
                helper.setText(R.id.item_recomment_style3_titleText, item.getTitle());
                UIHelper.loadImage(context, item.getThumb1(), helper.convertView.findViewById(R.id.item_recomment_style3_thumb));
                helper.setText(R.id.item_recommentStyle3_sourceText, item.getNickname());
                helper.setText(R.id.item_recommentStyle3_viewNumText, item.getViews());
                helper.setText(R.id.item_recommentStyle3_likeNumText, item.getAdddate());

                ImageView styleImg3 = helper.convertView.findViewById(R.id.item_recomment_style3_thumb);
                // The picture sits in a RelativeLayout here, so its params are cast to
                // RelativeLayout.LayoutParams rather than the LinearLayout ones used above.
                RelativeLayout.LayoutParams styleParam3 = (RelativeLayout.LayoutParams) styleImg3.getLayoutParams();
                // Width is the window width less 20 dp, and height keeps 150:228; with 1080 px and
                // 60 px from dip2px, that gives 1020 wide and 1020 * 150 / 228 = 671 high.
                styleParam3.width = DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 20);
                styleParam3.height = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 20)) * 150 / 228;
                styleImg3.setLayoutParams(styleParam3);

                if ("2".equals(item.getIstop())) {
                    topText3.setVisibility(View.VISIBLE);
                } else {
                    topText3.setVisibility(View.GONE);
                }
                if ("2".equals(item.getIshot())) {
                    hotText3.setVisibility(View.VISIBLE);
                } else {
                    hotText3.setVisibility(View.GONE);
                }
                helper.convertView.findViewById(R.id.item_recommentStyle3_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(item.getItemType1())) {      //跳转到新闻
                            goAct(item.getAid(), RecommendDetailActivity.class);
                        } else {                                    //跳转到视频
                            goAct(item.getAid(), VideoWebViewDetailActivity.class);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Starts the given activity with the article id under the extra key "aid"; the click handlers
     * of styles 1 to 3 all route through here.
     */
    private void goAct(String aid, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

}
