/*
 * Gives lazy singleton access to one private SharedPreferences file; init stores the application
 * context, and getInstance builds the instance from it on first use.
 */
package com.galdafen.client.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储（用户 uid、access_token 等），Context 由 Application 在启动时通过 init 提供
 */
public class SharedPreferencesUrls {

	private static final String PREFS_NAME = "galdafen_config";

	private static Context appContext;
	private static SharedPreferencesUrls instance;

	private final SharedPreferences sp;

	private SharedPreferencesUrls(Context context) {
		sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 在 Application.onCreate 中调用一次
	 */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		// Clearing the instance makes the next getInstance use the new context.
		instance = null;
	}

	public static synchronized SharedPreferencesUrls getInstance() {
		if (instance == null) {
			// init must have run first, or the constructor receives a null context.
			instance = new SharedPreferencesUrls(appContext);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply updates memory at once and writes to disk in the background.
		sp.edit().putString(key, value).apply();
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}
}
