/*
 * Points to the last ranking that has a draw: its type, image, product pid and ranking queueId.
 */
package com.pritania.entity;

/**
 * The user's last ranking with a draw (user_exchange/getLastDrawInfo); type 2 is a cash prize.
 */
public class LastDrawInfoBean {
    private int type;
    private String img;
    /**
     * pid is the product id, and queueId (below) is the ranking itself; the two are separate
     * numbers.
     */
    private int pid;
    private int queueId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }
}
