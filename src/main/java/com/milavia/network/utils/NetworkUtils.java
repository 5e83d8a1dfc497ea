/*
 * Reports whether an active network exists and is connected, using the application context from
 * Applications.
 */
package com.milavia.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isNetWorkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Applications.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
