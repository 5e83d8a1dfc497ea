/*
 * Screen size, dp conversion and status bar height, all read from the context's resources.
 */
package com.milavia.util.util;

import android.content.Context;
import android.os.Build;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to nearest via +0.5 before truncating; e.g. 10dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension; returns 0 when that resource is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 4.4 以上可以透明状态栏
     */
    public static boolean isSupportImmerseStatusBar() {
        // True on KITKAT (API 19) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
