/*
 * Holds a product record as plain mutable fields, with one getter and one setter per field and no
 * validation or conversion. Unset fields keep Java's zero, false and null. It references a Goods
 * and an Org object directly rather than by id. Creation and modification times are kept as
 * Strings, so their format is whatever the caller stores.
 */
package com.dq.annliyuan.bean;

public class Product {
    private int id;
    private String createTime;//	创建时间
    private String createUser;//创建人
    /**
     * Read through getDeleted() rather than an is-prefixed getter; a new instance starts at false.
     */
    private boolean deleted;
    /**
     * A single String with no parsing here; any structure inside it is left to callers.
     */
    private String goodSpecIds;
    private Goods goods;
    /**
     * The three prices and the goods count are plain ints with no unit or range enforced here;
     * they stay 0 until set.
     */
    private int costPrice;
    private int marketPrice;
    private int price;
    private int goodsNumber;
    /**
     * Stored and returned unchanged; nothing in this class increments it when other fields change.
     */
    private int version;
    private Org org;//组织机构
    private String productNo;
    private String identifier;
    private String lastModifyTime;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return this.createTime;
    }
    public void setLastModifyTime(String lastModifyTime){
        this.lastModifyTime = lastModifyTime;
    }
    public String getLastModifyTime(){
        return this.lastModifyTime;
    }
    public void setVersion(int version){
        this.version = version;
    }
    public int getVersion(){
        return this.version;
    }
    public void setDeleted(boolean deleted){
        this.deleted = deleted;
    }
    public boolean getDeleted(){
        return this.deleted;
    }
    public void setCreateUser(String createUser){
        this.createUser = createUser;
    }
    public String getCreateUser(){
        return this.createUser;
    }
    public void setProductNo(String productNo){
        this.productNo = productNo;
    }
    public String getProductNo(){
        return this.productNo;
    }
    public void setGoods(Goods goods){
        this.goods = goods;
    }
    public Goods getGoods(){
        return this.goods;
    }
    public void setGoodSpecIds(String goodSpecIds){
        this.goodSpecIds = goodSpecIds;
    }
    public String getGoodSpecIds(){
        return this.goodSpecIds;
    }
    public void setMarketPrice(int marketPrice){
        this.marketPrice = marketPrice;
    }
    public int getMarketPrice(){
        return this.marketPrice;
    }
    public void setCostPrice(int costPrice){
        this.costPrice = costPrice;
    }
    public int getCostPrice(){
        return this.costPrice;
    }
    public void setPrice(int price){
        this.price = price;
    }
    public int getPrice(){
        return this.price;
    }
    public void setGoodsNumber(int goodsNumber){
        this.goodsNumber = goodsNumber;
    }
    public int getGoodsNumber(){
        return this.goodsNumber;
    }
    public void setIdentifier(String identifier){
        this.identifier = identifier;
    }
    public String getIdentifier(){
        return this.identifier;
    }
    public void setOrg(Org org){
        this.org = org;
    }
    public Org getOrg(){
        return this.org;
    }
}
