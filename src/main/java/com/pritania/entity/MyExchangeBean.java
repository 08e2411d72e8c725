/*
 * Lists the user's rankings. Each Item holds the ranking id, its product pid, display name and
 * image, type, num, current position, status, time left and draw or take flags. Callers read
 * status, type and countDown to decide what each row offers.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's exchanges (rankings).
 */
public class MyExchangeBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * One ranking (id, of the product pid); countDown in ms, status 1 running .. 6 prize sent, type 2 a cash prize.
     */
    public static class Item {
        /**
         * Only id and pid have no setters, so code that builds an Item by hand cannot fill them.
         */
        private int id;
        private int pid;
        private String name;
        private String img;
        /**
         * type 2 marks a cash prize, as in LastDrawInfoBean.
         */
        private int type;
        private int num;
        /**
         * ranking is the user's current position in this queue.
         */
        private int ranking;
        /**
         * status runs from 1 for running up to 6 for prize sent.
         */
        private int status;
        /**
         * countDown is a long of milliseconds left.
         */
        private long countDown;
        /**
         * canTakeCount is a separate count from the canTake flag below; neither is derived from
         * the other in this class.
         */
        private int canTakeCount;
        private boolean canTake;
        private boolean hasDrawCount;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public int getCanTakeCount() {
            return canTakeCount;
        }

        public void setCanTakeCount(int canTakeCount) {
            this.canTakeCount = canTakeCount;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public void setCanTake(boolean canTake) {
            this.canTake = canTake;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }

        public void setHasDrawCount(boolean hasDrawCount) {
            this.hasDrawCount = hasDrawCount;
        }
    }
}
