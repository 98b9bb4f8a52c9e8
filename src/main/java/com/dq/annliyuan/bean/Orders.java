/*
 * Plain data holder for one order. It joins the order's number, times, prices, countdowns and
 * status with the Goods, Org, Product, User and Address objects it refers to. Every field has a
 * plain setter and getter with no checks, so keeping fields consistent with each other is left to
 * callers.
 */
package com.dq.annliyuan.bean;

/**
 * 订单bean
 */
public class Orders {

    private int id;
    private String createTime;
    private String lastModifyTime;
    private int version;
    private boolean deleted;
    /**
     * Here the creator is a String, while Brand holds a CreateUser object under the same field
     * name.
     */
    private String createUser;
    /**
     * The pay countdown is a long, but the take-goods countdown below is a String, so the two need
     * a conversion before they can be compared; no unit is fixed here.
     */
    private long ordersPayCountDownTime;
    private String ordersTakeGoodsCountDownTime;
    /**
     * Prices here are ints, while Goods and OrderDetail keep same-named prices as doubles, so a
     * fractional part is lost if such a value is cast into these fields.
     */
    private int originalPrice;
    private int discountPrice;
    /**
     * payPrice is stored as given; it is not derived from the other prices or from goodsNum.
     */
    private int payPrice;
    private String outTradeNo;
    /**
     * These times are plain strings and stay null until set.
     */
    private String paySuccessTime;
    private String tradeSuccessTime;

    private String remark;
    private int goodsNum;
    private String ordersNo;
    /**
     * status is a free string; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * The related objects are held by reference and stay null until set.
     */
    private Goods goods;
    private Org org;
    private String orgType;
    private Product product;
    private User user;
    private String checkOutQrUrl;
    private String payType;
    private Address address;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setOrdersPayCountDownTime(long ordersPayCountDownTime) {
        this.ordersPayCountDownTime = ordersPayCountDownTime;
    }

    public long getOrdersPayCountDownTime() {
        return ordersPayCountDownTime;
    }

    public void setOrdersTakeGoodsCountDownTime(String ordersTakeGoodsCountDownTime) {
        this.ordersTakeGoodsCountDownTime = ordersTakeGoodsCountDownTime;
    }

    public String getOrdersTakeGoodsCountDownTime() {
        return ordersTakeGoodsCountDownTime;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public void setTradeSuccessTime(String tradeSuccessTime) {
        this.tradeSuccessTime = tradeSuccessTime;
    }

    public String getTradeSuccessTime() {
        return tradeSuccessTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getOrdersNo() {
        return ordersNo;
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

    public void setOrg(Org org) {
        this.org = org;
    }

    public Org getOrg() {
        return org;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setCheckOutQrUrl(String checkOutQrUrl) {
        this.checkOutQrUrl = checkOutQrUrl;
    }

    public String getCheckOutQrUrl() {
        return checkOutQrUrl;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
