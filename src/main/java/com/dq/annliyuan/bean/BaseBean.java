package com.dq.annliyuan.bean;

/**
 * Envelope of every response: code "200"/"10001" accepted, "401" logs out, others show message.
 * fastjson stores any JSON value of data (object, array, number, boolean) as its JSON text.
 */
public class BaseBean {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
