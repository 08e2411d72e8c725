/*
 * Models the snap-up reply as nested beans. The root holds code and Data, and Data holds the
 * session list plus unDrawCount. Each Goods session holds its time, its countdown, its prizes as
 * Item entries, and its ticker lines as Jackpot entries.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * The snap-up sessions (the whole reply: code 1 means success). time is the session's start
 * in seconds of the day, countdown the seconds until the session ends.
 */
public class SnapUpDetailsBean {
    /**
     * A primitive int, so an absent code reads as 0 rather than null, unlike the Integer in
     * QuestionBean.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Goods> list;
        /**
         * Defaults to 0 when absent from the reply.
         */
        private int unDrawCount;

        public List<Goods> getList() {
            return list;
        }

        public void setList(List<Goods> list) {
            this.list = list;
        }

        public int getUnDrawCount() {
            return unDrawCount;
        }

        public void setUnDrawCount(int unDrawCount) {
            this.unDrawCount = unDrawCount;
        }
    }

    /**
     * One session.
     */
    public static class Goods {
        /**
         * Seconds of the day, per the class note; for example 36000 is 36000 / 3600 = 10:00.
         */
        private int time;
        /**
         * A plain snapshot of the remaining seconds, for example 90 means 1 min 30 s. Nothing in
         * this class makes it count down.
         */
        private int countdown;
        private List<Item> item;
        private List<Jackpot> jackpot;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        public List<Jackpot> getJackpot() {
            return jackpot;
        }

        public void setJackpot(List<Jackpot> jackpot) {
            this.jackpot = jackpot;
        }
    }

    /**
     * One prize of a session and how often the user and everyone took part.
     */
    public static class Item {
        private int id;
        private String name;
        private String img_url;
        /**
         * drawCount is the user's own entries and allDrawCount is everyone's, per the class note;
         * both default to 0.
         */
        private int drawCount;
        private int allDrawCount;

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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }

        public void setAllDrawCount(int allDrawCount) {
            this.allDrawCount = allDrawCount;
        }
    }

    /**
     * One entry of the gift pool ticker.
     */
    public static class Jackpot {
        private String name;
        private String img_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
