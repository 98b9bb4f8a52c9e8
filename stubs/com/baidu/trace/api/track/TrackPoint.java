// Small working replacement for the Baidu trace SDK's track point (track server, not served here): a recorded position and its time.
package com.baidu.trace.api.track;

import com.baidu.mapapi.model.LatLng;

public class TrackPoint {

    private final LatLng location;
    private final long locTime;

    public TrackPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Seconds since the epoch. */
    public long getLocTime() {
        return locTime;
    }
}
