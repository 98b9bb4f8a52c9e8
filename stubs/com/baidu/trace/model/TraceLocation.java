// Small working replacement for the Baidu trace SDK's real-time location answer (track server, not served here).
package com.baidu.trace.model;

public class TraceLocation extends BaseResponse {

    private final double latitude;
    private final double longitude;
    private final long locTime;

    public TraceLocation(int tag, int status, String message, double latitude, double longitude, long locTime) {
        super(tag, status, message);
        this.latitude = latitude;
        this.longitude = longitude;
        this.locTime = locTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Seconds since the epoch. */
    public long getLocTime() {
        return locTime;
    }
}
