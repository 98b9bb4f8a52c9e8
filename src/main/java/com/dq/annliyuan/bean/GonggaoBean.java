package com.dq.annliyuan.bean;

/**
 * Row type of CargoListAdapter; its holder reads no field.
 */
public class GonggaoBean {

    public static class DataBean {

        public static class ContentBean {
        }
    }
}
