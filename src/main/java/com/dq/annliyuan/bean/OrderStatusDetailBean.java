/*
 * Wraps one DataBean for a single order: number, status, total amount, goods count, recipient
 * name, phone and address, and a list of OrderGoodsListBean lines. Each line carries a name, a
 * stock count, a price and an ordered quantity. Header fields and lines are stored independently,
 * so orderGoodsNum and orderTotalAmount aren't checked against the lines.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A purchase order with its shipping address and lines.
 */
public class OrderStatusDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderNo;
        private String orderStatus;
        /**
         * A double total with binary rounding: 0.1 + 0.2 gives 0.30000000000000004 unless
         * formatted.
         */
        private double orderTotalAmount;
        /**
         * An int count stored as given. For lines with goodsNum 2 and 3 the sum is 5, but nothing
         * here compares the two.
         */
        private int orderGoodsNum;
        private String orderUserName;
        private String orderUserPhone;
        /**
         * The recipient's address as one String; this type has no province, city or district
         * split.
         */
        private String orderUserAddress;
        /**
         * Null until set. An order with no lines may arrive as null or as an empty list, and a
         * caller has to handle both.
         */
        private List<OrderGoodsListBean> orderGoodsList;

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

        public double getOrderTotalAmount() {
            return orderTotalAmount;
        }

        public void setOrderTotalAmount(double orderTotalAmount) {
            this.orderTotalAmount = orderTotalAmount;
        }

        public int getOrderGoodsNum() {
            return orderGoodsNum;
        }

        public void setOrderGoodsNum(int orderGoodsNum) {
            this.orderGoodsNum = orderGoodsNum;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public String getOrderUserPhone() {
            return orderUserPhone;
        }

        public void setOrderUserPhone(String orderUserPhone) {
            this.orderUserPhone = orderUserPhone;
        }

        public String getOrderUserAddress() {
            return orderUserAddress;
        }

        public void setOrderUserAddress(String orderUserAddress) {
            this.orderUserAddress = orderUserAddress;
        }

        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public static class OrderGoodsListBean {
            private String goodsName;
            /**
             * goodsStockNum and goodsNum are separate ints. A line can hold a quantity larger than
             * its stock count, since no check links them.
             */
            private int goodsStockNum;
            /**
             * Per-unit price as a double, reading 0.0 when never set.
             */
            private double goodsPrice;
            private int goodsNum;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsStockNum() {
                return goodsStockNum;
            }

            public void setGoodsStockNum(int goodsStockNum) {
                this.goodsStockNum = goodsStockNum;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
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
