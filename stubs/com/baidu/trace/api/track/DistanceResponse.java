// Small working replacement for the Baidu trace SDK's distance answer (track server, not served here).
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class DistanceResponse extends BaseResponse {

    private final double distance;

    public DistanceResponse(int tag, int status, String message, double distance) {
        super(tag, status, message);
        this.distance = distance;
    }

    /** Metres. */
    public double getDistance() {
        return distance;
    }
}
