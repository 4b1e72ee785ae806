/*
 * Collects static helpers used across screens: toasts that turn request error text into user
 * messages, soft-keyboard control through InputMethodManager, Glide image loading that resolves
 * server-relative paths against Urls.host, sizing a ListView to the full height of its rows, and
 * navigation that maps numeric type codes from banners and push payloads to target activities. No
 * state is kept here. Before launching a target, the push router reads that activity's static
 * isForeground flag to decide whether to start it at all.
 */
package com.galdafen.client.core.common;

import java.util.List;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.galdafen.client.R;
import com.galdafen.client.activity.AttentListActivity;
import com.galdafen.client.activity.CourseDetailActivity;
import com.galdafen.client.activity.CourseVideoDetailActivity;
import com.galdafen.client.activity.MainActivity;
import com.galdafen.client.activity.MineOrdersActivity;
import com.galdafen.client.activity.RecommendDetailActivity;
import com.galdafen.client.activity.ReplyListActivity;
import com.galdafen.client.activity.TopicDetailAlterActivity;
import com.galdafen.client.activity.TrickDetailActivity;
import com.galdafen.client.activity.VerbalTrickActivity;
import com.galdafen.client.activity.VideoWebViewDetailActivity;
import com.galdafen.client.activity.WebViewActivity;
import com.galdafen.client.activity.ZanListActivity;
import com.galdafen.client.util.ToastUtil;

public class UIHelper {

	/**
	 * 请求异常Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void ToastError(Context context, String message) {
		// Null or empty input shows nothing, so callers can pass an exception message straight
		// through without checking it.
		if (context == null || message == null || "".equals(message))
			return;
		// Connectivity is checked first, so when the device is offline the no-network text wins
		// even if the message names a timeout. Only when online do the two timeout class names
		// select the slow-network text, and any other text gets the generic failure toast.
		if (!NetworkUtils.isNetWorkAvalible(context)) {
			ToastUtil.show(context, "无网络连接，请先打开网络连接");
		} else if (message.contains("SocketTimeoutException")
				|| message.contains("ConnectTimeoutException")) {
			ToastUtil.show(context, "网速不给力哦！");
		} else {
			ToastUtil.show(context, "数据请求异常");
		}
	}

	/*
	 * ****************************************************************************
	 * 用于跳转
	 */

	public static void  goToAct(Context context,Class<?> class1) {
		// No task flags are set here, so context should be an Activity. The push router below adds
		// FLAG_ACTIVITY_NEW_TASK instead.
		Intent intent = new Intent(context, class1);
		context.startActivity(intent);
	}

