// Small working replacement for the Baidu trace SDK's custom attribute callback (track server, not served here): the replacement stores no attributes and never calls it.
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {

    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
