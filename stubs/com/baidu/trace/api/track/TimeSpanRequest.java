// Small working replacement for the Baidu trace SDK's track queries (track server, not served here): an entity and a time span in seconds, shared by the distance and history track requests.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;

public abstract class TimeSpanRequest extends BaseRequest {

    private final String entityName;
    private long startTime;
    private long endTime;
    private boolean processed;
    private ProcessOption processOption;
    private SupplementMode supplementMode;

    protected TimeSpanRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public ProcessOption getProcessOption() {
        return processOption;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public SupplementMode getSupplementMode() {
        return supplementMode;
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        this.supplementMode = supplementMode;
    }
}
