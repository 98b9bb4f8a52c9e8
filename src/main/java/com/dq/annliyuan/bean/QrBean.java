package com.dq.annliyuan.bean;

/**
 * The store's QR code, a Base64 image.
 */
public class QrBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
