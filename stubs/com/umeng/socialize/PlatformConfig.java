// Stand-in for the Umeng share/sign-in SDK, which can't be had: the platforms' app keys. It only remembers
// them.
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinSecret;
    private static String sQQAppId;
    private static String sQQAppKey;

    public static synchronized void setWeixin(String appId, String secret) {
        sWeixinAppId = appId;
        sWeixinSecret = secret;
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }
}
