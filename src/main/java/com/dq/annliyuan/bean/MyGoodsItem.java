/*
 * Wraps one DataBean describing a single goods: a banner image list, main and secondary names, two
 * double prices, two int counts and a description string. getData() is null until set. banners can
 * be null as well as empty, so a caller iterating it can meet either case.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Detail of one goods; goodsDescription is HTML.
 */
public class MyGoodsItem {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A null list and an empty one are different states, and a for-each over null throws
         * NullPointerException.
         */
        private List<String> banners;
        private String goodsName;
        /**
         * Secondary name, kept separate from goodsName.
         */
        private String goodsViceName;
        private double discountPrice;
        private double originalPrice;
        /**
         * saleCount and goodsNumber are ints that read 0 when never set, so zero can't be told
         * from missing.
         */
        private int saleCount;
        private int goodsNumber;
        /**
         * Stored as raw HTML text; nothing here escapes or parses it.
         */
        private String goodsDescription;

        public List<String> getBanners() {
            return banners;
        }

        public void setBanners(List<String> banners) {
            this.banners = banners;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsViceName() {
            return goodsViceName;
        }

        public void setGoodsViceName(String goodsViceName) {
            this.goodsViceName = goodsViceName;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getGoodsDescription() {
            return goodsDescription;
        }

        public void setGoodsDescription(String goodsDescription) {
            this.goodsDescription = goodsDescription;
        }
    }
}
