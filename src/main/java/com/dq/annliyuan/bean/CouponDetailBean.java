/*
 * Holds a single coupon as loaded for its detail view: its name, content and type, its prices, its
 * validity window and its usage counts.
 */
package com.dq.annliyuan.bean;

/**
 * One coupon; type is "personal" or "store".
 */
public class CouponDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String content;
        private String type;
        /**
         * Both prices are Strings, so they show as the server formatted them. Any arithmetic needs
         * a parse step first.
         */
        private String discountPrice;
        private String fullPrice;
        /**
         * startTime and expireTime are kept as text and never parsed here, so their format is
         * whatever the server sends.
         */
        private String startTime;
        private String expireTime;
        /**
         * number, receiveNumber and usedNumber are ints that default to 0 when their key is
         * absent. For example, number 100 with receiveNumber 30 leaves 70 not yet received.
         */
        private int number;
        private int receiveNumber;
        private int usedNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getReceiveNumber() {
            return receiveNumber;
        }

        public void setReceiveNumber(int receiveNumber) {
            this.receiveNumber = receiveNumber;
        }

        public int getUsedNumber() {
            return usedNumber;
        }

        public void setUsedNumber(int usedNumber) {
            this.usedNumber = usedNumber;
        }
    }
}
