/*
 * Callbacks mirroring the Application lifecycle methods, with onCreate receiving the Application
 * itself.
 */
package com.milavia.base.library.android;

import android.app.Application;

/**
 * 1.创建application
 * 2.创建空IApplication
 */
public interface IApplication {
    void onCreate(Application application);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
