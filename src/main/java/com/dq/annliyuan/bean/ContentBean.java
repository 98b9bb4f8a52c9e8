/*
 * Holds the comments on one tracking record. Each row pairs the commenter's userName with the
 * comment text.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Comments on a tracking record.
 */
public class ContentBean {
    /**
     * Stays null when the response has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
