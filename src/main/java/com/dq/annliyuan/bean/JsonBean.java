package com.dq.annliyuan.bean;

import java.util.List;

/**
 * A province of assets/province.json (Gson target): name, its cities, each with its districts (area).
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
