/*
 * Mutable holder for one entry of the eCPM report. Every field is a string except the ad format,
 * and AutoRewardListener fills it from the shown ad's info.
 */
package com.sw.basiclib.entity;

import com.sw.basiclib.advertisement.base.AdType;

/**
 * One shown ad for the eCPM report.
 */
public class RewardInfoBean {
    /**
     * Kept as text, made from a double, so an eCPM of 12.5 arrives as "12.5".
     */
    private String ecpm;
    private String adn;
    private String segmentName;
    /**
     * In the shown caller this is String.valueOf of a boolean, so it is "true" or "false".
     */
    private String firstOpenApp;
    /**
     * In the shown caller this is UserTypeHelper's "new" or "old".
     */
    private String userType;
    private AdType adType;

    /**
     * No argument is checked, so any field may end up null.
     */
    public RewardInfoBean(String ecpm, String adn, String segmentName, String firstOpenApp, String userType, AdType adType) {
        this.ecpm = ecpm;
        this.adn = adn;
        this.segmentName = segmentName;
        this.firstOpenApp = firstOpenApp;
        this.userType = userType;
        this.adType = adType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getAdn() {
        return adn;
    }

    public void setAdn(String adn) {
        this.adn = adn;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getFirstOpenApp() {
        return firstOpenApp;
    }

    public void setFirstOpenApp(String firstOpenApp) {
        this.firstOpenApp = firstOpenApp;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
}
