/*
 * Holds a list of cart lines. Each line carries its own id, a cart id, a quantity and a nested
 * GoodVoBean with the goods' id, name and discounted price. Data is reached through getData(),
 * then each line, then getGoodVo(), and any of these can be null until set.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Lines of the purchase cart; id is the line id, number its quantity (changed on the client too).
 */
public class InventoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Two ids live in this structure, this one on the line and another inside GoodVoBean; they
         * are separate fields and need not match.
         */
        private int id;
        private int cartId;
        private int number;
        private GoodVoBean goodVo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Overwrites the quantity in place on the shared entry, and nothing here rejects zero or
         * negative values.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public GoodVoBean getGoodVo() {
            return goodVo;
        }

        public void setGoodVo(GoodVoBean goodVo) {
            this.goodVo = goodVo;
        }

        public static class GoodVoBean {
            private int id;
            private String goodsName;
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

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }
        }
    }
}
