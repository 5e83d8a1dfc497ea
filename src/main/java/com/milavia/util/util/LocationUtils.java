/*
 * Reports whether the device can locate itself: true when either the GPS or the network location
 * provider is enabled, false only when both are off.
 */
package com.milavia.util.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位工具
 */

public class LocationUtils {
    public static boolean isOpenLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
