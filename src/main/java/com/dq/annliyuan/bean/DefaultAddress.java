package com.dq.annliyuan.bean;

import com.dq.annliyuan.base.AddressListBean;

/**
 * The store's default shipping address, one row of the address list; an empty contaceMobile means none is set.
 */
public class DefaultAddress {
    private AddressListBean.DataBean data;

    public AddressListBean.DataBean getData() {
        return data;
    }

    public void setData(AddressListBean.DataBean data) {
        this.data = data;
    }
}
