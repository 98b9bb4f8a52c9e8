/*
 * Wraps the withdrawal fee under data.
 */
package com.dq.annliyuan.bean;

/**
 * Withdrawal fee, in percent.
 */
public class TxHintBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 0.6 means 0.6 percent, so 0.60 on a withdrawal of 100.00.
         */
        private double fee;

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }
    }
}
