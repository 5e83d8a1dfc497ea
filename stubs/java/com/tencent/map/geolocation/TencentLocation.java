// Stand-in for the Tencent location SDK (a device; its code cannot run on a JVM): reports no fix until a test or
// a try hands it a position with TencentLocationManager.setTestLocation.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getCity();

    String getCityCode();

    String getAddress();

    double getLatitude();

    double getLongitude();
}
