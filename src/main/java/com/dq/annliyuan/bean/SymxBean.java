/*
 * Serves only as a namespace: SymxBean and DataBean declare no fields, and ProfitDetailListBean is
 * the row, with its creation time kept as text and its paid amount as a double.
 */
package com.dq.annliyuan.bean;

/**
 * Profit detail rows (only the row type is used).
 */
public class SymxBean {

    public static class DataBean {

        public static class ProfitDetailListBean {
            private String createTime;
            private double payPrice;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(double payPrice) {
                this.payPrice = payPrice;
            }
        }
    }
}
