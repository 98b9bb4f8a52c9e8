// Plain stand-in for the Baidu location client (device, not served here): reports the position set in the system property "location.latlng" ("lat,lng").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Once started, the client reads "location.latlng" on the main thread at once and then every scan
 * span, and hands each fix to its listeners. While the property is unset no fix is reported.
 * Setting the property again moves the device for the next fix.
 */
public class LocationClient {

    private static final String LOCATION_PROPERTY = "location.latlng";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String latLng = System.getProperty(LOCATION_PROPERTY);
            if (latLng != null) {
                String[] parts = latLng.split(",");
                BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()));
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }
}
