/*
 * Lists a store's customers under data, each with a phone, a member flag kept as text, a creation
 * time, a profit and the phone of whoever invited them.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's members; isVip is 是 for a member.
 */
public class VipBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String phone;
        /**
         * A String rather than a boolean, so a member test is a string comparison, such as
         * "是".equals(getIsVip()), which is also false for null.
         */
        private String isVip;
        private String createTime;
        private double profit;
        /**
         * Lower-case p, unlike the other camel-case names, and the getter and setter follow it.
         */
        private String inviterphone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public String getInviterphone() {
            return inviterphone;
        }

        public void setInviterphone(String inviterphone) {
            this.inviterphone = inviterphone;
        }
    }
}
