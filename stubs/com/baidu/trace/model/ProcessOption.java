// Small working replacement for the Baidu trace SDK's track processing options (track server, not served here): the recorded points are exact, so nothing is filtered or matched.
package com.baidu.trace.model;

public class ProcessOption {

    private TransportMode transportMode;

    public void setNeedDenoise(boolean needDenoise) {
    }

    public void setNeedMapMatch(boolean needMapMatch) {
    }

    public void setRadiusThreshold(int radiusThreshold) {
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }
}
