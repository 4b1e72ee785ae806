/*
 * Shows one comment with its like state and the replies under it, and lets a logged-in user like,
 * unlike or answer that comment. onCreate copies the comment's values from the intent extras into
 * fields, and init fills the header and starts replyList, which loads the replies and rebuilds the
 * list and the title count. A reply goes from CommentFun's input box to addReply, which posts it
 * and then calls replyList again. A like goes to commentZan, which flips passzan and adjusts zans
 * locally. Both write actions send the "data.broadcast.zanAction" broadcast on success, and
 * errcode "10086" clears the stored uid and access_token.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.CommentDetailAdapter;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.model.CourseDetailCommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 课程评论的全部回复：顶部是原评论(可点赞)，下面是回复列表，底部回复这条评论。
 */
public class TotalReplyActivity extends SwipeBackActivity implements View.OnClickListener{

	private ImageView backImage;
	private TextView titleText;
	private ImageView headImage;
	private TextView nickNameText;
	private TextView contentsText;
	private TextView addTimeText;
	private LinearLayout zanLayout;
	private ImageView zanImage;
	private TextView zanText;
	private ListView listview;
	private TextView msgText;
	private TextView replyBtn;
	
	private Context context;
	private LoadingDialog loadingDialog;
	private CommentDetailAdapter adapter;
	private List<CourseDetailCommentListBean> datas;
	
