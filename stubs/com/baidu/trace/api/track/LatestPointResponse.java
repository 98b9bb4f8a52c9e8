// Small working replacement for the Baidu trace SDK's latest point answer (track server, not served here).
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class LatestPointResponse extends BaseResponse {

    private final LatestPoint latestPoint;

    public LatestPointResponse(int tag, int status, String message, LatestPoint latestPoint) {
        super(tag, status, message);
        this.latestPoint = latestPoint;
    }

    /** Null when the entity has no recorded point (status is then not 0). */
    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
