/*
 * Reads the screen size in pixels from the context's display metrics and derives the width to
 * height ratio.
 */
package com.milavia.base.library.library.imagebrowser.utils;

import android.content.Context;

/**
 * 窗口尺寸
 */
public class WindowUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 宽高比，和图片的宽高比比较
     */
    public static float getWindowScale(Context context) {
        // The 1.0f factor forces float division, so 1080 by 1920 gives 0.5625 instead of 0.
        return 1.0f * getWindowWidth(context) / getWindowHeight(context);
    }
}
