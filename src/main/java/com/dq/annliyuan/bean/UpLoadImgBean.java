package com.dq.annliyuan.bean;

/**
 * URL of an uploaded image.
 */
public class UpLoadImgBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
