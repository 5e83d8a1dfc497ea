/*
 * Sets up shared module state at application start: it creates the activity-tracking singleton,
 * then passes the Application to the third-party and web helpers.
 */
package com.milavia.base.library;

import android.app.Application;

import com.milavia.base.library.android.AppManager;
import com.milavia.third.ThirdAppHelper;
import com.milavia.webview.WebHelper;

/**
 * 此处可以放每个统一的module方法
 */
public class SuperLibrary {


    public static void init(Application application) {
        AppManager.newInstance();
        ThirdAppHelper.init(application);
        WebHelper.init(application);
    }

    public static void log(String info) {
    }


}
