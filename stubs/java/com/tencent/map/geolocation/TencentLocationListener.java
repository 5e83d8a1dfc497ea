// Stand-in for the Tencent location SDK (a device; its code cannot run on a JVM): reports no fix until a test or
// a try hands it a position with TencentLocationManager.setTestLocation.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
