// Small working replacement for the Baidu trace SDK's history track answer (track server, not served here).
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class HistoryTrackResponse extends BaseResponse {

    private final List<TrackPoint> trackPoints;
    private final double distance;

    public HistoryTrackResponse(int tag, int status, String message, List<TrackPoint> trackPoints, double distance) {
        super(tag, status, message);
        this.trackPoints = trackPoints;
        this.distance = distance;
    }

    /** Oldest first; empty when nothing was recorded in the span. */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    public int getTotal() {
        return trackPoints.size();
    }

    /** Metres. */
    public double getDistance() {
        return distance;
    }
}
