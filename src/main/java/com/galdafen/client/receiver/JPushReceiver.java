/*
 * Reacts only to the JPush notification-opened broadcast and ignores every other action. It reads
 * tag and aid from the JSON in EXTRA_EXTRA, then passes the bundle and both values to
 * UIHelper.isJpushGoAct.
 */
package com.galdafen.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdafen.client.core.common.UIHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：用户点开通知后，按附加字段中的 tag、aid 打开对应页面
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			return;
		}
		// A null extras bundle is replaced by an empty one, so the lookup below and isJpushGoAct
		// never get a null bundle.
		Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		String tag = "";
		String aid = "";
		try {
			JSONObject extra = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			if (extra != null) {
				// A missing key becomes an empty string. A parse exception is caught and leaves
				// both values empty, so isJpushGoAct always receives non-null tag and aid.
				tag = extra.getString("tag") == null ? "" : extra.getString("tag");
				aid = extra.getString("aid") == null ? "" : extra.getString("aid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UIHelper.isJpushGoAct(context, bundle, tag, aid);
	}
}
