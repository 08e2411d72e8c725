/*
 * Holds the bag as a list of nested item entries, each with a type code, name, image and count.
 * The getters and setters do no checks or copying, and the list stays null until set.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's bag (user_exchange/getKnapsackInfo).
 */
public class PropertyBean {
    /**
     * The element type is the lower-case nested class item below, not a separate top-level class.
     */
    private List<item> list;

    public List<item> getList() {
        return list;
    }

    public void setList(List<item> list) {
        this.list = list;
    }

    /**
     * One property; type 1 is a fragment.
     */
    public static class item {
        private int type;
        private String name;
        private String img;
        private int count;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
