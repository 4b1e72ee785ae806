/*
 * Plain stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves. It connects to nothing and
 * delivers no push: it only names what the app's push receiver reads, the broadcast action of an opened notification
 * and the extras key that carries the push's custom fields (a JSON object such as {"tag":"8","aid":"1001"}).
 * A test delivers a push as the service would, by sending that broadcast with that extra.
 */
package cn.jpush.android.api;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
