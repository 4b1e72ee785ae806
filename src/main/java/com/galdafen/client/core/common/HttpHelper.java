/*
 * Wraps one static AsyncHttpClient shared by all callers; get and post pass the context, url,
 * params and text handler straight to it. The anonymous subclass changes only how each request is
 * built, giving it its own HttpContext.
 */
package com.galdafen.client.core.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求：全应用共用一个 AsyncHttpClient，回调在发起请求的（主）线程执行
 */
public class HttpHelper {

	private static AsyncHttpClient client = new AsyncHttpClient() {
		// 每个请求用自己的 HttpContext：共用一个时，同时进行的请求会取走对方刚释放的连接
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// A BasicHttpContext with a parent keeps its own attributes but still reads the ones
			// it lacks from the shared context.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	/**
	 * GET 请求，params 以 &amp; 追加到已带查询串的 url 后
	 */
	public static void get(Context context, String url, RequestParams params,
			TextHttpResponseHandler handler) {
		// The context lets the client group this request for later cancellation by context.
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
