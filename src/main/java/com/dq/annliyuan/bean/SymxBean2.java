/*
 * Same two fields as SymxBean's row type, but readable only, with no setters.
 */
package com.dq.annliyuan.bean;

/**
 * One profit row (Gson target).
 */
public class SymxBean2 {
    private String createTime;
    private double payPrice;

    public String getCreateTime() {
        return createTime;
    }

    public double getPayPrice() {
        return payPrice;
    }
}
