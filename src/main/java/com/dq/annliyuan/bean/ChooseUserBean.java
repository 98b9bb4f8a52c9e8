package com.dq.annliyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members a personal coupon can be granted to. DataBean travels in Intent extras, hence Serializable;
 * selected is the check state kept on the client.
 */
public class ChooseUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String phone;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
