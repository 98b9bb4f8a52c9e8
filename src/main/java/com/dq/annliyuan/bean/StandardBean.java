/*
 * Describes the choices of a goods as named groups, each holding a list of values that have an id,
 * a text and a select flag. The flag is the one piece of state meant to change on the client,
 * through setSelect on a value.
 */
package com.dq.annliyuan.bean;

import java.util.List;

/**
 * Spec groups of a goods with their values; select is the pick kept on the client.
 */
public class StandardBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private String value;
            /**
             * Each value keeps its own flag; nothing here clears the others in the group when one
             * is set.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
