/*
 * Starts the X5 web engine's initialisation and records in a static flag whether the X5 core ended
 * up in use.
 */
package com.milavia.webview;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

/**
 * X5 内核初始化
 */
public class WebHelper {

    /**
     * X5 内核是否加载成功(初始化结束前为 false)
     */
    public static boolean TENCENT_X5_INIT_RESULT = false;

    public static void init(Application application) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // Set from the SDK callback, so anything read before it fires sees false.
                TENCENT_X5_INIT_RESULT = isX5Core;
            }
        });
    }
}
