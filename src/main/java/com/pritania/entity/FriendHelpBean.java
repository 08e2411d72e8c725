/*
 * Holds the list of helping friends, each with a name and an img string.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The friends who helped the user's ranking (user_exchange/helpList).
 */
public class FriendHelpBean {
    /**
     * The list field is null until it is set; it is not an empty list by default.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One helping friend.
     */
    public static class Item {
        private String name;
        private String img;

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
    }
}
