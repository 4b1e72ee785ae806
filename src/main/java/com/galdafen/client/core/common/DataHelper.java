/*
 * Caches chat users' names and icons in a local SQLite table keyed by user id. The private
 * SqliteHelper creates the table on first open; when DB_VERSION rises it drops and recreates the
 * table, so cached rows are lost. Lookups move values through UserInfo's static setters and
 * getters rather than instance fields.
 */
package com.galdafen.client.core.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdafen.client.model.UserInfo;

/**
 * 本地用户信息缓存（聊天对象的昵称、头像），以 IM 用户 id 为键保存在 SQLite 中
 */
public class DataHelper {

	private static final String DB_NAME = "galdafen_user.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "users";
	private static final String COL_ID = "userid";
	private static final String COL_NAME = "username";
	private static final String COL_ICON = "usericon";

	private final SqliteHelper helper;

	public DataHelper(Context context) {
		// The application context keeps the helper from holding an Activity.
		helper = new SqliteHelper(context.getApplicationContext());
	}

	/**
	 * 本地是否已缓存该用户
	 */
	public boolean HaveUserInfo(String userId) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { COL_ID },
				COL_ID + "=?", new String[] { userId }, null, null, null);
		try {
			// moveToFirst is true only when at least one row matched.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 读取缓存的用户，并写入 UserInfo 的静态字段
	 */
	public UserInfo getUserInfo(String userId) {
		UserInfo info = new UserInfo();
		Cursor cursor = helper.getReadableDatabase().query(TABLE,
				new String[] { COL_ID, COL_NAME, COL_ICON }, COL_ID + "=?",
				new String[] { userId }, null, null, null);
		try {
			// When no row matches, UserInfo's static fields keep their earlier values.
			if (cursor.moveToFirst()) {
				UserInfo.setUSERID(cursor.getString(0));
				UserInfo.setUSERNAME(cursor.getString(1));
				UserInfo.setUSERICON(cursor.getString(2));
			}
		} finally {
			cursor.close();
		}
		return info;
	}

	/**
	 * 更新已缓存用户的昵称和头像
	 */
	public int UpdateUserInfo(String userName, String userIcon, String userId) {
		// Argument order is name, icon, then id; returns the number of rows changed, which is 0
		// when the id is not cached.
		ContentValues values = new ContentValues();
		values.put(COL_NAME, userName);
		values.put(COL_ICON, userIcon);
		return helper.getWritableDatabase().update(TABLE, values, COL_ID + "=?",
				new String[] { userId });
	}

	/**
	 * 新增一条用户缓存（取 UserInfo 当前的静态字段）
	 */
	public long SaveUserInfo(UserInfo user) {
		ContentValues values = new ContentValues();
		// Values come from UserInfo's static getters.
		values.put(COL_ID, UserInfo.getUSERID());
		values.put(COL_NAME, UserInfo.getUSERNAME());
		values.put(COL_ICON, UserInfo.getUSERICON());
		// insert returns the new row id, or -1 if it fails, for example when the id already
		// exists.
		return helper.getWritableDatabase().insert(TABLE, null, values);
	}

	private static class SqliteHelper extends SQLiteOpenHelper {

		SqliteHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_ID
					+ " TEXT PRIMARY KEY, " + COL_NAME + " TEXT, " + COL_ICON + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
