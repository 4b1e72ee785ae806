/*
 * Binds comment rows showing the author's avatar, nickname, like count, time and text, with each
 * row's replies laid out by CommentFun from a parallel list of Moment objects. Tapping the like
 * area calls zan, which needs a stored uid and access token and sends the comment id to the like
 * endpoint. On success it flips the row's like status and count locally and refreshes the list.
 * Tapping the text hands the position to the OnItemClick set with setClick. The loading dialog
 * passed in is shown while a like request runs and dismissed when it ends.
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
import com.galdafen.client.activity.LoginActivity;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.AnwserCommentListBean;
import com.galdafen.client.model.Moment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.CustomTagHandler;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class AnwserCommentListAdapter extends BaseViewAdapter<AnwserCommentListBean> {

	private LayoutInflater inflater;
	private LoadingDialog loadingDialog;
    /**
     * Read by position alongside the adapter's data, so it must hold at least as many entries as
     * the data list or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<Moment> mList;
    private CustomTagHandler mTagHandler;
    /**
     * Passed through to CommentFun for every row's reply list; this adapter does not use it
     * otherwise.
     */
    private View btnComment;
    
    private OnItemClick click;

	public void setClick(OnItemClick click) {
		this.click = click;
	}

	public AnwserCommentListAdapter(Context context,LoadingDialog loadingDialog,ArrayList<Moment> list,CustomTagHandler th,View comment) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.loadingDialog = loadingDialog;
		mList = list;
		mTagHandler = th;
		btnComment = comment;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
		}
		
		ImageView headimageImageView = BaseViewHolder.get(convertView, R.id.item_comment_headimage); // 头像
		TextView nickNameTextView = BaseViewHolder.get(convertView, R.id.item_comment_nickNameText); // 昵称
		LinearLayout zanLinearLayout = BaseViewHolder.get(convertView, R.id.item_comment_zanLayout); // 赞的布局
		ImageView zanImageImageView = BaseViewHolder.get(convertView, R.id.item_comment_zanImage); // 赞的图片
		TextView zanTextText = BaseViewHolder.get(convertView, R.id.item_comment_zanText); // 赞的数量
		TextView addtimeTextText = BaseViewHolder.get(convertView, R.id.item_comment_addTimeText); // 发布时间
		TextView contentTextView = BaseViewHolder.get(convertView, R.id.item_comment_contentText); // 内容
		LinearLayout listLayoutLinearLayout = BaseViewHolder.get(convertView, R.id.item_comment_commentListLayout); // 评论列表layout
		
		((ViewGroup)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		final AnwserCommentListBean bean = getDatas().get(position);
		
		UIHelper.loadImage(getContext(), Urls.host+bean.getHeadimg(), headimageImageView);
		nickNameTextView.setText(bean.getNickname());
		zanTextText.setText(bean.getC_zan_nums());
		addtimeTextText.setText(bean.getAddtime());
		contentTextView.setText(bean.getC_content());
		// Replies come from mList at the same position rather than from the bean, so both lists
		// must be kept in the same order.
		CommentFun.parseCommentList(getContext(),
				mList.get(position).mComment, listLayoutLinearLayout,
				btnComment, mTagHandler);
		
		// Only the string "1" shows the liked icon; any other status, null included, shows the
		// unliked one.
		if("1".equals(bean.getZan_status())){
			zanImageImageView.setImageResource(R.drawable.zan_selected);
		}else{
			zanImageImageView.setImageResource(R.drawable.like_num);
		}
		
		// The bean is captured per bind, so a tap acts on the item this view showed when it was
		// last bound.
		zanLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zan(bean);
			}
		});
		
		contentTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (click != null) {
					click.onItemClick(position);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Checks login first: a missing or empty uid or token shows a prompt and opens LoginActivity
	 * without sending any request.
	 */
	private void zan(final AnwserCommentListBean bean) {
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		if(uid == null || "".equals(uid) || access_token == null || "".equals(access_token)){
			ToastUtil.show(getContext(), "请先登录您的账号");
			UIHelper.goToAct(getContext(), LoginActivity.class);
		}else{
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("access_token", access_token);
			params.put("id", bean.getId());

			HttpHelper.get(getContext(), Urls.zanComment, params, new TextHttpResponseHandler() {
				@Override
				public void onStart() {
					// Shows the dialog only if it is not already up, so overlapping requests share
					// one dialog instead of stacking several.
					if(loadingDialog != null && !loadingDialog.isShowing()){
						loadingDialog.setTitle("正在提交");
						loadingDialog.show();
					}
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String responseString, Throwable throwable) {
					// On a network failure the dialog is closed before the error toast, and the
					// bean is left unchanged.
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					UIHelper.ToastError(getContext(), throwable.toString());
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, String responseString) {
					try {
						ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
						if("Success".equals(resultConsel.getFlag())){
							// The local state mirrors the toggle: "1" becomes "2" with the count
							// minus one, and anything else becomes "1" with the count plus one.
							// The count is a string, and a non-numeric value makes parseInt throw
							// into the catch below before any field changes, so the row stays as it was.
							if("1".equals(bean.getZan_status())){
								bean.setC_zan_nums((Integer.parseInt(bean.getC_zan_nums())-1)+"");
								bean.setZan_status("2");
							}else{
								bean.setC_zan_nums((Integer.parseInt(bean.getC_zan_nums())+1)+"");
								ToastUtil.show(getContext(), "点赞+1");
								bean.setZan_status("1");
							}
							
							notifyDataSetChanged();
						}else{
							// Errcode "10086" clears the stored uid and token, so the next like
							// attempt goes to the login screen instead of the server.
							if("10086".equals(resultConsel.getErrcode())){
								SharedPreferencesUrls.getInstance().putString("uid", "");
								SharedPreferencesUrls.getInstance().putString("access_token", "");
							}
							ToastUtil.show(getContext(), resultConsel.getMsg());
						}
						
					} catch (Exception e) {
						UIHelper.ToastError(getContext(), e.toString());
					}

					// Runs after the try block, so the dialog closes whether parsing succeeded,
					// the server refused or an exception was caught.
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			});
		}
	}
	
	public static interface OnItemClick {
		public void onItemClick(int position);
	}

}
