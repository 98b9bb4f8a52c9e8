/*
 * Holds a list of DataBean entries, each carrying only a user name; the list stays null until set.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Members a coupon was granted to.
 */
public class GrantUserBean {
    /**
     * Null rather than empty when never set, so a caller iterating getData() must allow for both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
