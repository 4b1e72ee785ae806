/*
 * Switches between drawing content under a transparent status bar and normal layout, and picks
 * light or dark status bar icons, using system UI flags from Lollipop on and the
 * translucent-status window flag on KitKat.
 */
package com.galdafen.client.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置
 */
public class StatusBarUtil {

    /**
     * @param activity      当前页面
     * @param translucent   内容是否延伸到状态栏下面(透明状态栏)
     * @param darkBackground 状态栏下面是深色背景：true 用白色图标，false 用黑色图标
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent, boolean darkBackground) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starts from the current flags so flags other than those changed here are kept.
            int option = decorView.getSystemUiVisibility();
            if (translucent) {
                option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // The translucent flag would make the system draw its own tinted bar, and
                // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
                // so both changes come before the color.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                option &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Icon color can only be chosen from Marshmallow on; earlier, darkBackground has no
            // effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (darkBackground) {
                    option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            decorView.setSystemUiVisibility(option);
        } else {
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
