/*
 * Holds one goods record loaded for editing: names, category, prices, stock, the VIP and listing
 * flags, the main image and two image lists. The edit form is filled from these getters, and the
 * lists feed the detail and banner images.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * One of the store's goods, loaded to edit it; isVipGoods and isUpper are 是/否.
 */
public class GoodsUpadateBean {
    /**
     * Stays null when the response carries no data object, so callers check it before reading
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String goodsName;
        private String goodsViceName;
        /**
         * The category id is a String, kept beside categoryName so the form can show the name and
         * send the id.
         */
        private String categoryId;
        private String categoryName;
        /**
         * The original price, the price and the profit are doubles and default to 0.0 when a key
         * is missing.
         */
        private double goodsOriginalPrice;
        private double goodsPrice;
        private double goodsProfit;
        /**
         * The spelling goodsStockNumer is kept because the JSON key must match it. The stock
         * defaults to 0.
         */
        private int goodsStockNumer;
        /**
         * isVipGoods and isUpper are text flags, not booleans, so code compares them with the
         * literal 是 or 否.
         */
        private String isVipGoods;
        private String isUpper;
        /**
         * The URL of the main image.
         */
        private String imgUrl;
        /**
         * Each list stays null when its key is absent, so code must guard before using its size or
         * adding to it.
         */
        private List<String> goodsDetailList;
        private List<String> bannerList;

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

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public double getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public double getGoodsProfit() {
            return goodsProfit;
        }

        public void setGoodsProfit(double goodsProfit) {
            this.goodsProfit = goodsProfit;
        }

        public int getGoodsStockNumer() {
            return goodsStockNumer;
        }

        public void setGoodsStockNumer(int goodsStockNumer) {
            this.goodsStockNumer = goodsStockNumer;
        }

        public String getIsVipGoods() {
            return isVipGoods;
        }

        public void setIsVipGoods(String isVipGoods) {
            this.isVipGoods = isVipGoods;
        }

        public String getIsUpper() {
            return isUpper;
        }

        public void setIsUpper(String isUpper) {
            this.isUpper = isUpper;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<String> getGoodsDetailList() {
            return goodsDetailList;
        }

        public void setGoodsDetailList(List<String> goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
        }

        public List<String> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<String> bannerList) {
            this.bannerList = bannerList;
        }
    }
}
