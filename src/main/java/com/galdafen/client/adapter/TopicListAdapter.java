/*
 * Binds a multi-type discussion list where view type 0 is a header with a notice card and shortcut
 * rows, and types 1 to 4 are topic rows. Type 1 shows no content image, type 2 shows one image,
 * type 3 shows two images side by side, and type 4 shows a grid of up to three images. convert
 * dispatches on the view type, fills text and images from the TopicListBean, and wires clicks that
 * open other screens or call followIssue. The header notice folds to five lines, and its fold
 * state is kept per adapter position in mTextStateList so a rebound header restores it without
 * measuring again. followIssue sends the stored uid and token, then on success flips the matching
 * bean's follow status, found by issue id, and refreshes that row.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.activity.QuestionsAnswersActivity;
import com.galdafen.client.activity.SearchTopicActivty;
import com.galdafen.client.activity.TeacherListActivity;
import com.galdafen.client.activity.TopicClassifyActivity;
import com.galdafen.client.activity.TopicDetailAlterActivity;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyGridView;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopicListBean;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 讨论区列表适配器
 */
public class TopicListAdapter extends BaseMultiItemQuickAdapter<TopicListBean, BaseViewHolder> {
    /**
     * Used to start activities, load images and show toasts. Styles 2 and 3 cast it to Activity to
     * read the window width, so it must be an Activity whenever those rows are bound.
     */
    private Context context;
    /**
     * Dialog shown while a follow request runs. It may be null, because each use in followIssue
     * checks for null before showing or dismissing it.
     */
    private LoadingDialog loadingDialog;

