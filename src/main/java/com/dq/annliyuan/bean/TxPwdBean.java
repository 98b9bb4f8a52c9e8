package com.dq.annliyuan.bean;

/**
 * Whether the withdrawal password is set.
 */
public class TxPwdBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
