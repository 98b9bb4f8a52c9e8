// Small working replacement for the Baidu trace SDK's track supplement mode (track server, not served here).
package com.baidu.trace.api.track;

public enum SupplementMode {
    driving
}
