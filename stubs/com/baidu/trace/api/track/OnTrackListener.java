// Small working replacement for the Baidu trace SDK's track listener (track server, not served here).
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