	/**
	 * aid and pid come from the extras and are sent by replyList and addReply; pid is also the cid
	 * for likes and the id handed to the reply input.
	 */
	private String aid = "";
	private String pid = "";//评论id
	/**
	 * passzan "1" means the user has liked the comment and any other value shows the normal icon;
	 * commentZan writes "2" after an unlike.
	 */
	private String passzan = "";
	private String nickname = "";
	private String cmtnum = "0";
	/**
	 * zans must hold integer text, because commentZan parses it with Integer.parseInt, and a
	 * non-numeric value sends that handler into its error toast.
	 */
	private String zans = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_total_reply);
		context = this;
		datas = new ArrayList<CourseDetailCommentListBean>();
		// init reads headimgurl, contents and adddate straight from this same bundle instead of
		// from fields.
		Bundle extras = getIntent().getExtras();
		aid = extras.getString("aid");
		pid = extras.getString("pid");
		passzan = extras.getString("passzan");
		nickname = extras.getString("nickname");
		cmtnum = extras.getString("cmtnum");
		zans = extras.getString("zans");
		init(extras);
	}
	
	private void init(Bundle extras){
		loadingDialog = new LoadingDialog(context);
		// The user cannot dismiss the dialog, so every request that shows it must close it in its
		// own callbacks.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		backImage = (ImageView)findViewById(R.id.ui_main_backImage);
		titleText = (TextView)findViewById(R.id.ui_main_titleText);
		headImage = (ImageView)findViewById(R.id.ui_totalReply_heading);
		nickNameText = (TextView)findViewById(R.id.ui_totalReply_nickNameText);
		contentsText = (TextView)findViewById(R.id.ui_totalReply_contentsText);
		addTimeText = (TextView)findViewById(R.id.ui_totalReply_addTimeText);
		zanLayout = (LinearLayout)findViewById(R.id.ui_totalReply_zanLayout);
		zanImage = (ImageView)findViewById(R.id.ui_totalReply_zanImage);
		zanText = (TextView)findViewById(R.id.ui_totalReply_zanText);
		listview = (ListView)findViewById(R.id.ui_totalReply_listview);
		msgText = (TextView)findViewById(R.id.ui_totalReply_msgText);
		replyBtn = (TextView)findViewById(R.id.ui_totalReply_replyBtn);
		
		// The title starts with the count passed in and is replaced by the loaded list size once
		// replyList succeeds.
		titleText.setText(cmtnum+"条回复");
		// The avatar path from the extras is joined to Urls.host.
		UIHelper.loadImage(context, Urls.host+extras.getString("headimgurl"), headImage);
		nickNameText.setText(nickname);
		contentsText.setText(extras.getString("contents"));
		addTimeText.setText(extras.getString("adddate"));
		setZan();
		replyBtn.setText("回复 "+nickname);
		
		adapter = new CommentDetailAdapter(context);
		listview.setAdapter(adapter);
		
		backImage.setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		replyBtn.setOnClickListener(this);
		// replyList runs after the adapter is attached, because its success callback calls
		// adapter.setDatas.
		replyList();
	}
	
	/**
	 * Called at startup and after each successful like toggle, so passzan and zans must both be
	 * updated before it runs.
	 */
	private void setZan(){
		if("1".equals(passzan)){
			zanImage.setImageResource(R.drawable.zan_selected);
		}else{
			zanImage.setImageResource(R.drawable.zan_normal);
		}
		zanText.setText(zans);
	}

	@Override
	public void onClick(View v) {
		// Credentials are read on every click, so a login done in LoginActivity takes effect
		// without restarting this screen.
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		switch (v.getId()) {
		case R.id.ui_main_backImage:
			scrollToFinishActivity();
			break;
		case R.id.ui_totalReply_zanLayout:
			// Both uid and token must be non-empty, or the user is sent to log in and no request
			// is made.
			if(uid != null && 
					!"".equals(uid) && 
					access_token != null && 
					!"".equals(access_token)){
				commentZan(uid, access_token);
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_totalReply_replyBtn:
			if(uid != null && 
					!"".equals(uid) && 
					access_token != null && 
					!"".equals(access_token)){
				// The User built from "1", pid and nickname tells the input box which comment is
				// being answered, and the typed text comes back through onCommitComment.
				CommentFun.inputComment(this, listview, replyBtn, new User("1", pid, nickname), new CommentFun.InputCommentListener() {
					
					@Override
					public void onCommitComment(String content) {
						addReply(content);
					}
				});
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 回复列表: 这条评论下的回复
	 */
	private void replyList(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		params.put("pid", pid);
		// One page of up to 100 replies is fetched, so a comment with more replies shows 100
		// entries and "100条回复".
		params.put("page", 1);
		params.put("pagesize", 100);
		HttpHelper.get(context, Urls.course_comments, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						// getData is a JSON array string, and each element is turned back into
						// text and parsed by fastjson into a bean.
						JSONArray array = new JSONArray(consel.getData());
						// Clearing before refilling lets addReply call replyList again without
						// duplicating entries.
						datas.clear();
						for(int i=0;i<array.length();i++){
							datas.add(JSON.parseObject(array.getJSONObject(i).toString(), CourseDetailCommentListBean.class));
						}
						// An empty result hides the list and shows msgText instead.
						if(datas.size() == 0){
							msgText.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						}else{
							msgText.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
						}
						titleText.setText(datas.size()+"条回复");
						adapter.setDatas(datas);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				// This sits outside the try, so the dialog closes even when parsing throws.
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * 回复这条评论: post_comment 带 pid
	 */
	private void addReply(String msg){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		params.put("pid", pid);
		params.put("contents", msg);
		HttpHelper.post(context, Urls.post_comment, params, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在提交");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						// The list is reloaded from the server, which also refreshes the title
						// count, and the broadcast tells other screens to refresh their comments.
						replyList();
						sendBroadcast(new Intent("data.broadcast.zanAction"));//课程页刷新评论
					}else{
						// Errcode "10086" clears the stored credentials, so the next like or reply
						// hits the login check in onClick.
						if("10086".equals(consel.getErrcode())){
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
						}
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * 给原评论点赞/取消点赞
	 */
	private void commentZan(String uid, String access_token){
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("cid", pid);
		// No onStart is overridden here, so a like shows no loading dialog.
		HttpHelper.post(context, Urls.commentZan, params, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						// The toggle works from the previous local state: with passzan "1" and
						// zans "5" the count becomes "4" and passzan "2"; otherwise "5" becomes
						// "6" and passzan "1".
						if("1".equals(passzan)){
							zans = ""+(Integer.parseInt(zans)-1);
							ToastUtil.show(context, "恭喜您，取消成功");
							passzan = "2";
						}else{
							zans = ""+(Integer.parseInt(zans)+1);
							ToastUtil.show(context, "恭喜您，点赞成功");
							passzan = "1";
						}
						setZan();
						sendBroadcast(new Intent("data.broadcast.zanAction"));//课程页刷新评论
					}else{
						if("10086".equals(consel.getErrcode())){
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
							// Unlike addReply, this opens LoginActivity right away after clearing
							// the credentials.
							UIHelper.goToAct(context, LoginActivity.class);
						}
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {
					// Parse errors here are shown as a toast instead of being swallowed.
					UIHelper.ToastError(context, e.toString());
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key uses the same swipe-out finish as the back image, and returning true stops
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
