package com.pritania.entity;

import java.util.List;

/**
 * The user's fragment draw records for a product (user_exchange/getFragmentRecord).
 */
public class DrawRecordBean {
    /**
     * Null until set; nothing here supplies an empty list.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One draw: what was drawn and when.
     */
    public static class Item {
        private String name;
        /**
         * createTime is kept as the string received; nothing here parses it.
         */
        private String createTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
