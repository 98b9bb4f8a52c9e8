/*
 * Models a trade with its number, time, status, original and paid totals, and its items. Each
 * OrderInfoVosBean pairs a count with a GoodsVoBean holding the goods' name, discount and original
 * price and list image; GoodsVoBean is declared beside it, not inside it. Every field has a getter
 * and none has a setter.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * One trade row (Gson target).
 */
public class TradeDetailListBean {
    private String ordersNo;
    private String createTime;
    private String status;
    private double originalPrice;
    /**
     * The paid total sits next to originalPrice and their difference is not stored, so a saving
     * has to be computed: 100.0 and 80.0 give 20.0.
     */
    private double payPrice;
    private List<OrderInfoVosBean> orderInfoVos;

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public List<OrderInfoVosBean> getOrderInfoVos() {
        return orderInfoVos;
    }

    public static class OrderInfoVosBean {
        private int number;
        private GoodsVoBean goodsVo;

        public int getNumber() {
            return number;
        }

        public GoodsVoBean getGoodsVo() {
            return goodsVo;
        }
    }

    public static class GoodsVoBean {
        private String goodsName;
        private double discountPrice;
        private double originalPrice;
        private String listImgUrl;

        public String getGoodsName() {
            return goodsName;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getListImgUrl() {
            return listImgUrl;
        }
    }
}
