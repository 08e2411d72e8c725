// Stand-in for Tencent Bugly crash reporting, whose artifact ships native libraries the JVM can't load:
// it logs what it would report.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String sAppId;
    private static boolean sDebug;

    /**
     * Installs no crash handler, unlike Bugly.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug) {
        sAppId = appId;
        sDebug = debug;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception (app " + sAppId + ")", throwable);
    }
}
