/*
 * Holds a salesperson's customers, one row each with an id, name, mobile number and intention
 * level.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A salesperson's customers; intention is 高/中/低. id and name go on as String extras.
 */
public class CustomerListBean {
    /**
     * Stays null when the response carries no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String, so it passes into the Intent extra unchanged, as do the name and
         * mobile.
         */
        private String id;
        private String name;
        private String mobile;
        /**
         * Holds one of the three Chinese level words exactly as sent. It is not an enum, so any
         * other value is kept as is.
         */
        private String intention;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }
    }
}
