package com.dq.annliyuan.bean;

/**
 * Row type of CouponAdapter; its holder reads no field.
 */
public class CouponListBean {

    public static class DataBean {
    }
}
