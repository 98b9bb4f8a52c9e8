// Small working replacement for the Baidu trace SDK's entity listener (track server, not served here).
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {

    public void onReceiveLocation(TraceLocation location) {
    }
}
