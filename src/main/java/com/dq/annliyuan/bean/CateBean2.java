/*
 * Holds what the server reports for one chosen spec combination: its stock count and its unit
 * price.
 */
package com.dq.annliyuan.bean;

/**
 * Stock and price of the product picked by its specs.
 */
public class CateBean2 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays 0 when the JSON has no goodsNumber key, which reads as out of stock.
         */
        private int goodsNumber;
        private double price;

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
