/*
 * Wraps the store record two levels deep: getData() gives a DataBean, and its getMallDetail()
 * gives the MallDetailBean that holds every field. Both steps are null until set, so
 * getData().getMallDetail().getName() throws NullPointerException when either is missing.
 * MallDetailBean carries an int orgId and eleven Strings covering name, address parts, contact,
 * description, coordinates and an image.
 */
package com.dq.annliyuan.bean;

/**
 * The store's own record.
 */
public class ShopInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of DataBean; it adds a level of nesting and no data of its own.
         */
        private MallDetailBean mallDetail;

        public MallDetailBean getMallDetail() {
            return mallDetail;
        }

        public void setMallDetail(MallDetailBean mallDetail) {
            this.mallDetail = mallDetail;
        }

        public static class MallDetailBean {
            /**
             * An int id that reads 0 when never set, so 0 can't be told from a missing value.
             */
            private int orgId;
            private String name;
            /**
             * The address is split across four Strings: province, city, district and address. None
             * is derived from another here.
             */
            private String province;
            private String city;
            private String district;
            private String address;
            private String legalName;
            /**
             * Spelled contaceMobile, and orgDesctiprion below, matching their getters and setters.
             */
            private String contaceMobile;
            private String orgDesctiprion;
            /**
             * Coordinates are Strings. Double.parseDouble("31.23") gives 31.23, but null throws
             * NullPointerException and other text throws NumberFormatException.
             */
            private String lat;
            private String lng;
            /**
             * Image reference as a plain String; nothing here checks its form.
             */
            private String orgImg;

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getOrgDesctiprion() {
                return orgDesctiprion;
            }

            public void setOrgDesctiprion(String orgDesctiprion) {
                this.orgDesctiprion = orgDesctiprion;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getOrgImg() {
                return orgImg;
            }

            public void setOrgImg(String orgImg) {
                this.orgImg = orgImg;
            }
        }
    }
}
