/*
 * Holds the invited friends as a list of name and status pairs.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The friends the user invited.
 */
public class InviteListBean {
    /**
     * The list field is null until it is set.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One invited friend; status 1 or 2 picks the label shown.
     */
    public static class Item {
        private String name;
        /**
         * status is kept as a raw int; this class does not map it to a label.
         */
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
