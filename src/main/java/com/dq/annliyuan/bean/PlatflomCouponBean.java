/*
 * Holds a list of coupon entries, each with an int id, a name, two amounts and two times; every
 * field but the id is a String.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's coupons; times start with yyyy-MM-dd.
 */
public class PlatflomCouponBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int id reads 0 when never set.
         */
        private int id;
        private String name;
        /**
         * The amounts are Strings. Double.parseDouble("20") gives 20.0, while null throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        private String discountPrice;
        private String fullPrice;
        /**
         * substring(0, 10) on either time yields its yyyy-MM-dd part, but it throws
         * StringIndexOutOfBoundsException on a string shorter than ten characters.
         */
        private String startTime;
        private String expireTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(String fullPrice) {
            this.fullPrice = fullPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
