// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had (no artifact is served): the SDK entry point.
// It only remembers what it is given; nothing is sent anywhere.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {

    private static boolean sNetworkLogDebug;
    private static Context sContext;
    private static String sAppId;
    private static String sAppKey;
    private static DeviceInfoCallback sDeviceInfoCallback;
    private static final Map<String, Object> sCustomMap = new HashMap<>();

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void init(Context context, String appId, String appKey) {
        sContext = context.getApplicationContext();
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        sContext = context.getApplicationContext();
        sDeviceInfoCallback = callback;
    }

    /** Replaces the whole custom map, as the SDK does. */
    public static synchronized void initCustomMap(Map<String, Object> customMap) {
        sCustomMap.clear();
        if (customMap != null) {
            sCustomMap.putAll(customMap);
        }
    }
}
