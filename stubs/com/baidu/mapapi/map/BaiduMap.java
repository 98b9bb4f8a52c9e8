// Plain stand-in for the Baidu map SDK's map controller (renderer, not served here): keeps the status, overlays and my-location data it is given and reports status changes; draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final int REASON_GESTURE = 1;
    private static final int REASON_API_ANIMATION = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapStatusChangeListener statusChangeListener;
    private MyLocationData locationData;
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * The move is reported on the main thread after this returns: start, change, then finish with
     * the new status.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MapStatus from = mapStatus;
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(from, REASON_API_ANIMATION);
                }
                mapStatus = update.applyTo(from);
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChange(mapStatus);
                    statusChangeListener.onMapStatusChangeFinish(mapStatus);
                }
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay; my-location data stays. */
    public void clear() {
        overlays.clear();
    }

    void onGestureStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus, REASON_GESTURE);
        }
    }

    /**
     * A finger drag of (dx, dy) pixels moves the map content with it, so the centre moves the
     * opposite way. The scale is that of 256-pixel tiles at the current zoom level.
     */
    void onGesturePan(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, mapStatus.zoom));
        LatLng target = mapStatus.target;
        double latitude = target.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(target.latitude));
        double longitude = target.longitude - dx * degreesPerPixel;
        latitude = Math.max(-85, Math.min(85, latitude));
        longitude = ((longitude + 540) % 360) - 180;
        mapStatus = new MapStatus(new LatLng(latitude, longitude), mapStatus.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(mapStatus);
        }
    }

    void onGestureFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus mapStatus);

        /** The one start callback this stand-in makes: 1 for a drag, 2 for animateMapStatus. */
        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
