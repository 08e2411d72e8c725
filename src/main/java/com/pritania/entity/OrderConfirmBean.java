/*
 * Holds an order awaiting confirmation: a nested OrderInfo with its id, number and account, plus
 * top-level status, type and screenshot fields. Every member is a plain getter or setter with no
 * checks, so the int codes accept any value and an unset orderInfo stays null.
 */
package com.pritania.entity;

/**
 * A cash-prize order to confirm (user_exchange/getReceivingOrder): status 4 open, 5 confirmed, else paid;
 * type 1 QQ, 2 WeChat, 3 Alipay; screenshot holds comma-separated image urls.
 */
public class OrderConfirmBean {
    private OrderInfo orderInfo;
    private int status;
    private int type;
    /**
     * One string, not a list; readers must split it on commas themselves and handle null when it
     * was never set.
     */
    private String screenshot;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public static class OrderInfo {
        private int id;
        private String num;
        private String account;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
