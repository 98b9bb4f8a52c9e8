/*
 * Wraps one DataBean whose eleven fields are all Strings, trade amounts included. The fields cover
 * store identity, contact, creation time and trade totals. Any arithmetic on the amounts needs
 * parsing first, and every field reads null until set.
 */
package com.dq.annliyuan.bean;

/**
 * A store's details and trade totals, as seen by its salesperson.
 */
public class MdDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String legalName;
        /**
         * Spelled contaceMobile, and the getter and setter follow the same spelling, so a rename
         * has to change all three together.
         */
        private String contaceMobile;
        private String orgDesctiprion;
        private String userName;
        /**
         * Creation time is kept as the raw String, with no parsing or format check here.
         */
        private String createTime;
        /**
         * Four trade totals follow, two for the month and two overall. Double.parseDouble turns
         * one into a number, e.g. "1200.50" gives 1200.5, but it throws NullPointerException on
         * null and NumberFormatException on text that isn't a number.
         */
        private String tradeAmountMonth;
        private String tradeSuccessAmountMonth;
        private String tradeAmount;
        private String tradeSuccessAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getContaceMobile() {
            return contaceMobile;
        }

        public void setContaceMobile(String contaceMobile) {
            this.contaceMobile = contaceMobile;
        }

        /**
         * Spelled orgDesctiprion, matching its getter and setter.
         */
        public String getOrgDesctiprion() {
            return orgDesctiprion;
        }

        public void setOrgDesctiprion(String orgDesctiprion) {
            this.orgDesctiprion = orgDesctiprion;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTradeAmountMonth() {
            return tradeAmountMonth;
        }

        public void setTradeAmountMonth(String tradeAmountMonth) {
            this.tradeAmountMonth = tradeAmountMonth;
        }

        public String getTradeSuccessAmountMonth() {
            return tradeSuccessAmountMonth;
        }

        public void setTradeSuccessAmountMonth(String tradeSuccessAmountMonth) {
            this.tradeSuccessAmountMonth = tradeSuccessAmountMonth;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public String getTradeSuccessAmount() {
            return tradeSuccessAmount;
        }

        public void setTradeSuccessAmount(String tradeSuccessAmount) {
            this.tradeSuccessAmount = tradeSuccessAmount;
        }
    }
}
