/*
 * Holds the store's shipping addresses parsed from a response. Each DataBean row carries the
 * recipient name, the contact number, the province, city and district, and the street address.
 */
package com.dq.annliyuan.base;

import java.util.List;

/**
 * The store's shipping addresses; defaultAddress is "defaultAddress" or "normalAddress" (also set on the client).
 */
public class AddressListBean {
    /**
     * Stays null when the response has no data array, so callers check it before iterating.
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
         * The row's numeric id, which is 0 when the JSON has no id.
         */
        private int id;
        private String name;
        /**
         * The spelling contaceMobile is kept as it stands, because the parser matches JSON keys to
         * these property names.
         */
        private String contaceMobile;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * This is a String, not a boolean, so code tests it against the two literal values rather
         * than for truth.
         */
        private String defaultAddress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContaceMobile() {
            return contaceMobile;
        }

        public void setContaceMobile(String contaceMobile) {
            this.contaceMobile = contaceMobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
        }
    }
}
