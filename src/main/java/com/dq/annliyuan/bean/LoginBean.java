/*
 * Wraps one DataBean holding a single token string; getData().getToken() throws
 * NullPointerException while data is still null.
 */
package com.dq.annliyuan.bean;

/**
 * Login answer; token goes into the X-Dqmall-Token header.
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
