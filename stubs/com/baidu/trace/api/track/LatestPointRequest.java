// Small working replacement for the Baidu trace SDK's latest point request (track server, not served here).
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest extends BaseRequest {

    private final String entityName;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    /** The recorded points are exact, so the latest one is answered unprocessed. */
    public void setProcessOption(ProcessOption processOption) {
    }
}
