/*
 * Holds a list of goods entries, each with an id, a name, a list image URL and two double prices.
 * The list and each String read null until set, while the prices read 0.0.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Platform goods offered for purchase.
 */
public class MyGoodBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String goodsName;
        /**
         * Image address kept as a plain String.
         */
        private String listImgUrl;
        /**
         * Two prices side by side, e.g. originalPrice 99.0 minus discountPrice 79.0 gives a 20.0
         * gap. Nothing here checks that one is below the other.
         */
        private double originalPrice;
        private double discountPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getListImgUrl() {
            return listImgUrl;
        }

        public void setListImgUrl(String listImgUrl) {
            this.listImgUrl = listImgUrl;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }
    }
}
