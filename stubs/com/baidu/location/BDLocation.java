// Plain stand-in for the Baidu location SDK's fix (device, not served here): the position the device reported.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The set position is exact, so the accuracy radius is 0 metres. */
    public float getRadius() {
        return 0f;
    }

    /** No compass here: the direction is 0 degrees. */
    public float getDirection() {
        return 0f;
    }
}
