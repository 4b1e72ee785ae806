/*
 * Binds a list of TutorDetailBean items into five row layouts, chosen by each item's view type: a
 * tutor profile header (0), a date heading (1), and three card styles (2–4). Taps on the header
 * counters and on the cards start other activities, passing the tutor's id under "userid" or the
 * item's id under "aid". Tapping the header's follow area sends a request with the stored uid and
 * access_token. On a success flag, the item's follow_status is flipped in place and every row is
 * rebound, so the header redraws from that field. One non-cancelable loading dialog, created in
 * the constructor, is shown while each request runs.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.AnwserListActivity;
import com.galdafen.client.activity.AttentionActivity;
import com.galdafen.client.activity.FunsListActivity;
import com.galdafen.client.activity.QuizListActivity;
import com.galdafen.client.activity.RecommendDetailActivity;
import com.galdafen.client.activity.VideoDetailActivity;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TutorDetailBean;
import com.galdafen.client.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class TutorDetailAdapter extends BaseMultiItemQuickAdapter<TutorDetailBean, BaseViewHolder> {
    /**
     * Every image load, activity launch and toast in this adapter goes through this context.
     */
    private Context context;
    /**
     * All follow requests share this dialog, so onStart checks isShowing before showing it.
     */
    private LoadingDialog loadingDialog;
    public TutorDetailAdapter(Context context, List<TutorDetailBean> data) {
        super(data);
        this.context=context;
        loadingDialog=new LoadingDialog(context);
        // Neither the back key nor an outside touch closes it, so only the response callbacks
        // dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // These keys must match the item types the beans report, because convert switches on the
        // same numbers 0–4.
        addItemType(0, R.layout.item_tutor_header);
        addItemType(1, R.layout.item_recommend_head);
        addItemType(2, R.layout.item_recomment_style1);
        addItemType(3, R.layout.item_recomment_style2);
        addItemType(4, R.layout.item_recomment_style3);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TutorDetailBean item) {
        // There is no default branch, so a type outside 0–4 leaves the row's views as they were.
        switch (holder.getItemViewType())
        {
            case 0:
                UIHelper.loadImage(context,item.getTutorHeading(),holder.convertView.findViewById(R.id.item_tutorHeader_heading));
                holder.setText(R.id.item_tutorHeader_nickNameText,item.getTutorNickName());
                // Counts are joined to a unit suffix, so a zan count of 12 shows as "12 赞".
                holder.setText(R.id.item_tutorHeader_zanCountText,item.getTutorZanCount()+" 赞");
                holder.setText(R.id.item_tutorHeader_stuCountText,item.getTutorStuCount()+" 学员");
                holder.setText(R.id.item_tutorHeader_fansNumText,item.getTutorFansNum());
                holder.setText(R.id.item_tutorHeader_attentionNumText,item.getTutorAttentionNum());
                holder.setText(R.id.item_tutorHeader_questionNumText,item.getTutorQuestionNum());
                holder.setText(R.id.item_tutorHeader_answerNumText,item.getTutorAnswerNum());


                //关注大师
                LinearLayout attentionLayout = (LinearLayout)holder.convertView.findViewById(R.id.item_tutorHeader_attentionLayout);
                ImageView attentionImage = (ImageView) holder.convertView.findViewById(R.id.item_tutorHeader_attentionImage);
                //判断是否关注过此大师
                if ("1".equals(item.getFollow_status()))
                {
                    holder.setText(R.id.item_tutorHeader_attentionText,"已关注");
                    attentionImage.setVisibility(View.GONE);
                    attentionLayout.setBackgroundResource(R.drawable.shape_btton_press_bcg);
                }else
                {
                    holder.setText(R.id.item_tutorHeader_attentionText,"关注");
                    attentionImage.setVisibility(View.VISIBLE);
                    attentionLayout.setBackgroundResource(R.drawable.shape_attention_bcg);
                }
                // Listeners are set again on every bind because holders are reused, and each new
                // listener captures the item bound now, so a recycled row acts on its current
                // tutor.
                attentionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关注
                        followMaster(item);
                    }
                });

                //粉丝列表layout
                LinearLayout fansLayout = (LinearLayout) holder.convertView.findViewById(R.id.item_tutorHeader_fansNumLayout);
                //关注列表layout
                LinearLayout attentionsLayout = (LinearLayout) holder.convertView.findViewById(R.id.item_tutorHeader_attentionNumLayout);
                //问题列表layout
                LinearLayout questionLayout = (LinearLayout) holder.convertView.findViewById(R.id.item_tutorHeader_questionNumLayout);
                //回答列表layout
                LinearLayout answerLayout = (LinearLayout) holder.convertView.findViewById(R.id.item_tutorHeader_answerNumLayout);

                fansLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //粉丝列表
                        Intent intent = new Intent(context, FunsListActivity.class);
                        // The fans, attention, question and answer screens each get the same
                        // "userid" key holding this tutor's id.
                        intent.putExtra("userid",item.getUserid());
                        context.startActivity(intent);
                    }
                });
                attentionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关注列表
                        Intent intent = new Intent(context , AttentionActivity.class);
                        intent.putExtra("userid",item.getUserid());
                        context.startActivity(intent);
                    }
                });
                questionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //问题列表
                        Intent intent = new Intent(context , QuizListActivity.class);
                        intent.putExtra("userid",item.getUserid());
                        context.startActivity(intent);
                    }
                });
                answerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回答列表
                        Intent intent = new Intent(context , AnwserListActivity.class);
                        intent.putExtra("userid",item.getUserid());
                        context.startActivity(intent);
                    }
                });

                break;
            case 1:
                // Date heading rows show only the add date; they have no click handling.
                holder.setText(R.id.item_recomment_head_addTimeText,item.getAdddate());
                break;
            case 2:
                // The whole card is the click target, not the individual thumbnails.
                LinearLayout layout = (LinearLayout)holder.convertView.findViewById(R.id.item_recommentStyle1_layout);
                holder.setText(R.id.item_recommentStyle1_titleTxt,item.getTitle());
                UIHelper.loadImage(context,item.getThumb1(),holder.convertView.findViewById(R.id.item_recommentStyle1_thumb1));
                UIHelper.loadImage(context,item.getThumb2(),holder.convertView.findViewById(R.id.item_recommentStyle1_thumb2));
                UIHelper.loadImage(context,item.getThumb3(),holder.convertView.findViewById(R.id.item_recommentStyle1_thumb3));
                holder.setText(R.id.item_recommentStyle1_sourceText,item.getNickname());
                holder.setText(R.id.item_recommentStyle1_viewNumText,item.getViews());
                holder.setText(R.id.item_recommentStyle1_likeNumText,item.getZans());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //三张图片的文章
                        goAct(item.getAid(), RecommendDetailActivity.class);
                    }
                });
                break;
            case 3:
                holder.setText(R.id.item_recomment_style2_titleText,item.getTitle());
                UIHelper.loadImage(context,item.getThumb1(),holder.convertView.findViewById(R.id.item_recomment_style2_thumb));
                holder.setText(R.id.item_recomment_style2_sourceText,item.getNickname());
                holder.setText(R.id.item_recomment_style2_viewNumText,item.getViews());
                holder.setText(R.id.item_recomment_style2_likeNumText,item.getZans());
                holder.convertView.findViewById(R.id.item_recommentStyle2_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //一张图片的文章
                        goAct(item.getAid(), RecommendDetailActivity.class);
                    }
                });
                break;
            case 4:
                holder.setText(R.id.item_recomment_style3_titleText,item.getTitle());
                UIHelper.loadImage(context,item.getThumb1(),holder.convertView.findViewById(R.id.item_recomment_style3_thumb));
                holder.setText(R.id.item_recommentStyle3_sourceText,item.getNickname());
                holder.setText(R.id.item_recommentStyle3_viewNumText,item.getViews());
                holder.setText(R.id.item_recommentStyle3_likeNumText,item.getZans());
                holder.convertView.findViewById(R.id.item_recommentStyle3_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //视频
                        goAct(item.getAid(), VideoDetailActivity.class);
                    }
                });
                break;
        }
    }


    /**
     * Shared launcher for the cards: it starts the given activity class with the article id under
     * "aid".
     */
    private void goAct(String aid ,Class<?> cls)
    {
        Intent intent = new Intent(context,cls);
        intent.putExtra("aid",aid);
        context.startActivity(intent);
    }

    /**
     *
     * @param item     要关注或取消关注的导师
     */
    private void followMaster(final TutorDetailBean  item)
    {
        //uid
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        //令牌
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        //封装到请求参数中
        RequestParams params = new RequestParams();
        // If the preferences hold no uid or token, empty strings are sent and the server's reply
        // decides the outcome.
        params.put("uid", uid);
        params.put("access_token", access_token);
        // The same endpoint handles both follow and unfollow; the success branch infers which one
        // happened from the item's current follow_status.
        params.put("master_uid", item.getUserid());
        // The loopj handler delivers callbacks on the looper thread that created it, here the UI
        // thread of the click, so it can touch the dialog and adapter directly.
        HttpHelper.get(context, Urls.followMaster, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // This guard keeps a second overlapping request from calling show on an already
                // visible dialog.
                if (loadingDialog!=null && !loadingDialog.isShowing())
                {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog!=null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // The dialog is closed first, then the throwable's text is toasted as the error.
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A body that is not valid JSON, or that parses to null, throws here or on
                    // getFlag and falls to the catch below.
                    ResultConsel consel = JSON.parseObject(responseString , ResultConsel.class);
                    if ("Success".equals(consel.getFlag()))
                    {
                        // This toggle is local bookkeeping, not a value read from the response: a
                        // stored "1" becomes "2" and anything else becomes "1". For example,
                        // status "0" becomes "1" after the first tap and "2" after the second.
                        if ("1".equals(item.getFollow_status()))
                        {
                            item.setFollow_status("2");
                            ToastUtil.show(context, "恭喜您，取消关注成功");
                        }else
                        {
                            item.setFollow_status("1");
                            ToastUtil.show(context, "恭喜您，关注成功");
                        }
                        // This rebinds every row, which reruns case 0 and redraws the follow
                        // button from the updated status.
                        notifyDataSetChanged();
                    }else
                    {
                        //清空令牌和uid
                        if ("10086".equals(consel.getErrcode()))
                        {
                            // On this error code the stored uid and token are blanked, so later
                            // requests send empty values until new ones are stored.
                            SharedPreferencesUrls.getInstance().putString("uid","");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        // For any other failure flag, the server's message is shown as is and the
                        // follow status is left unchanged.
                        ToastUtil.show(context, consel.getMsg());
                    }
                }catch (Exception e){
                    // Parse and bind exceptions are reported as a toast instead of crashing the
                    // callback.
                    UIHelper.ToastError(context, e.toString());
                }
                // This runs after the try/catch, so the dialog closes on success, on a server
                // error and on a parse failure alike.
                if (loadingDialog!=null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
