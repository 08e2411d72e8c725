package com.pritania.entity;

/**
 * The user's running ranking of a product (user_exchange/getLastQueueInfo).
 */
public class QueueInfoBean {
    private int id;
    /**
     * num is a String, so leading zeros are kept.
     */
    private String num;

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
}
