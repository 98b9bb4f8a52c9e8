// Small working replacement for the Baidu trace SDK's history track request (track server, not served here): an entity and a time span in seconds.
package com.baidu.trace.api.track;

public class HistoryTrackRequest extends TimeSpanRequest {

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId, entityName);
    }
}
