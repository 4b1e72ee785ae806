/*
 * Converts dp to pixels using the screen density, and reads the window's pixel width and height
 * from the default display's metrics.
 */
package com.galdafen.client.core.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DisplayUtil {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: at density 1.5, 5 dp is 7.5 + 0.5 = 8
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 窗口宽度（px）
	 */
	public static int getWindowWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 窗口高度（px）
	 */
	public static int getWindowHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
