/*
 * Lists withdrawals under data; each row has the amount drawn, a creation time, a status as text,
 * and the account paid into, of which only the card number is held.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's withdrawals.
 */
public class TxmxBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private OrgAccountBean orgAccount;
        /**
         * A double, so sums over several rows can carry binary rounding; getNum in unnamed turns
         * an amount into two-decimal text.
         */
        private double drawPrice;
        private String createTime;
        /**
         * Text, not an enum or a code, so any comparison with it has to match the exact string.
         */
        private String status;

        public OrgAccountBean getOrgAccount() {
            return orgAccount;
        }

        public void setOrgAccount(OrgAccountBean orgAccount) {
            this.orgAccount = orgAccount;
        }

        public double getDrawPrice() {
            return drawPrice;
        }

        public void setDrawPrice(double drawPrice) {
            this.drawPrice = drawPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public static class OrgAccountBean {
            private String cardNo;

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }
        }
    }
}
