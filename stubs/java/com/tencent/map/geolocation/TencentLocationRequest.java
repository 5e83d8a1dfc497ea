// Stand-in for the Tencent location SDK (a device; its code cannot run on a JVM): reports no fix until a test or
// a try hands it a position with TencentLocationManager.setTestLocation.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Each setter drops its value; the SDK request keeps it.
     */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoor) {
        return this;
    }
}
