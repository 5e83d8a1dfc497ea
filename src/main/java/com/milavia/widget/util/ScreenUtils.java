/*
 * Reads screen size and density from the context's display metrics.
 */
package com.milavia.widget.util;

import android.content.Context;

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
        // Adds 0.5 before truncating in order to round: 3dp at density 1.5 is 4.5 + 0.5, giving 5
        // pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, int sp) {
        // Returns a float without rounding, scaled by the font-scaled density.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
