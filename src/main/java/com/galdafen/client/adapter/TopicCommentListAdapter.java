/*
 * Shows one comment card per TopicCommentBean, with the author's avatar, follow icon, reply count,
 * time, text and a nested reply list. Each row's replies come from mList at the same position, so
 * mList must stay index-aligned with the adapter data. Tapping the follow area calls followMaster,
 * which sends the stored uid and token with the author's uid and, on success, flips the bean's
 * follow status in place and redraws the list. Tapping the content text passes the row position to
 * the OnItemClick listener registered through setClick.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopicCommentBean;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.CustomTagHandler;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class TopicCommentListAdapter extends BaseViewAdapter<TopicCommentBean> {

    private LayoutInflater inflater;
    private LoadingDialog loadingDialog;
    private ArrayList<Moment> mList;
    private CustomTagHandler mTagHandler;
    private View btnComment;

    public TopicCommentListAdapter(Context context, LoadingDialog loadingDialog,
                                   ArrayList<Moment> mList, CustomTagHandler mTagHandler, View btnComment) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.loadingDialog = loadingDialog;
        this.mList = mList;
        this.mTagHandler = mTagHandler;
        this.btnComment = btnComment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is; only a null one is inflated, with no parent.
            convertView = inflater.inflate(R.layout.item_topic_comment, null);
        }
        ImageView headImage = BaseViewHolder.get(convertView, R.id.item_topic_comment_headimage);
        TextView nickNameText = BaseViewHolder.get(convertView, R.id.item_topic_comment_nickNameText);
        LinearLayout gzLayout = BaseViewHolder.get(convertView, R.id.item_topic_comment_gzLayout);
        ImageView gzImage = BaseViewHolder.get(convertView, R.id.item_topic_comment_gzImage);
        TextView contentText = BaseViewHolder.get(convertView, R.id.item_comment_contentText);
        TextView numText = BaseViewHolder.get(convertView, R.id.item_topic_comment_numText);
        TextView addTimeText = BaseViewHolder.get(convertView, R.id.item_topic_comment_addTimeText);
        LinearLayout commentListLayout = BaseViewHolder.get(convertView, R.id.item_topic_comment_commentListLayout);
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final TopicCommentBean bean = getDatas().get(position);
        // The avatar path is relative, so it is prefixed with Urls.host before loading.
        UIHelper.loadImage(getContext(), Urls.host + bean.getHeadimg(), headImage);
        nickNameText.setText(bean.getNickname());
        // Status "1" shows gz_normal_icon and any other value shows gz_sel_icon; followMaster
        // switches the status between "1" and "2".
        if ("1".equals(bean.getMember_follow_status())) {
            gzImage.setImageResource(R.drawable.gz_normal_icon);
        } else {
            gzImage.setImageResource(R.drawable.gz_sel_icon);
        }
        numText.setText(bean.getComment_num() + " 人评论");
        addTimeText.setText(bean.getAddtime());
        contentText.setText(bean.getContent());
        // Replies for this row come from mList at the same position, not from the bean.
        CommentFun.parseCommentList(getContext(), mList.get(position).mComment, commentListLayout, btnComment, mTagHandler);

        gzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followMaster(bean.getUid(), bean);
            }
        });
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click stays null until setClick is called, and taps are ignored until then.
                if (click != null) {
                    click.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * One request serves both follow and unfollow; the response only reports success, and the new
     * local state is derived from the bean's current status.
     */
    private void followMaster(String master_uid, final TopicCommentBean bean) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("master_uid", master_uid);
        HttpHelper.get(getContext(), Urls.followMaster, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The dialog is shown only when it exists and is not already showing.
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
                // On a network failure the dialog is closed and the throwable's text is shown.
                UIHelper.ToastError(getContext(), throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
                    // On success, status "1" becomes "2" with the unfollow toast, and anything
                    // else becomes "1" with the follow toast; notifyDataSetChanged then redraws
                    // the icons.
                    if ("Success".equals(result.getFlag())) {
                        if ("1".equals(bean.getMember_follow_status())) {
                            bean.setMember_follow_status("2");
                            ToastUtil.show(getContext(), "恭喜您，取消关注成功");
                        } else {
                            bean.setMember_follow_status("1");
                            ToastUtil.show(getContext(), "恭喜您，关注成功");
                        }
                        notifyDataSetChanged();
                    } else {
                        // Error code 10086 clears the stored uid and token, so later login checks
                        // treat the user as logged out; the server message is shown in every
                        // failure case.
                        if ("10086".equals(result.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(getContext(), result.getMsg());
                    }

                } catch (Exception e) {
                    UIHelper.ToastError(getContext(), e.toString());
                }
                // This runs after the try block, so the dialog is dismissed even when parsing or
                // handling throws. That exception is shown as an error message.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives content-text taps with the row position; set through setClick.
     */
    private OnItemClick click;

    public void setClick(OnItemClick click) {
        this.click = click;
    }

    public interface OnItemClick {
        void onItemClick(int i);
    }
}
