package com.pritania.entity;

/**
 * New-user welfare state: status -1 gift not taken, 0/1 running, 2 over; countDown in ms.
 */
public class NewUserBean {
    /**
     * An unset field reads as 0, which means running, not -1 (gift not taken).
     */
    private int status;
    /**
     * An int of ms, capped near 24.8 days.
     */
    private int countDown;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
