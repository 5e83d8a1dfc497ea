/*
 * Holds the process-wide Application passed to onCreate, and there sets up shared libraries: the
 * database helper, the base library, preferences, the Tangram card builder with an image loader,
 * the HTTP client, activity lifecycle counting and crash reporting. The static getters all go
 * through checkApplicationInit, so a call made before onCreate throws NullPointerException. Four
 * static counters are incremented by the registered lifecycle callbacks. isApplicationVisible
 * compares started against stopped activities, and isApplicationInForeground compares resumed
 * against paused ones.
 */
package com.milavia.mall.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sytera.android.database.common.SqlLiteHelper;
import com.milavia.base.library.SuperLibrary;
import com.milavia.base.library.android.IApplication;
import com.milavia.base.library.library.imageloader.ImageLoader;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.network.HttpClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

public class BaseApplication implements IApplication {

    /**
     * Set once in onCreate and null until then; checkApplicationInit tests exactly this.
     */
    private static Application mGlobalApplication;

    /**
     * 返回一个全局可用的ApplicationContext
     */
    public static Context getContext() {
        checkApplicationInit();
        return mGlobalApplication.getApplicationContext();
    }

    /** 返回一个全局可用的Application */
    public static Application getApplication() {
        checkApplicationInit();
        return mGlobalApplication;
    }

    /** 返回一个全局可用的Resource */
    public static Resources getResources() {
        checkApplicationInit();
        return mGlobalApplication.getResources();
    }

    private static void checkApplicationInit() {
        if (mGlobalApplication == null) {
            throw new NullPointerException("请检查BaseApplication是否被正确初始化！");
        }
    }

    @Override
    public void onCreate(Application application) {
        // Assigned before any library setup, so the static getters work for everything that runs
        // after this line.
        mGlobalApplication = application;

        SqlLiteHelper.getInstance(application.getApplicationContext());
        SuperLibrary.init(application);
        MyPrePreferences.newInstance();

        //七巧板组件
        TangramBuilder.init(application.getApplicationContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                MLog.d("七巧板加载Card图片：" + url);
                // TextUtils.isEmpty also covers null, so a null url, an empty url or the literal
                // "place_holder" loads nothing and leaves the view unchanged.
                if (!TextUtils.isEmpty(url) && !url.equals("place_holder")) {
                    ImageLoader.load(view.getContext(), url, view);
                }
            }
        }, ImageView.class);
        HttpClient.Configure.get().init(application);

        //app前后台监听
        activityLifecycleCallbacks(application);

        // 查看BUG
        CrashReport.initCrashReport(application.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * These are running totals since startup that are never reset, and only the differences
     * between them matter. Android delivers the lifecycle callbacks that change them on the main
     * thread.
     */
    private static int COUNT_STARTED = 0;

    private static int COUNT_STOPPED = 0;

    private static int COUNT_RESUMED = 0;

    private static int COUNT_PAUSED = 0;

    public static boolean isApplicationVisible() {
        // Visible while more activities have started than stopped: after two starts and one stop,
        // 2 > 1 gives true; once the second activity stops, 2 > 2 gives false.
        return COUNT_STARTED > COUNT_STOPPED;
    }

    public static boolean isApplicationInForeground() {
        // Uses the same comparison for resume and pause, so it is true while an activity has been
        // resumed and not yet paused.
        return COUNT_RESUMED > COUNT_PAUSED;
    }

    private void activityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ++COUNT_STARTED;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ++COUNT_RESUMED;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ++COUNT_PAUSED;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ++COUNT_STOPPED;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

}
