// Small working replacement for the Baidu trace SDK's distance request (track server, not served here): an entity and a time span in seconds.
package com.baidu.trace.api.track;

public class DistanceRequest extends TimeSpanRequest {

    public DistanceRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId, entityName);
    }
}
