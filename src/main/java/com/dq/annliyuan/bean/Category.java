/*
 * Plain data holder for one category, with a plain setter and getter per field. Unset ints stay at
 * 0, the deleted flag at false and references at null. It refers to its parent through a
 * ParentCategory object and stores level and sortNo as numbers that this class never checks or
 * uses.
 */
package com.dq.annliyuan.bean;

public class Category {

    private int id;
    /**
     * Both times are plain strings; nothing here parses them.
     */
    private String createTime;
    private String lastModifyTime;
    private int version;
    private boolean deleted;
    /**
     * Null until setParentCategory is called, and this class does not require a parent to be set.
     */
    private ParentCategory parentCategory;
    private String title;
    private int sortNo;
    private String iconUrl;
    /**
     * level is never checked against parentCategory, so the two can disagree unless callers keep
     * them in step.
     */
    private int level;
    private String simpleDesc;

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

    public void setParentCategory(ParentCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public ParentCategory getParentCategory() {
        return parentCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }
}
