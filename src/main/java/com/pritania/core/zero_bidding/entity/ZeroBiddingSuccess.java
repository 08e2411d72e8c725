/*
 * Parsed payload of the won-bids lookup. Each bean's id, name, img and typeId are passed as they
 * are to ZeroBiddingReceiveActivity.start, and its endTime drives the claim countdown.
 */
package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * The user's zero-price biddings that were won.
 */
public class ZeroBiddingSuccess {
    /**
     * Null when the payload has no list; callers check it before use.
     */
    private List<ZeroBiddingSuccessBean> list;

    public List<ZeroBiddingSuccessBean> getList() {
        return list;
    }

    public void setList(List<ZeroBiddingSuccessBean> list) {
        this.list = list;
    }

    /**
     * One won product; endTime (ms) is set on the device, createDate plus one day.
     */
    public static class ZeroBiddingSuccessBean {
        /**
         * Sent by the receive screen as the "id" of the claim.
         */
        private int id;
        private String name;
        private String img;
        /**
         * Selects the game config that shapes the receive form.
         */
        private int typeId;
        private String createDate;
        /**
         * A boxed Long, so it is null until set; unboxing it unset throws a NullPointerException.
         */
        private Long endTime;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }
    }
}