	/**
	 * 判断本应用是否在栈顶显示。
	 *
	 * @param context
	 * @return
	 */
	public static boolean isForeground(Context context) {
		// A null context returns false rather than throwing.
		if (context != null) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am
					.getRunningAppProcesses();
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					// Matches this app's own process by pid and reports true only when the
					// platform ranks it IMPORTANCE_FOREGROUND. A null process list, or no matching
					// entry, falls through to false.
					if (info.pid == android.os.Process.myPid()
							&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 切换键盘显示状态
	 */
	public static void hidenOrShowInputMethod(View view, Context context) {
		// Each keyboard helper looks the service up from the application context. The view must
		// already be attached to a window, since its window token is what the manager acts on.
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard: if hidden, it is shown with SHOW_FORCED; if showing, it is hidden
		// with HIDE_NOT_ALWAYS.
		imm.toggleSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showInputMethod(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because the manager shows the keyboard for the view holding
		// input focus; without it the show request can be ignored.
		view.requestFocus();
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hidenInputMethod(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// With HIDE_NOT_ALWAYS the platform leaves in place a keyboard that was shown with
		// SHOW_FORCED, as showInputMethod and the toggle above do.
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 是否开启键盘
	 */
	public static boolean isInputMethodOpened(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument reports whether some view is the input method's current
		// target, which is a focus state and not a measure of whether the keyboard is drawn.
		boolean isOpen = imm.isActive();
		return isOpen;
	}

	@SuppressWarnings("deprecation")
	public static void loadImage(Context conext, String url, View v) {
		String imageUrl = ""; // 获得图片的连接
		// url must be non-null. Any string that does not contain the HTTP prefix is treated as a
		// server path, so /img/a.png becomes Urls.host followed by /img/a.png, while a full
		// address containing the prefix is used unchanged.
		if (url.indexOf(Urls.HTTP) == -1) {
			imageUrl = Urls.host + url;
		} else {
			imageUrl = url;
		}
		
		// v must be an ImageView or the cast throws. The same colour resource fills the view while
		// loading, after a failed load and for a null model, so all three states look the same.
		// dontAnimate comes after crossFade, so it is the call in effect and images appear without
		// a fade.
		Glide.with(conext).load(imageUrl).crossFade()
				.dontAnimate().error(R.color.font_black_6)
				.fallback(R.color.font_black_6)
				.placeholder(R.color.font_black_6).into((ImageView)v);
	}

	/**
	 * 通过调用ListView的measure()方法间接计算出了listview根据listitem计算出的高度。
	 */
	public static int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, so it returns 0 and leaves the layout
		// params untouched.
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh row for each position,
			// so rows already on screen are not reused. The cost grows with getCount().
			View mView = mAdapter.getView(i, null, listView);
			// UNSPECIFIED with size 0 lets each row report its natural height with no width or
			// height limit imposed.
			mView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();

		}
		// getLayoutParams is written to directly, so the ListView must already have layout params,
		// for example by being inside a parent.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus 1, clamped to 0 for an empty adapter.
		// Example: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

		// The returned value excludes dividers. For the example above it is 300, not the 304
		// written to the layout params.
		return totalHeight;
	}
	
	
	/**
	 * 跳转详情
	 * @param context
	 * @param title
	 * @param link
	 */
	public static void goWebViewAct(Context context,String title,String link){
		// Extras are put under the keys title and link; the receiving screen has to read the same
		// keys.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		context.startActivity(intent); 
	}
	
	
	/**
	 * 跳转首页banner
	 * @param context
	 * @param tag
	 * @param aid
	 * @param link
	 * 
	 * 1、外链（链接）
	 * 2、首页（"Tag"-要跳转Tab Id）
	 * 3、视频详情（aid：视频id）
	 * 4、文章详情（aid：内容id）
	 * 5、微课详情（aid：微课id）
	 * 6、课程详情（aid：课程Id）
	 * 7、名师答疑页
	 * 8、订单页
	 * 9、口才管理（"Tag"-要跳转Tab）
	 * 10、问答详情（c_id-回复id，isChat-true）
	 * 11、问答详情（c_id-回复id，isChat-false）
	 */
	public static void bannerGoAct(Context context,String tag,String aid, String link){
		//跳转类型（1：跳H5; 2: 跳首页; 3: 视频; 4:文章; 5:微课; 6: 课程; 7: 名师答疑）
		if(tag == null || "".equals(tag)){
				return;
		}
		// tag must be a decimal integer string, otherwise parseInt throws NumberFormatException.
		// Numbers outside 1 to 11 reach default and start nothing. aid is passed on unchecked, so
		// it may arrive as null in the cases that use it.
		switch (Integer.parseInt(tag)) {
		case 1://跳H5
			// Only a non-null, non-empty link other than the placeholder # opens the web view;
			// otherwise nothing happens.
			if(!"#".equals(link) && link !=null && !"".equals(link)){
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "广告详情");
				intent.putExtra("link", link);
				context.startActivity(intent); 
			}
			break;
		case 2://跳首页
			// Cases 2 and 7 both start MainActivity and differ only in the Tag extra, 0 versus 3,
			// which picks the tab.
			Intent intentMain = new Intent(context, MainActivity.class);
			intentMain.putExtra("Tag", 0);
			context.startActivity(intentMain); 
			break;
		case 3://跳视频
			Intent intentVideo = new Intent(context, VideoWebViewDetailActivity.class); 
			intentVideo.putExtra("aid", aid);
			context.startActivity(intentVideo); 
			break;
		case 4://跳文章
			Intent intentArticle = new Intent(context, RecommendDetailActivity.class); 
			intentArticle.putExtra("aid", aid);
			context.startActivity(intentArticle); 
			break;
		case 5://跳微课
			Intent intentMicrolesson = new Intent(context, CourseVideoDetailActivity.class); 
			intentMicrolesson.putExtra("aid", aid);
			context.startActivity(intentMicrolesson); 
			break;
		case 6://跳课程
			Intent intentCourse = new Intent(context, CourseDetailActivity.class); 
			intentCourse.putExtra("aid", aid);
			context.startActivity(intentCourse); 
			break;
		case 7://名师答疑
			Intent intentTopic = new Intent(context, MainActivity.class); 
			intentTopic.putExtra("Tag", 3);
			context.startActivity(intentTopic); 
			break;
		case 8://订单页
			goToAct(context, MineOrdersActivity.class);
			break;
		case 9://口才管理（"Tag"-要跳转Tab）
			Intent intentVerbalTrick = new Intent(context, VerbalTrickActivity.class); 
			intentVerbalTrick.putExtra("Tag", 0);
			context.startActivity(intentVerbalTrick); 
			break;
		case 10://问答详情（c_id-回复id，isChat-true）
			// Cases 10 and 11 both open TrickDetailActivity, carrying aid under the key c_id
			// rather than aid, and differ only in the boolean isChat.
			Intent intentqaWithMI = new Intent(context, TrickDetailActivity.class); 
			intentqaWithMI.putExtra("isChat", true);
			intentqaWithMI.putExtra("c_id", aid);
			context.startActivity(intentqaWithMI);
			break;
		case 11://问答详情（c_id-回复id，isChat-false）
			Intent intentqaWithMaster = new Intent(context, TrickDetailActivity.class); 
			intentqaWithMaster.putExtra("isChat", false);
			intentqaWithMaster.putExtra("c_id", aid);
			context.startActivity(intentqaWithMaster);
			break;
		default:
			break;
		}

	}
	
	/**
	 * isJpush是否是推送跳的
	 * @param context
	 * @param bundle
	 * @param tag
	 * @param aid
	 */
	
	public static void isJpushGoAct(Context context,Bundle bundle,String tag,String aid){
		//标记 1：首页，2：评论，3：赞，4：关注
		if(tag ==null || "".equals(tag)){
			
			// A null or empty tag behaves like code 1: MainActivity on tab 0, started only when it
			// is not already in the foreground, so a push does not stack a second copy over a
			// visible one.
			if(!MainActivity.isForeground){
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("Tag", 0);
				// FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward,
				// finishing the activities above it, instead of adding another.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				context.startActivity(intent);
			}
			return;
		}
	
		// Non-numeric tags throw NumberFormatException, and numbers with no case fall to default
		// and start nothing.
		switch (Integer.parseInt(tag)) {
		case 1://"1":跳转到首页
			if(!MainActivity.isForeground){
				Intent intent = new Intent(context, MainActivity.class);
				// The push bundle is copied in first, so the putExtra calls after it overwrite any
				// same-named keys from the bundle, such as Tag, aid or id.
				intent.putExtras(bundle);
				intent.putExtra("Tag", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 2://评论
		// Codes 13, 14 and 15 fall through to the same branches as 2, 3 and 4.
		case 13:
			if(!ReplyListActivity.isForeground){
				Intent intent = new Intent(context, ReplyListActivity.class);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			

			break;
		case 3://赞
		case 14:
			if(!ZanListActivity.isForeground){
				Intent intent = new Intent(context, ZanListActivity.class);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 4://关注
		case 15:
			if(!AttentListActivity.isForeground){
				Intent intent = new Intent(context, AttentListActivity.class);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 5:
			if(!TopicDetailAlterActivity.isForeground){
				Intent intent = new Intent(context, TopicDetailAlterActivity.class);
				intent.putExtras(bundle);
				// Code 5 passes aid under the key id, whereas codes 7 to 10 use the key aid.
				intent.putExtra("id", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 6:
			if(!MainActivity.isForeground){
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtras(bundle);
				// Codes 6 and 11 reuse MainActivity with Tag 1 and 3. The guard checks
				// MainActivity itself, so if it is already visible the tab is not switched.
				intent.putExtra("Tag", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 7:
			if(!VideoWebViewDetailActivity.isForeground){
				Intent intent = new Intent(context,VideoWebViewDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("aid", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 8:
			if(!RecommendDetailActivity.isForeground){
				Intent intent = new Intent(context,RecommendDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("aid", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 9:
			if(!CourseVideoDetailActivity.isForeground){
				Intent intent = new Intent(context,CourseVideoDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("aid", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			
			
			break;
		case 10:
			if(!CourseDetailActivity.isForeground){
				Intent intent = new Intent(context,CourseDetailActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("aid", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			
			break;
		case 11:
			if(!MainActivity.isForeground){
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtras(bundle);
				intent.putExtra("Tag", 3);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
			
			break;
		case 12://订单
			if(!MineOrdersActivity.isForeground){
				Intent intentOrder= new Intent(context, MineOrdersActivity.class);
				intentOrder.putExtras(bundle);
				intentOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentOrder);
			}	
			
			break;
		default:
			break;
		}
	
	}
}
