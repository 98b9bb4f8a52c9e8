// Small working replacement for the Baidu trace SDK's service listener (track server, not served here): status 0 is success.
package com.baidu.trace.model;

public interface OnTraceListener {

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);
}
