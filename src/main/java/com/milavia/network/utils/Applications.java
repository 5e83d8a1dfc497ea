/*
 * Static shortcut to the Application held by HttpClient.Configure; it returns null until
 * Configure.init has run.
 */
package com.milavia.network.utils;

import android.app.Application;

import com.milavia.network.HttpClient;

/**
 * 应用上下文
 */
public class Applications {

    public static Application context() {
        return HttpClient.Configure.get().getContext();
    }
}
