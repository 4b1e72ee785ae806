/*
 * Application subclass whose onCreate initializes SharedPreferencesUrls, from which the activities
 * read the stored uid and token.
 */
package com.galdafen.client;

import android.app.Application;

import com.galdafen.client.core.common.SharedPreferencesUrls;

/**
 * 应用入口，清单中声明的 Application
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferencesUrls.init(this);
	}
}
