/*
 * Holds a list of order entries. Each entry splits into one OrderBean header (number, status,
 * creation time, total amount, goods count) and a list of OrderGoodsListBean lines (name, logo,
 * two prices, quantity). A caller walks getData(), then getOrder() for the header and
 * getOrderGoodsList() for the lines, and each of these is null until set. The header totals are
 * stored fields rather than values computed from the lines, so nothing here keeps them in step.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * The store's purchase orders; orderStatus is 待付款/待发货/待收货/已完成.
 */
public class OrderBean22 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Header and lines are independent fields of the entry, and one can be set without the
         * other.
         */
        private OrderBean order;
        private List<OrderGoodsListBean> orderGoodsList;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public static class OrderBean {
            private String orderNo;
            /**
             * Status is free text, so comparisons need String.equals, and a value outside the
             * known words is stored unchanged.
             */
            private String orderStatus;
            private String orderCreateTime;
            /**
             * A double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004 until
             * formatted.
             */
            private double orderTotalAmount;
            /**
             * Stored as given, not summed from the lines' goodsNum values.
             */
            private int orderTotalGoodsNum;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public double getOrderTotalAmount() {
                return orderTotalAmount;
            }

            public void setOrderTotalAmount(double orderTotalAmount) {
                this.orderTotalAmount = orderTotalAmount;
            }

            public int getOrderTotalGoodsNum() {
                return orderTotalGoodsNum;
            }

            public void setOrderTotalGoodsNum(int orderTotalGoodsNum) {
                this.orderTotalGoodsNum = orderTotalGoodsNum;
            }
        }

        public static class OrderGoodsListBean {
            private String goodsName;
            /**
             * Image address as a plain String.
             */
            private String goodsLogo;
            private double goodsDiscountPrice;
            /**
             * Spelled goodsOrigalPrice, matching its getter and setter, and kept beside
             * goodsDiscountPrice as a separate double.
             */
            private double goodsOrigalPrice;
            /**
             * Quantity of this line; as an int it reads 0 when never set.
             */
            private int goodsNum;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsLogo() {
                return goodsLogo;
            }

            public void setGoodsLogo(String goodsLogo) {
                this.goodsLogo = goodsLogo;
            }

            public double getGoodsDiscountPrice() {
                return goodsDiscountPrice;
            }

            public void setGoodsDiscountPrice(double goodsDiscountPrice) {
                this.goodsDiscountPrice = goodsDiscountPrice;
            }

            public double getGoodsOrigalPrice() {
                return goodsOrigalPrice;
            }

            public void setGoodsOrigalPrice(double goodsOrigalPrice) {
                this.goodsOrigalPrice = goodsOrigalPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }
}
