/*
 * Reads the screen's pixel width and height once, saves them in preferences, and serves them later
 * through static getters. A getter whose field is zero or negative reloads the saved value, so the
 * sizes survive a reset of the static fields. initScreen must have run on some earlier or current
 * launch, or the getters throw. The scale is derived lazily from the width.
 */
package com.milavia.mall.common.util.service.impl.device;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.util.util.number.CalculationUtils;

public class DeviceScreenHelper {

    private static float SCREEN_SCALE;
    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIGHT;

    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";

    /**
     * Saves both sizes in static fields and in preferences so later calls can recover them without
     * a WindowManager.
     */
    public static void initScreen(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        // For a 1080-pixel-wide screen this divides 1080 by 750, about 1.44.
        SCREEN_SCALE = CalculationUtils.divide(SCREEN_WIDTH, 750, 2);
        MyPrePreferences.newInstance().putIntDate(KEY_SCREEN_WIDTH, SCREEN_WIDTH);
        MyPrePreferences.newInstance().putIntDate(KEY_SCREEN_HEIGHT, SCREEN_HEIGHT);
    }

    public static int getScreenWidth() {
        // A non-positive field falls back to the saved value; when nothing was saved, that value
        // is also non-positive and the method throws below.
        if (SCREEN_WIDTH <= 0) {
            SCREEN_WIDTH = MyPrePreferences.newInstance().getIntDate(KEY_SCREEN_WIDTH);
        }
        if (SCREEN_WIDTH > 0) {
            return SCREEN_WIDTH;
        } else {
            throw new NullPointerException("请先初始化屏幕配置信息！");
        }
    }

    public static int getScreenHeight() {
        if (SCREEN_HEIGHT <= 0) {
            SCREEN_HEIGHT = MyPrePreferences.newInstance().getIntDate(KEY_SCREEN_HEIGHT);
        }
        if (SCREEN_HEIGHT > 0) {
            return SCREEN_HEIGHT;
        } else {
            throw new NullPointerException("请先初始化屏幕配置信息！");
        }
    }

    /**
     * The scale is never saved, so it is rebuilt from the width on first use and throws whenever
     * getScreenWidth throws.
     */
    public static float getScreenScale() {
        if (SCREEN_SCALE == 0) {
            SCREEN_SCALE = CalculationUtils.divide(getScreenWidth(), 750, 2);
        }
        return SCREEN_SCALE;
    }
}
