/*
 * Models an order with its number, status, total and items; each item gives the goods' name,
 * current and original price, count and image. Only status can be changed, through setStatus;
 * every other field has a getter alone.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * One customer order (Gson target); status is 待核销/已核销, set on the client after a verification.
 */
public class TradeDetailList {
    private String orderNo;
    private String status;
    /**
     * A total sent with the order and not summed from the items here, so it need not equal the sum
     * of goodsPrice times goodNum over the list.
     */
    private double orderTotalPrice;
    private List<OrderInfoListBean> orderInfoList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderInfoListBean {
        private String goodsName;
        private double goodsPrice;
        private double originalPrice;
        private int goodNum;
        private String imgUrl;

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
