/*
 * Holds goods categories parsed from a response, each with an id, a title and a short description.
 * The select flag belongs only to the client's chip list.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Goods categories (own or platform). select is the chip state kept on the client.
 */
public class AddCateBean {
    /**
     * Stays null when the response has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String simpleDesc;
        /**
         * Defaults to false, so every parsed row starts unselected unless the JSON carries a
         * select key.
         */
        private boolean select;

        /**
         * The no-argument constructor is what the parser uses to build each row from JSON.
         */
        public DataBean() {
        }

        /**
         * Lets client code build a row directly, with its select state already chosen.
         */
        public DataBean(int id, String title, String simpleDesc, boolean select) {
            this.id = id;
            this.title = title;
            this.simpleDesc = simpleDesc;
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }

        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
