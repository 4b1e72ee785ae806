/*
 * Binds the rows of a comment detail list, showing avatar, nickname, text, date and like count,
 * and lets the user report a comment. A tap on the report text opens a CustomDialog, and only its
 * confirm button calls commentReport. commentReport needs a stored uid and access token and posts
 * the comment's cid to the report endpoint. The outcome is shown as a toast. A server errcode of
 * "10086" clears the stored login and opens LoginActivity.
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
import com.galdafen.client.model.CourseDetailCommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.ToastUtil;

import org.apache.http.Header;

public class CommentDetailAdapter extends BaseViewAdapter<CourseDetailCommentListBean> {

	private LayoutInflater inflater;
	
	public CommentDetailAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_detail, null);
		}
		
		ImageView headimageImageView = BaseViewHolder.get(convertView, R.id.item_commentDetail_heading); // 头像
		TextView nickNameTextView = BaseViewHolder.get(convertView, R.id.item_commentDetail_nickNameText); // 昵称
		TextView contentsTextView = BaseViewHolder.get(convertView, R.id.item_commentDetail_contentsText); // 内容
		TextView addDateTextView = BaseViewHolder.get(convertView, R.id.item_commentDetail_addTimeText); // 时间
		TextView reportTextView = BaseViewHolder.get(convertView, R.id.item_commentDetail_reportText); //举报
		LinearLayout zanLinearLayout = BaseViewHolder.get(convertView, R.id.item_commentDetail_zanLayout); //赞纪录
		ImageView zanImageView = BaseViewHolder.get(convertView, R.id.item_commentDetail_zanImage);
		TextView zanTextView = BaseViewHolder.get(convertView, R.id.item_commentDetail_zanText);
		final CourseDetailCommentListBean bean = getDatas().get(position);
		
		// The avatar URL is built by prefixing Urls.host to the bean's value.
		UIHelper.loadImage(getContext(), Urls.host+bean.getHeadimgurl(), headimageImageView);
		nickNameTextView.setText(bean.getNickname());
		contentsTextView.setText(bean.getContents());
		addDateTextView.setText(bean.getAdddate());
		// Liked state comes from getPasszan: only "1" shows the selected icon, and any other
		// value, null included, shows the normal one.
		if("1".equals(bean.getPasszan())){
			zanImageView.setImageResource(R.drawable.zan_selected);
		}else{
			zanImageView.setImageResource(R.drawable.zan_normal);
		}
		zanTextView.setText(bean.getZans());
		
		reportTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built fresh on each tap with the bean captured in this bind, so
				// confirming reports the comment the row showed at that time.
				CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
				customBuilder.setTitle("温馨提示")
						.setMessage("是否确认举报?")
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Cancel only closes the dialog; nothing is sent to the server.
								dialog.cancel();
							}
						}).setPositiveButton("确认",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// The dialog is closed before the request starts, so the result
								// appears as a toast after it is gone.
								dialog.cancel();
								commentReport(bean.getCid());
							}
						});
				customBuilder.create().show();
			}
		});
		
		zanLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * With no stored uid or token, asks the user to log in and opens LoginActivity without calling
	 * the server.
	 */
	private void commentReport(String cid) {
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		if(uid == null || "".equals(uid) || access_token == null || "".equals(access_token)){
			ToastUtil.show(getContext(), "请先登录您的账号");
			UIHelper.goToAct(getContext(), LoginActivity.class);
		}else{
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("access_token", access_token);
			params.put("cid", cid);

			// Uses POST and shows no loading dialog, so nothing on screen marks the report as in
			// progress until the toast appears.
			HttpHelper.post(getContext(), Urls.comment_report, params, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int arg0, Header[] arg1, String responseString, Throwable throwable) {
					// A network failure only shows the throwable's text; the stored login is left
					// untouched.
					UIHelper.ToastError(getContext(), throwable.toString());
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, String responseString) {
					// A malformed response is caught below and shown as an error toast.
					try {
						ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
						if("Success".equals(resultConsel.getFlag())){
							ToastUtil.show(getContext(), "恭喜您，举报成功");
						}else{
							// Errcode "10086" clears the stored uid and token and opens
							// LoginActivity, and the server's message is still shown afterwards.
							if("10086".equals(resultConsel.getErrcode())){
								SharedPreferencesUrls.getInstance().putString("uid", "");
								SharedPreferencesUrls.getInstance().putString("access_token", "");
								UIHelper.goToAct(getContext(), LoginActivity.class);
							}
							ToastUtil.show(getContext(), resultConsel.getMsg());
						}
						
					} catch (Exception e) {
						UIHelper.ToastError(getContext(), e.toString());
					}
				}
			});
		}
	}
	

}
