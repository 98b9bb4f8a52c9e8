/*
 * Holds a list of the store's goods, each with an id, goods and category names, two double prices,
 * an image URL and a status string. Entries are plain mutable objects, and getData() hands out the
 * list itself. Calling setUpperStatus on an entry therefore changes the object every holder of
 * that list sees.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's goods; upperStatus is 已上架/已下架 (also changed on the client).
 */
public class MyGoodsBean {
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
        private String categoryName;
        /**
         * goodsPrice and originalPrice are separate doubles; neither is derived from the other
         * here.
         */
        private double goodsPrice;
        private double originalPrice;
        private String goodsImgUrl;
        /**
         * Status is text, so a check against a status word needs equals rather than ==, since two
         * equal Strings can be different objects.
         */
        private String upperStatus;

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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public void setGoodsImgUrl(String goodsImgUrl) {
            this.goodsImgUrl = goodsImgUrl;
        }

        public String getUpperStatus() {
            return upperStatus;
        }

        public void setUpperStatus(String upperStatus) {
            this.upperStatus = upperStatus;
        }
    }
}
