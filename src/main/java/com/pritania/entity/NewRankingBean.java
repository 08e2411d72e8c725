/*
 * Holds a ranking as a list of Item rows. Each row is a plain mutable record of position, name,
 * image, count and online flag, reached only through getters and setters. Nothing is checked or
 * copied: setList stores the caller's own list, and fields never set keep Java defaults (0, false,
 * null).
 */
package com.pritania.entity;

import java.util.List;

/**
 * The users of a ranking.
 */
public class NewRankingBean {
    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One user of the ranking; name "我" is the user himself.
     */
    public static class Item {
        private int position;
        private String name;
        private String img;
        private int count;
        private boolean online;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
