package com.galdafen.client.core.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 网络请求：全应用共用一个 AsyncHttpClient，回调在发起请求的（主）线程执行
 */
public class HttpHelper {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * GET 请求，params 以 &amp; 追加到已带查询串的 url 后
	 */
	public static void get(Context context, String url, RequestParams params,
			TextHttpResponseHandler handler) {
		client.get(context, url, params, handler);
	}

	/**
	 * POST 请求，params 作为表单提交
	 */
	public static void post(Context context, String url, RequestParams params,
			TextHttpResponseHandler handler) {
		client.post(context, url, params, handler);
	}
}
