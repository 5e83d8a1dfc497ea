// Stand-in for the Tencent location SDK (a device; its code cannot run on a JVM): reports no fix until a test or
// a try hands it a position with TencentLocationManager.setTestLocation.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static TencentLocation testLocation;
    private final Map<TencentLocationListener, Looper> listeners = new LinkedHashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** a position for the listeners, as the device would report it; null takes it away */
    public static void setTestLocation(TencentLocation location) {
        testLocation = location;
        if (instance != null && location != null) {
            for (Map.Entry<TencentLocationListener, Looper> entry : new LinkedHashMap<>(instance.listeners).entrySet()) {
                instance.deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The request's level and interval are ignored: one delivery now if a test position is set,
     * then one per setTestLocation, where the SDK reports again and again on its own.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        listeners.put(listener, looper);
        if (testLocation != null) {
            deliver(listener, looper);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private void deliver(TencentLocationListener listener, Looper looper) {
        final TencentLocation location = testLocation;
        new Handler(looper).post(() -> {
            if (listeners.containsKey(listener)) {
                listener.onLocationChanged(location, TencentLocation.ERROR_OK, "");
            }
        });
    }
}
