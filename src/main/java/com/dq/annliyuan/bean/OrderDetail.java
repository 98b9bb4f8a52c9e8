/*
 * Plain data holder for one order's detail: its number, creation time and status, the ordered
 * Goods and Address, three prices and a quantity. Each field has a plain setter and getter, and no
 * field is computed from another.
 */
package com.dq.annliyuan.bean;

public class OrderDetail {

    private String ordersNo;
    private String createTime;
    private String status;
    private Goods goods;
    private Address address;
    /**
     * The three prices are separate doubles; payPrice is not derived here from the other two or
     * from goodsNum.
     */
    private double originalPrice;
    private double discountPrice;
    private double payPrice;
    /**
     * goodsNum stays 0 until set.
     */
    private int goodsNum;

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }
}
