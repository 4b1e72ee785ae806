/*
 * Shows short toasts one at a time: the previous toast is cancelled first, and the application
 * context keeps the static toast from holding an activity.
 */
package com.galdafen.client.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的提示框
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * 显示提示，新的提示替换还在显示的旧提示
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
