// Small working replacement for the Baidu trace SDK's latest point (track server, not served here): the last recorded position.
package com.baidu.trace.api.track;

import com.baidu.mapapi.model.LatLng;

public class LatestPoint {

    private final LatLng location;
    private final long locTime;

    public LatestPoint(LatLng location, long locTime) {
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
