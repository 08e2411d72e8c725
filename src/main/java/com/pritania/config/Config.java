package com.pritania.config;

/**
 * Plain mutable statics, read and changed at runtime by other classes.
 */
public class Config {
    /**
     * Seconds of visible main screen between insert ads; set from config/showNewAd3, 0 = off.
     */
    public static int INSERT_TIME = 0;

    /**
     * With QuYouXia, the main tabs start with the ad content (video) tab.
     */
    public static boolean OPEN_AD_CONTENT_MODULE = true;
}
