/*
 * Lists a customer's tracking records under data; each record carries an id, a record date kept as
 * text, and the content written.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Tracking records of a customer; id goes on as a String extra.
 */
public class TrackingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * Plain text; nothing here parses it or checks it as a date.
         */
        private String recordDate;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
