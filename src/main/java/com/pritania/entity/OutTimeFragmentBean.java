/*
 * Holds a list of expired reward Items, each with product id, name, image, expiry date and status
 * as plain mutable fields. No method validates or copies anything, so the list reference is shared
 * with whoever passed it and stays null until set.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Expired rewards of the user's bag.
 */
public class OutTimeFragmentBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One expired reward; pid 1 is coins.
     */
    public static class Item {
        private int pid;
        private String name;
        private String img;
        /**
         * Kept as text; nothing here parses it into a date.
         */
        private String outDate;
        /**
         * An int code whose meanings this class does not define.
         */
        private int status;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOutDate() {
            return outDate;
        }

        public void setOutDate(String outDate) {
            this.outDate = outDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
