/*
 * Exposes the screen helper's static values through IDeviceService as one lazily created shared
 * instance. init must receive an Activity before the size getters can work without saved values.
 * Status-bar height is delegated to ScreenUtils, and the device code is a fixed string.
 */
package com.milavia.mall.common.util.service.impl.device;

import android.app.Activity;
import android.content.Context;

import com.milavia.mall.common.util.service.interfase.IDeviceService;
import com.milavia.util.util.ScreenUtils;

public class DeviceServiceImpl implements IDeviceService {

    private static volatile DeviceServiceImpl instances;

    /**
     * Double-checked lazy creation, where the volatile field keeps other threads from seeing a
     * partly built instance.
     */
    public static DeviceServiceImpl newInstance() {
        if (instances == null) {
            synchronized (DeviceServiceImpl.class) {
                if (instances == null)
                    instances = new DeviceServiceImpl();
            }
        }
        return instances;
    }

    private DeviceServiceImpl() {
    }

    @Override
    public void init(Activity activity) {
        DeviceScreenHelper.initScreen(activity.getWindowManager());
    }

    @Override
    public int getScreenWidth() {
        return DeviceScreenHelper.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return DeviceScreenHelper.getScreenHeight();
    }

    @Override
    public float getScreenScale() {
        return DeviceScreenHelper.getScreenScale();
    }

    @Override
    public int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    @Override
    public String getDeviceCode() {
        return "null";
    }
}
