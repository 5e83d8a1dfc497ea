/*
 * Converts dp and sp values to pixels using the display's density factors.
 */
package com.milavia.tablayout.buildins;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static float sp2px(Context context, int spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
