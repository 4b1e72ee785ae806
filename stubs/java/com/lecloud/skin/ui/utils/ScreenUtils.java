/*
 * Plain stand-in for the LeCloud player skin (com.lecloud.skin): the screen helper the app asks for the current
 * orientation (Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE).
 */
package com.lecloud.skin.ui.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
