/*
 * Lists the comments on a course and lets the user report a comment or toggle a like on it.
 * getView binds each CourseDetailCommentListBean to a row and wires two click handlers: the report
 * handler asks for confirmation before commentReport posts, and the like handler calls commentZan
 * directly. Both requests read uid and access_token from SharedPreferencesUrls. They send the user
 * to LoginActivity when either is missing, or when the server answers with errcode "10086", in
 * which case the stored pair is blanked first. A successful like updates the bean in place and
 * refreshes the list.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.CustomDialog;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.CourseDetailCommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.ToastUtil;

import org.apache.http.Header;

public class CourseDetailCommentLstAdapter extends BaseViewAdapter<CourseDetailCommentListBean> {
    private LayoutInflater inflater;
    private LoadingDialog loadingDialog;

    public CourseDetailCommentLstAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in, and every field
        // and listener below is rebound for the current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_detail_comment_list, null);
        }
        ImageView headingText = BaseViewHolder.get(convertView, R.id.item_courseDetail_commentList_heading);
        TextView nickNameText = BaseViewHolder.get(convertView, R.id.item_courseDetail_nickNameText);
        TextView contentsText = BaseViewHolder.get(convertView, R.id.item_courseDetail_contentsText);
        TextView addTimeText = BaseViewHolder.get(convertView, R.id.item_courseDetail_addTimeText);
        TextView reportBtn = BaseViewHolder.get(convertView, R.id.item_courseDetail_reportBtn);
        TextView commentCountText = BaseViewHolder.get(convertView, R.id.item_courseDetail_commentCountText);
        LinearLayout zanLayout = BaseViewHolder.get(convertView, R.id.item_courseDetail_zanLayout);
        ImageView zanImage = BaseViewHolder.get(convertView, R.id.item_courseDetail_zanImage);
        TextView zanText = BaseViewHolder.get(convertView, R.id.item_courseDetail_zanText);

        // Final so the click listeners below can capture it. Because the listeners are reattached
        // on every call, a recycled row always acts on the bean it currently shows.
        final CourseDetailCommentListBean bean = getDatas().get(position);

        UIHelper.loadImage(getContext(), Urls.host + bean.getHeadimgurl(), headingText);
        nickNameText.setText(bean.getNickname());
        contentsText.setText(bean.getContents());
        addTimeText.setText(bean.getAdddate());
        commentCountText.setText(bean.getCmtnum());

        // Passzan "1" shows the selected like icon and any other value shows the normal one. Both
        // branches set an image so a recycled row does not keep the previous state.
        if ("1".equals(bean.getPasszan())) {
            zanImage.setImageResource(R.drawable.zan_selected);
        } else {
            zanImage.setImageResource(R.drawable.zan_normal);
        }
        zanText.setText(bean.getZans());

        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a cancel/confirm dialog. Only the confirm button sends the report, and it
                // dismisses the dialog before doing so.
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setTitle("温馨提示").setMessage("是否确认举报?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                commentReport(bean.getCid());
                            }
                        });
                builder.create().show();
            }
        });
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentZan(bean);
            }
        });
        return convertView;
    }

    /**
     * Posts a report for the comment with the given cid. Without a stored uid and access_token it
     * shows a toast and opens LoginActivity instead, and nothing is sent.
     */
    private void commentReport(String cid) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(getContext(), "请先登录您的账号");
            UIHelper.goToAct(getContext(), LoginActivity.class);
        } else {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("cid",cid);
            HttpHelper.post(getContext(), Urls.comment_report, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Parsing errors and any exception raised while reading the result are
                        // caught below and shown as an error toast. A flag other than "Success"
                        // shows the server's msg.
                        ResultConsel re = JSON.parseObject(responseString, ResultConsel.class);
                        if ("Success".equals(re.getFlag())) {
                            ToastUtil.show(getContext(), "恭喜您，举报成功");
                        } else {
                            // Errcode "10086" clears the stored uid and token and opens
                            // LoginActivity, and the server's msg is still shown afterwards.
                            if ("10086".equals(re.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                                UIHelper.goToAct(getContext(), LoginActivity.class);
                            }
                            ToastUtil.show(getContext(), re.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(getContext(), e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A network or HTTP failure only shows the throwable text and changes no
                    // state.
                    UIHelper.ToastError(getContext(), throwable.toString());
                }
            });
        }
    }

    /**
     * Toggles the like on one comment. The same login check as commentReport runs first. The
     * request sends only the cid, and the direction of the toggle is decided afterwards from the
     * bean's current passzan, not from the server reply.
     */
    private void commentZan(final CourseDetailCommentListBean bean) {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
        if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
            ToastUtil.show(getContext(), "请先登录您的账号");
            UIHelper.goToAct(getContext(), LoginActivity.class);
        } else {
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("access_token", access_token);
            params.put("cid", bean.getCid());
            HttpHelper.post(getContext(), Urls.commentZan, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ResultConsel re = JSON.parseObject(responseString, ResultConsel.class);
                        if ("Success".equals(re.getFlag())) {

                            // On success the bean is flipped locally. With passzan "1" and zans
                            // "5" it becomes zans "4" and passzan "2"; any other passzan with zans
                            // "5" becomes "6" and "1". A non-numeric zans makes parseInt throw
                            // before anything is set, so the bean stays unchanged and the catch
                            // shows the error.
                            if("1".equals(bean.getPasszan())){
                                bean.setZans(""+(Integer.parseInt(bean.getZans())-1));
                                bean.setPasszan("2");
                                ToastUtil.show(getContext(), "恭喜您，取消成功");
                            }else{
                                bean.setZans(""+(Integer.parseInt(bean.getZans())+1));
                                bean.setPasszan("1");
                                ToastUtil.show(getContext(), "恭喜您，点赞成功");
                            }
                            // Rebinds the visible rows so the new icon and count from the modified
                            // bean appear.
                            notifyDataSetChanged();
                        } else {
                            // Same errcode handling as in commentReport: the stored credentials
                            // are blanked before the login screen opens.
                            if ("10086".equals(re.getErrcode())) {
                                SharedPreferencesUrls.getInstance().putString("uid", "");
                                SharedPreferencesUrls.getInstance().putString("access_token", "");
                                UIHelper.goToAct(getContext(), LoginActivity.class);
                            }
                            ToastUtil.show(getContext(), re.getMsg());
                        }
                    } catch (Exception e) {
                        UIHelper.ToastError(getContext(), e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    UIHelper.ToastError(getContext(), throwable.toString());
                }
            });
        }
    }
}