    /**
     * The list passed in becomes the base adapter's data, which is what getData() returns in
     * indexOfIssue and in the success handler of followIssue.
     */
    public TopicListAdapter(Context context, List<TopicListBean> datas, LoadingDialog loadingDialog) {
        super(datas);
        this.context = context;
        this.loadingDialog = loadingDialog;
        // Must exist before the first convert call, since the header reads and writes it while
        // binding and on clicks.
        mTextStateList = new SparseArray<>();
        // These numbers must match the item type each TopicListBean reports. 0 maps to the header
        // layout, and 1 to 4 map to the four topic row styles.
        addItemType(0, R.layout.frag_topic_header);
        addItemType(1, R.layout.item_topic_list_style1);
        addItemType(2, R.layout.item_topic_list_style2);
        addItemType(3, R.layout.item_topic_list_style3);
        addItemType(4, R.layout.item_topic_list_style4);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicListBean item) {
        // Any view type other than 0 to 4 matches no case, so such a row is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                final CardView noticeLayout = (CardView) helper.convertView.findViewById(R.id.frag_topic_header_noticeLayout);
                LinearLayout searchLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_topic_header_searchLayout);
                LinearLayout topicTypeLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_topic_header_topicTypeLayout);
                LinearLayout quAnswerLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_topic_header_quAnswerLayout);
                LinearLayout mentorColumnLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_topic_header_mentorColumnLayout);
                final TextView noticeContentText = (TextView) helper.convertView.findViewById(R.id.frag_topic_header_noticeContentText);
                ImageView closeImage = (ImageView) helper.convertView.findViewById(R.id.frag_topic_header_closeImage);
                final TextView lookMoreText = (TextView) helper.convertView.findViewById(R.id.frag_topic_header_lookMoreText);

                LinearLayout refreshLayout = (LinearLayout) helper.convertView.findViewById(R.id.frag_topic_header_refreshtTopicLayout);

                // The header title goes through the helper, while the content is set directly so
                // the same TextView can be measured and folded below.
                helper.setText(R.id.frag_topic_header_noticeTitleText, item.getHeaderTitle());
                noticeContentText.setText(item.getHeaderContent());
                // 想要获取TextView中内容的行数，必须等这个TextView绘制完之后才可以（让View树回调preDraw方法），所以增加一个监听view绘制开始的监听
                // 在这个监听中即能够获取到textView的行数了
                // 设置展示的数据内容
                Util.setContentArray(new String[]{item.getHeaderContent()});
                // 通过标志位，来赋值文本显示的形式
                int state = mTextStateList.get(helper.getAdapterPosition(), STATE_UNKNOW);
                // 处于未知状态，就进行行数检测
                if (state == STATE_UNKNOW) {
                    // A listener is only added while the position is still unknown, so each
                    // position is measured once. Later binds take the else branch and reuse the
                    // stored state.
                    noticeContentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // 记得移除启动监听
                            noticeContentText.getViewTreeObserver().removeOnPreDrawListener(this);
                            // 获取行数
                            int lineCount = noticeContentText.getLineCount();
                            // 如果行数超过了最大行数，那么进行状态的切换（折叠、展开的切换）
                            if (lineCount > MAX_LINE_COUNT) {
                                // For example, a notice that wraps to 7 lines is capped at 5 and
                                // marked collapsed with the "显示更多" link shown. A notice of 5 lines
                                // or fewer is marked not overflowing and its link is hidden.
                                noticeContentText.setMaxLines(MAX_LINE_COUNT);
                                lookMoreText.setVisibility(View.VISIBLE);
                                lookMoreText.setText("显示更多");
                                // 记录当前状态是合并
                                mTextStateList.put(helper.getAdapterPosition(), STATE_COLLAPSED);
                            } else {
                                lookMoreText.setVisibility(View.GONE);
                                // 记录当前状态是无需合并/展开
                                mTextStateList.put(helper.getAdapterPosition(), STATE_NOT_OVERFLOW);
                            }
                            // Returning true lets the pending draw go ahead with the new max line
                            // setting.
                            return true;
                        }
                    });
                    // 先设置一次内容，让其出发回调的preDraw方法
                    noticeContentText.setMaxLines(Integer.MAX_VALUE);
                    // Max lines is lifted before the text is set so the measured line count is the
                    // full one, not a cap left over from a recycled view.
                    noticeContentText.setText(Util.getContent(helper.getAdapterPosition()));
                } else {
                    // 如果之前已经初始化过了，那么就按照之前的来进行
                    switch (state) {
                        case STATE_NOT_OVERFLOW:// 行数不超过最大值
                            lookMoreText.setVisibility(View.GONE);
                            break;
                        case STATE_COLLAPSED:// 进行中，折叠状态
                            noticeContentText.setMaxLines(MAX_LINE_COUNT);
                            lookMoreText.setVisibility(View.VISIBLE);
                            lookMoreText.setText("显示更多");
                            break;
                        case STATE_EXPANDED:// 进行中，展开状态
                            noticeContentText.setMaxLines(Integer.MAX_VALUE);
                            lookMoreText.setVisibility(View.VISIBLE);
                            lookMoreText.setText("收起");
                            break;
                    }
                    // Text is set after the max line value so the fold chosen above applies to it.
                    noticeContentText.setText(Util.getContent(helper.getAdapterPosition()));
                }
                // 展开收起事件
                lookMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read at click time, not captured at bind time. Only
                        // collapsed and expanded toggle, so a tap on a non-overflowing notice, or
                        // one made before the pre-draw measurement ran, does nothing.
                        int state = mTextStateList.get(helper.getAdapterPosition(), STATE_UNKNOW);
                        if (state == STATE_COLLAPSED) {// 折叠状态就展开
                            noticeContentText.setMaxLines(Integer.MAX_VALUE);
                            lookMoreText.setText("收起");
                            mTextStateList.put(helper.getAdapterPosition(), STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {// 展开状态就折叠
                            noticeContentText.setMaxLines(MAX_LINE_COUNT);
                            lookMoreText.setText("显示更多");
                            mTextStateList.put(helper.getAdapterPosition(), STATE_COLLAPSED);
                        }
                    }
                });
                // Only this card's visibility changes. No state is recorded, so nothing else in
                // the adapter reacts to the close.
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeLayout.setVisibility(View.GONE);
                    }
                });

                // Each shortcut row opens its screen through UIHelper.goToAct with only the
                // context and the target class.
                searchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.goToAct(context, SearchTopicActivty.class);
                    }
                });

                topicTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.goToAct(context, TopicClassifyActivity.class);
                    }
                });

                quAnswerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.goToAct(context, QuestionsAnswersActivity.class);
                    }
                });

                mentorColumnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.goToAct(context, TeacherListActivity.class);
                    }
                });

                refreshLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Called with no null check, so setOnChangeListener must have been called
                        // before the user can tap the header's refresh row.
                        onChangeListener.onChangeListener();
                    }
                });

                break;
            case 1:
                LinearLayout itemLayout = (LinearLayout) helper.convertView.findViewById(R.id.item_topicList_style1_itemLayout);
                ImageView headingImage = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style1_heading);
                TextView attentionText = (TextView) helper.convertView.findViewById(R.id.item_topicList_style1_attentionText);

                // Style 1 loads only the avatar and has no content image.
                UIHelper.loadImage(context, item.getHeadimgurl(), headingImage);
                helper.setText(R.id.item_topicList_style1_nickNameText, item.getNickname());
                // The source line is the add time, two spaces, then the topic name.
                helper.setText(R.id.item_topicList_style1_sourceText, item.getAddtime() + "  " + item.getTopic_name());
                // Only the string "1" counts as followed. Any other value, including null (which
                // equals() tolerates), shows the follow prompt with the selected background.
                if ("1".equals(item.getIssue_follow_status())) {
                    attentionText.setText("已关注");
                    attentionText.setBackgroundResource(R.drawable.attion_normal_icon);
                } else {
                    attentionText.setText("关注问题");
                    attentionText.setBackgroundResource(R.drawable.attion_sel_icon);
                }
                helper.setText(R.id.item_topicList_style1_titleText, item.getTitle());
                helper.setText(R.id.item_topicList_style1_contentText, item.getTopic_content());
                helper.setText(R.id.item_topicList_style1_viewsText, item.getViews());
                helper.setText(R.id.item_topicList_style1_commentCountText, item.getReplay_num());
                helper.setText(R.id.item_topicList_style1_zanCountText, item.getZan_num());

                // Tapping anywhere on the row opens the detail screen with the issue id under the
                // "id" extra. The same pattern repeats for styles 2 to 4.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDetailAlterActivity.class);
                        intent.putExtra("id", item.getIssue_id());
                        context.startActivity(intent);
                    }
                });

                attentionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is only logged; the reply finds the row again by its issue
                        // id, so a list reloaded meanwhile gets the right row changed.
                        followIssue(item.getIssue_id(), helper.getAdapterPosition());
                    }
                });
                break;
            case 2:
                LinearLayout itemLayout2 = (LinearLayout) helper.convertView.findViewById(R.id.item_topicList_style2_itemLayout);
                ImageView headingImage2 = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style2_heading);
                ImageView contentImage = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style2_imageview);
                TextView attentionText2 = (TextView) helper.convertView.findViewById(R.id.item_topicList_style2_attentionText);

                UIHelper.loadImage(context, item.getHeadimgurl(), headingImage2);
                // Style 2 reads the first image, so its bean needs at least one image in the list.
                UIHelper.loadImage(context, item.getImages().get(0), contentImage);
                // The width is (window width minus 30dp) scaled by 240/750, and the height is
                // three quarters of that, using integer math. For example, with a 1080 px window
                // and dip2px(30) returning 90: 990*240/750 = 316 and 316*3/4 = 237.
                LinearLayout.LayoutParams contentImageParmas = new LinearLayout.LayoutParams((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 30)) * 240 / 750, (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 30)) * 240 / 750 * 3 / 4);
                contentImage.setLayoutParams(contentImageParmas);

                helper.setText(R.id.item_topicList_style2_nickNameText, item.getNickname());
                helper.setText(R.id.item_topicList_style2_sourceText, item.getAddtime() + "  " + item.getTopic_name());
                if ("1".equals(item.getIssue_follow_status())) {
                    attentionText2.setText("已关注");
                    attentionText2.setBackgroundResource(R.drawable.attion_normal_icon);
                } else {
                    attentionText2.setText("关注问题");
                    attentionText2.setBackgroundResource(R.drawable.attion_sel_icon);
                }
                helper.setText(R.id.item_topicList_style2_titleText, item.getTitle());
                helper.setText(R.id.item_topicList_style2_contentText, item.getTopic_content());
                helper.setText(R.id.item_topicList_style2_viewsText, item.getViews());
                helper.setText(R.id.item_topicList_style2_commentCountText, item.getReplay_num());
                helper.setText(R.id.item_topicList_style2_zanCountText, item.getZan_num());

                itemLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDetailAlterActivity.class);
                        intent.putExtra("id", item.getIssue_id());
                        context.startActivity(intent);
                    }
                });

                attentionText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same follow flow as style 1, so the reply finds the row by issue id.
                        followIssue(item.getIssue_id(), helper.getAdapterPosition());
                    }
                });
                break;
            case 3:
                LinearLayout itemLayout3 = (LinearLayout) helper.convertView.findViewById(R.id.item_topicList_style3_itemLayout);
                ImageView headingImage3 = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style3_heading);
                TextView attentionText3 = (TextView) helper.convertView.findViewById(R.id.item_topicList_style3_attentionText);
                ImageView imageView1 = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style3_imageview1);
                ImageView imageView2 = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style3_imageview2);

                LinearLayout.LayoutParams imageViewParams1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                // Each image gets half of (window width minus 35dp) times 3/4 as its height. For
                // example, with a 1080 px window and dip2px(35) returning 105: 975/2 = 487, then
                // 487*3/4 = 365.
                imageViewParams1.height = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 35)) / 2 * 3 / 4;
                // Equal weights of 1 make the two images split the row width evenly, so only the
                // height needs setting.
                imageViewParams1.weight = 1.0f;
                imageView1.setLayoutParams(imageViewParams1);

                LinearLayout.LayoutParams imageViewParams2 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
                imageViewParams2.height = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 35)) / 2 * 3 / 4;
                imageViewParams2.weight = 1.0f;
                imageView2.setLayoutParams(imageViewParams2);
                // Style 3 reads the first two images, so its bean needs at least two.
                UIHelper.loadImage(context, item.getImages().get(0), imageView1);
                UIHelper.loadImage(context, item.getImages().get(1), imageView2);
                UIHelper.loadImage(context, item.getHeadimgurl(), headingImage3);
                helper.setText(R.id.item_topicList_style3_nickNameText, item.getNickname());
                helper.setText(R.id.item_topicList_style3_sourceText, item.getAddtime() + "  " + item.getTopic_name());
                if ("1".equals(item.getIssue_follow_status())) {
                    attentionText3.setText("已关注");
                    attentionText3.setBackgroundResource(R.drawable.attion_normal_icon);
                } else {
                    attentionText3.setText("关注问题");
                    attentionText3.setBackgroundResource(R.drawable.attion_sel_icon);
                }
                helper.setText(R.id.item_topicList_style3_titleText, item.getTitle());
                helper.setText(R.id.item_topicList_style3_contentText, item.getTopic_content());
                helper.setText(R.id.item_topicList_style3_viewsText, item.getViews());
                helper.setText(R.id.item_topicList_style3_commentCountText, item.getReplay_num());
                helper.setText(R.id.item_topicList_style3_zanCountText, item.getZan_num());

                itemLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDetailAlterActivity.class);
                        intent.putExtra("id", item.getIssue_id());
                        context.startActivity(intent);
                    }
                });

                attentionText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followIssue(item.getIssue_id(), helper.getAdapterPosition());
                    }
                });
                break;
            case 4:
                LinearLayout itemLayout4 = (LinearLayout) helper.convertView.findViewById(R.id.item_topicList_style4_itemLayout);
                ImageView headingImage4 = (ImageView) helper.convertView.findViewById(R.id.item_topicList_style4_heading);
                TextView attentionText4 = (TextView) helper.convertView.findViewById(R.id.item_topicList_style4_attentionText);
                MyGridView myGridView = (MyGridView) helper.convertView.findViewById(R.id.item_topicList_style4_myGridView);

                // A new image adapter is built on every bind, so a recycled row never keeps the
                // previous topic's images.
                final TopicImageAdapter topicImageAdapter = new TopicImageAdapter(context);
                // Fewer than four images are shown as they are, and four or more are cut to the
                // first three. For example, 2 images shows 2, 5 images shows 3, and an empty list
                // gives an empty grid.
                if (item.getImages().size() < 4) {
                    topicImageAdapter.setDatas(item.getImages());
                } else {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        strings.add(item.getImages().get(i));
                    }
                    topicImageAdapter.setDatas(strings);
                }
                myGridView.setAdapter(topicImageAdapter);
                // The avatar and text fields are filled the same way as in the other styles, only
                // with style 4 view ids.
                UIHelper.loadImage(context, item.getHeadimgurl(), headingImage4);
                helper.setText(R.id.item_topicList_style4_nickNameText, item.getNickname());
                helper.setText(R.id.item_topicList_style4_sourceText, item.getAddtime() + "  " + item.getTopic_name());
                if ("1".equals(item.getIssue_follow_status())) {
                    attentionText4.setText("已关注");
                    attentionText4.setBackgroundResource(R.drawable.attion_normal_icon);
                } else {
                    attentionText4.setText("关注问题");
                    attentionText4.setBackgroundResource(R.drawable.attion_sel_icon);
                }
                helper.setText(R.id.item_topicList_style4_titleText, item.getTitle());
                helper.setText(R.id.item_topicList_style4_contentText, item.getTopic_content());
                helper.setText(R.id.item_topicList_style4_viewsText, item.getViews());
                helper.setText(R.id.item_topicList_style4_commentCountText, item.getReplay_num());
                helper.setText(R.id.item_topicList_style4_zanCountText, item.getZan_num());

                itemLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDetailAlterActivity.class);
                        intent.putExtra("id", item.getIssue_id());
                        context.startActivity(intent);
                    }
                });

                attentionText4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is passed only for logging. The row to update is
                        // found again by issue id when the reply arrives.
                        followIssue(item.getIssue_id(), helper.getAdapterPosition());
                    }
                });

                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
                break;
        }
    }

    /**
     * The notice is folded to this many lines once it overflows, both on first measurement and
     * when the user collapses it again.
     */
    private final int MAX_LINE_COUNT = 5;// 最大显示行数
    // 更新的状态
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Keyed by adapter position, not by issue id, and holds one of the STATE_ values. It is shared
     * by convert, the pre-draw listener and the fold click handler.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Callback for the header's refresh row. The adapter only forwards the tap and leaves the
     * reload to the owner.
     */
    public interface OnChangeListener {
        void onChangeListener();
    }

    /**
     * Stays null until setOnChangeListener is called.
     */
    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Linear scan of the current data that returns the first bean whose issue id equals issueId.
     * It returns -1 for a null id or when no bean matches, for example after the list was reloaded
     * without that topic.
     */
    private int indexOfIssue(String issueId) {
        if (issueId == null) {
            return -1;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (issueId.equals(getData().get(i).getIssue_id())) {
                return i;
            }
        }
        return -1;
    }

    // 关注/取消关注问题，未登录则跳转登录页
    private void followIssue(final String topic_id, final int position) {
        // Only logged. The position plays no part in the request or in choosing the row to update.
        Log.e("Test", "position:" + position);
        // Credentials are read from shared preferences on every call, with empty strings as
        // defaults, so a cleared login is seen on the next tap.
        final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        final String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        // Both uid and token must be non-empty. Otherwise no request is sent, and the user gets a
        // login prompt and is taken to LoginActivity.
        if (uid != null && !"".equals(uid) && access_token != null && !"".equals(access_token)) {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            // The request is the same whether the row currently shows followed or not. The local
            // flip in onSuccess decides which toast is shown.
            params.put("type", 2);
            params.put("other_id", topic_id);
            HttpHelper.get(context, Urls.followIssue, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Only shows the dialog when it isn't already showing, so a second request
                    // started meanwhile doesn't show it again.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTitle("正在提交");
                        loadingDialog.show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // On a transport failure the bean is left unchanged and the throwable's text
                    // is shown.
                    UIHelper.ToastError(context, throwable.toString());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A malformed reply, or one that parses to null, throws inside this try.
                        // The error is then shown as a toast, and the dialog is still dismissed
                        // below because that step sits outside the try.
                        ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                        if ("Success".equals(result.getFlag())) {
                            // The new status comes from the local value, not from the server
                            // reply. "1" becomes "2", and anything else becomes "1". The index is
                            // looked up by issue id when the reply arrives.
                            int index = indexOfIssue(topic_id);
                            // If the issue is no longer in the list, nothing is changed and no
                            // success toast is shown.
                            if (index >= 0) {
                            if ("1".equals(getData().get(index).getIssue_follow_status())) {
                                ToastUtil.show(context, "恭喜您,关注取消成功");
                                getData().get(index).setIssue_follow_status("2");
                            } else {
                                ToastUtil.show(context, "恭喜您,关注问题成功");
                                getData().get(index).setIssue_follow_status("1");
                            }
                            // Rebinds just that row, so convert runs again and redraws the follow
                            // label and background from the new status.
                            notifyItemChanged(index);
                            }
                        } else {
                            // An errcode of "10086" clears the stored uid and token, so the next
                            // follow tap fails the credential check and goes to the login screen.
                            if ("10086".equals(result.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                            }
                            // The server's message is shown for every failed flag, whether or not
                            // the credentials were cleared.
                            ToastUtil.show(context, result.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(context, e.toString());
                    }
                    // Runs after the success path, the error path and the catch alike, so the
                    // dialog shown in onStart is closed once the reply is handled.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtil.show(context, "请先登录您的账号");
            UIHelper.goToAct(context, LoginActivity.class);
        }
    }
}
