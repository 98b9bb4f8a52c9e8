/*
 * Wraps one DataBean of three double amounts behind a data field. A caller reads getData() first
 * and then the totals, and getData() is null until set.
 */
package com.dq.annliyuan.bean;

/**
 * The store's earnings totals.
 */
public class HomeEarn {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive doubles, so an amount that was never set reads as 0.0 rather than null, and a
         * missing total can't be told apart from a real zero.
         */
        private double totalTradeAmount;
        private double totalTradeSuccessAmount;
        private double canCashAmount;

        public double getTotalTradeAmount() {
            return totalTradeAmount;
        }

        public void setTotalTradeAmount(double totalTradeAmount) {
            this.totalTradeAmount = totalTradeAmount;
        }

        public double getTotalTradeSuccessAmount() {
            return totalTradeSuccessAmount;
        }

        public void setTotalTradeSuccessAmount(double totalTradeSuccessAmount) {
            this.totalTradeSuccessAmount = totalTradeSuccessAmount;
        }

        public double getCanCashAmount() {
            return canCashAmount;
        }

        public void setCanCashAmount(double canCashAmount) {
            this.canCashAmount = canCashAmount;
        }
    }
}
