/*
 * Wraps one DataBean for a single order: a nested UserBean holding only a username, a remark,
 * three double amounts, a status, a creation time and a list of OrderGoodsListBean lines. A caller
 * goes through getData(), then getUser().getUsername() or getOrderGoodsList(). Each step is null
 * until set, so a null from getUser() makes the chained call throw NullPointerException. The
 * order-level amounts are stored apart from the line prices and aren't derived from them here.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A customer order; orderStatus is 待核销/已核销.
 */
public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * Free-form remark that reads null when none was set.
         */
        private String orderRemark;
        /**
         * Spelled oraginalPrice here and in OrderGoodsListBean, with matching getter and setter
         * names.
         */
        private double oraginalPrice;
        private double discountPrice;
        /**
         * Three separate doubles with no link enforced between them. Any relation, such as
         * oraginalPrice minus discountPrice (e.g. 50.0 - 8.0 = 42.0), has to be computed by the
         * reader.
         */
        private double orderTotalAmount;
        /**
         * Status is held as text, so a check against a status word must use equals rather than ==.
         */
        private String orderStatus;
        private String orderCreateTime;
        private List<OrderGoodsListBean> orderGoodsList;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public double getOraginalPrice() {
            return oraginalPrice;
        }

        public void setOraginalPrice(double oraginalPrice) {
            this.oraginalPrice = oraginalPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getOrderTotalAmount() {
            return orderTotalAmount;
        }

        public void setOrderTotalAmount(double orderTotalAmount) {
            this.orderTotalAmount = orderTotalAmount;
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

        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        /**
         * Carries only a username for the buyer; this type has no id or contact field.
         */
        public static class UserBean {
            private String username;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        public static class OrderGoodsListBean {
            private String goodsName;
            private String goodsImgUrl;
            /**
             * Per-line doubles. A line amount such as goodsPrice × goodsNum (e.g. 9.9 × 2 = 19.8)
             * is not stored and has to be computed.
             */
            private double goodsPrice;
            private double oraginalPrice;
            private int goodsNum;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public void setGoodsImgUrl(String goodsImgUrl) {
                this.goodsImgUrl = goodsImgUrl;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public double getOraginalPrice() {
                return oraginalPrice;
            }

            public void setOraginalPrice(double oraginalPrice) {
                this.oraginalPrice = oraginalPrice;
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
