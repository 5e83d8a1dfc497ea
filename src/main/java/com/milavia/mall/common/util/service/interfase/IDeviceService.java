/*
 * Declares device queries for screen width, height and scale factor, status bar height and a
 * device code, plus an init(Activity) call that prepares this data.
 */
package com.milavia.mall.common.util.service.interfase;

import android.app.Activity;
import android.content.Context;

public interface IDeviceService {
    /**
     * 手机屏幕宽度
     */
    int getScreenWidth();

    /**
     * 手机屏幕高度
     */
    int getScreenHeight();

    /**
     * 获取设备分辨率缩放比例
     */
    float getScreenScale();

    /**
     * 获取设备状态栏高度
     */
     int getStatusBarHeight(Context context);

    /**
     * 获取设备码
     */
    String getDeviceCode();

    /**
     * 初始化 一些数据
     */
    void init(Activity activity);
}
