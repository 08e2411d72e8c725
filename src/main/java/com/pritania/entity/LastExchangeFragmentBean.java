/*
 * Holds the time left on the last puzzle and the product pid it belongs to.
 */
package com.pritania.entity;

/**
 * The user's last puzzle (user_exchange/getLastExchangeFragment); countDown in ms.
 */
public class LastExchangeFragmentBean {
    /**
     * This value is a long of milliseconds, so long periods do not overflow an int.
     */
    private long countDown;
    private int pid;

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
