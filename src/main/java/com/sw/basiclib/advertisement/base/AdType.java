package com.sw.basiclib.advertisement.base;

/**
 * Ad formats named in the eCPM reports.
 */
public enum AdType {
    /**
     * INSERT is the half-screen interstitial and FULL_INSERT the full-screen one.
     */
    REWARD_VIDEO, INSERT, FULL_INSERT
}
