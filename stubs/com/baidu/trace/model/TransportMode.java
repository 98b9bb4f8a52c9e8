// Small working replacement for the Baidu trace SDK's transport mode (track server, not served here).
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
