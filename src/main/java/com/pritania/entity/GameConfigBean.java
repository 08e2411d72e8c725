package com.pritania.entity;

import java.util.List;

/**
 * Exchange form settings of a game type (app/gameConfig).
 */
public class GameConfigBean {
    /**
     * One entry per game; null until set.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One game: whether the form asks for a server area and for the QQ/WeChat platform.
     */
    public static class ListDTO {
        private int id;
        private String name;
        /**
         * Both flags are false until set, so a form asks for neither unless the reply says so.
         */
        private boolean hasArea;
        private boolean hasQqWechat;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * These booleans use get, not is: getHasArea and getHasQqWechat.
         */
        public boolean getHasArea() {
            return hasArea;
        }

        public void setHasArea(boolean hasArea) {
            this.hasArea = hasArea;
        }

        public boolean getHasQqWechat() {
            return hasQqWechat;
        }

        public void setHasQqWechat(boolean hasQqWechat) {
            this.hasQqWechat = hasQqWechat;
        }
    }
}
