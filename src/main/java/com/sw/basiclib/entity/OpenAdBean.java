package com.sw.basiclib.entity;

import java.util.List;

/**
 * Ad switches (config/showNewAd3): open turns ads on, insertionTime is the seconds between insert ads,
 * adList the self-loaded reward slots, reloaded every cacheTime seconds. Cached by SpInitConfig.
 */
public class OpenAdBean {
    private boolean open;
    private int insertionTime;
    private boolean openTopOn;
    /**
     * May be null when no list was set, so check it before iterating.
     */
    private List<DiyAutoRewardBean> adList;
    /**
     * Seconds between reloads of the adList slots; 0 until set.
     */
    private int cacheTime;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getInsertionTime() {
        return insertionTime;
    }

    public void setInsertionTime(int insertionTime) {
        this.insertionTime = insertionTime;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    /**
     * Returns this for chaining, like setAdList. The other setters return nothing.
     */
    public OpenAdBean setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
        return this;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
