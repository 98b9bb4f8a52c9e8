// Small working replacement for the Baidu trace SDK's trace (track server, not served here): which service and entity the points are recorded under.
package com.baidu.trace;

import android.app.Notification;

public class Trace {

    private final long serviceId;
    private final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    /** No service runs in the foreground here, so no notification is shown. */
    public void setNotification(Notification notification) {
    }
}
