/*
 * Plain stand-in for SealTalk's SealAppContext (cn.rongcloud.im), the RongCloud demo app's context, which no registry
 * serves. It only hands out the callback for RongIM.connect, which logs the outcome.
 */
package cn.rongcloud.im;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public class SealAppContext {

    private static final String TAG = "SealAppContext";
    private static final SealAppContext INSTANCE = new SealAppContext();

    public static SealAppContext getInstance() {
        return INSTANCE;
    }

    public RongIMClient.ConnectCallback getConnectCallback() {
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "connect success");
            }

            @Override
            public void onTokenIncorrect() {
                Log.d(TAG, "connect token incorrect");
            }
        };
    }
}
