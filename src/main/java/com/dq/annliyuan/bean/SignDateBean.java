/*
 * Holds a month of sign-in days: data lists the days, each pairing a date string with whether a
 * sign-in was made on it, and total_count is a count given next to them.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A salesperson's sign-ins of the month; day is yyyy-MM-dd.
 */
public class SignDateBean {
    private List<DataBean> data;
    /**
     * Set on its own, and nothing here derives it from data.size(), so the two may differ.
     */
    private int total_count;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public static class DataBean {
        private String day;
        private boolean signOn;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public boolean isSignOn() {
            return signOn;
        }

        public void setSignOn(boolean signOn) {
            this.signOn = signOn;
        }
    }
}
