/*
 * Plain data holder for a brand record: each private field has a matching setter and getter with
 * no checks or conversions. Unset fields keep Java's defaults of 0, false or null. It holds
 * CreateUser and UpdateUser objects by reference next to its own name, description, image links,
 * sort number and org string.
 */
package com.dq.annliyuan.bean;

public class Brand {

    private int id;
    /**
     * Both times are kept as plain strings; nothing in this class parses or checks them.
     */
    private String createTime;
    private String lastModifyTime;
    private int version;
    private boolean deleted;
    /**
     * The setters store the given object itself, so a caller that later changes that object also
     * changes what this Brand returns.
     */
    private CreateUser createUser;
    private UpdateUser updateUser;
    private String name;
    private String simpleDesc;
    private String logoImgUrl;
    private String listImgUrl;
    /**
     * sortNo is only stored here; this class never orders anything by it.
     */
    private int sortNo;
    private String org;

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

    public void setCreateUser(CreateUser createUser) {
        this.createUser = createUser;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public void setUpdateUser(UpdateUser updateUser) {
        this.updateUser = updateUser;
    }

    public UpdateUser getUpdateUser() {
        return updateUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setListImgUrl(String listImgUrl) {
        this.listImgUrl = listImgUrl;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getOrg() {
        return org;
    }
}
