// Small working replacement for the Baidu trace SDK's response base (track server, not served here): the request's tag, a status (0 = success) and a message.
package com.baidu.trace.model;

public abstract class BaseResponse {

    private final int tag;
    private final int status;
    private final String message;

    protected BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
