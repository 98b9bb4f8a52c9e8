/*
 * Plain data holder for one goods item: its number, names, description, image links, prices,
 * status and two flags, each with a plain setter and getter. Orders and OrderDetail refer to it
 * through their goods fields. Nothing here validates values or links one field to another.
 */
package com.dq.annliyuan.bean;

public class Goods {

    private int id;
    private String createTime;
    private String goodsNo;
    private String smallImgUrl;
    private String listImgUrl;
    private String goodsName;
    private String goodsViceName;
    private String goodsDescription;
    /**
     * Prices are doubles, and no rule ties originalPrice to discountPrice here; Orders keeps its
     * same-named prices as ints instead.
     */
    private double originalPrice;
    private double discountPrice;
    /**
     * Status is a free string; this class does not limit its values.
     */
    private String goodsStatus;
    /**
     * Both flags are false until set.
     */
    private boolean hotSell;
    private boolean newGood;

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

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setListImgUrl(String listImgUrl) {
        this.listImgUrl = listImgUrl;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsViceName(String goodsViceName) {
        this.goodsViceName = goodsViceName;
    }

    public String getGoodsViceName() {
        return goodsViceName;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getGoodsDescription() {
        return goodsDescription;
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

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setHotSell(boolean hotSell) {
        this.hotSell = hotSell;
    }

    public boolean getHotSell() {
        return hotSell;
    }

    public void setNewGood(boolean newGood) {
        this.newGood = newGood;
    }

    public boolean getNewGood() {
        return newGood;
    }
}
