/*
 * Holds the stores of one salesperson, parsed from a response. Each DataBean row gives a store's
 * id, name, legalName and contaceMobile.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A salesperson's stores (业绩); id goes to MdDetailActivity as a String extra.
 */
public class AchievementListBean {
    /**
     * Stays null when the response carries no data array, so callers check it before listing rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String here, unlike the int ids in other beans, so it goes into the Intent
         * extra without any conversion.
         */
        private String id;
        private String name;
        private String legalName;
        private String contaceMobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getContaceMobile() {
            return contaceMobile;
        }

        public void setContaceMobile(String contaceMobile) {
            this.contaceMobile = contaceMobile;
        }
    }
}
