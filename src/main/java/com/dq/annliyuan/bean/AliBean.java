/*
 * Holds the store's Alipay withdrawal accounts. Each row has an id, the holder's userName and the
 * account number in cardNo.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's withdrawal (Alipay) accounts.
 */
public class AliBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String userName;
        /**
         * Kept as a String, so leading zeros and long digit runs stay exactly as the server sent
         * them.
         */
        private String cardNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
