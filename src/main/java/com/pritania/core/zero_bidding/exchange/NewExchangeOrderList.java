/*
 * Plain data holder with no logic: an outer wrapper carrying one list, and a nested static bean
 * per order with a getter and setter for each field. getList hands back the very list passed to
 * setList, not a copy, so the holder and the caller share it. Before setList is called the list is
 * null.
 */
package com.pritania.core.zero_bidding.exchange;

import java.util.List;

/**
 * The user's bidding exchange orders.
 */
public class NewExchangeOrderList {
    /**
     * Null until setList is called. Callers must handle that as well as an empty list.
     */
    private List<ExchangeOrderBean> list;

    public List<ExchangeOrderBean> getList() {
        return list;
    }

    public void setList(List<ExchangeOrderBean> list) {
        this.list = list;
    }

    /**
     * One order; status 1 entering info .. 6 shipped; canSprint when it can still be chased.
     */
    public static class ExchangeOrderBean {
        private int id;
        private int typeId;
        /**
         * Order number as text. SpZeroBiddingExchange appends it to its preference key, so each
         * order's stored status lives under its own num.
         */
        private String num;
        private String name;
        private String img;
        /**
         * SpZeroBiddingExchange can keep a copy of this value per num. Its -1 default, returned
         * for a num never saved, lies outside the status range.
         */
        private int status;
        private boolean canSprint;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean getCanSprint() {
            return canSprint;
        }

        public void setCanSprint(boolean canSprint) {
            this.canSprint = canSprint;
        }
    }
}
