/*
 * Boots the app by loading module application classes by name, forwarding lifecycle events to
 * them, building the URI router and starting IM. onCreate fills mApplications, and onTerminate,
 * onLowMemory and onTrimMemory pass their events to each filled slot. initMyRouter lets every
 * module's route config register on one annotation handler before handing the root handler to
 * Router. Two static helpers save a version name in preferences and compare against it.
 */
package com.milavia.card.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.milavia.base.library.android.IApplication;
import com.milavia.card.card.common.CardRouterConfig;
import com.milavia.card.index.common.IndexRouterConfig;
import com.milavia.card.meeting.common.MeetingRouterConfig;
import com.milavia.card_im.common.ImRouterConfig;
import com.milavia.card_personal.common.PersonalRouterConfig;
import com.milavia.card_publish.common.PublishRouterConfig;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.util.MyPrePreferences;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.utils.RouterUtils;

public class MyApplication extends Application {

    /**
     * Class names are loaded by reflection in onCreate; each needs a no-argument constructor and
     * must implement IApplication to get callbacks.
     */
    private final String[] mModuleList = new String[]{"com.milavia.mall.common.common.BaseApplication"}; // Application列表
    /**
     * Same length and order as mModuleList; a slot stays null when its class fails to load or is
     * not an IApplication, so every forwarding loop skips nulls.
     */
    private final IApplication[] mApplications = new IApplication[mModuleList.length]; // 引用

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mModuleList.length > 0) {
            for (int i = 0; i < mModuleList.length; i++) {
                try {
                    // A load failure is printed and the loop moves on to the next name, so one
                    // broken module does not stop startup.
                    Object obj = Class.forName(mModuleList[i]).newInstance();
                    if (obj instanceof IApplication) {
                        mApplications[i] = ((IApplication) obj);
                        mApplications[i].onCreate(this);
                    }
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        initMyRouter();
        IM.Companion.getInstance().init(this);
    }

    /**
     * 初始化路由
     */
    private void initMyRouter() {
        Debugger.setEnableLog(false);
        Debugger.setEnableDebug(false);
        DefaultRootUriHandler rootUriHandler = new DefaultRootUriHandler(getApplicationContext(),
                RouterUtils.toLowerCase("jiumeng"), RouterUtils.toLowerCase("app"));
        rootUriHandler.setGlobalOnCompleteListener(OnRouterCompleteListenerImpl.INSTANCE);
        UriAnnotationHandler uriAnnotationHandler = rootUriHandler.getUriAnnotationHandler();
        // Each module config adds its paths to this single annotation handler, and all
        // registrations finish before Router.init receives the root handler.
        AppRouterConfig.init(uriAnnotationHandler);
        IndexRouterConfig.init(uriAnnotationHandler);
        ImRouterConfig.init(uriAnnotationHandler);
        PublishRouterConfig.init(uriAnnotationHandler);
        MeetingRouterConfig.init(uriAnnotationHandler);
        PersonalRouterConfig.init(uriAnnotationHandler);
        CardRouterConfig.init(uriAnnotationHandler);
        Router.init(rootUriHandler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d("common", "Application:应用程序终止！");
        if (mApplications.length > 0) {
            for (IApplication application : mApplications) {
                if (application == null) {
                    continue;
                }
                application.onTerminate();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("common", "Application:系统内存低警告！");
        if (mApplications.length > 0) {
            for (IApplication application : mApplications) {
                if (application == null) {
                    continue;
                }
                application.onLowMemory();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mApplications.length > 0) {
            for (IApplication application : mApplications) {
                if (application == null) {
                    continue;
                }
                application.onTrimMemory(level);
            }
        }
    }


    /**
     * 判断应用是否首次导入
     */
    public static boolean isFirstInstallApplication() {
        String saveVersionName = MyPrePreferences.newInstance().getStringDate("version_name", "");
        // Returns true for any saved name other than 1.0.90, including the default when nothing
        // was saved, so it turns false only after saveVersionMessage runs.
        boolean flag = !"1.0.90".equals(saveVersionName);
        return flag;
    }

    /**
     * 保存版本信息
     */
    public static void saveVersionMessage() {
        // Code and name are written as two separate entries; only version_name is read back by
        // isFirstInstallApplication.
        MyPrePreferences.newInstance().putIntDate("version_code", 90);
        MyPrePreferences.newInstance().putStringDate("version_name", "1.0.90");
    }


}
