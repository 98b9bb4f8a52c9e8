/*
 * Holds the audit result of a registration: the status value plus a failReason for a rejection.
 */
package com.dq.annliyuan.bean;

/**
 * Audit state of a registration: status is "applying", "on" or "off".
 */
public class CheckStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;
        /**
         * Only meaningful alongside a rejection status; otherwise it is absent and stays null.
         */
        private String failReason;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }
}
