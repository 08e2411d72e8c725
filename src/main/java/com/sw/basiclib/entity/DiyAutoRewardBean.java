package com.sw.basiclib.entity;

/**
 * A self-loaded reward ad slot: posId is its placement, cacheTime the seconds since it was loaded.
 */
public class DiyAutoRewardBean {
    /**
     * posId has no accessors. cacheTime is 0 until set.
     */
    public String posId;
    private int cacheTime;

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
