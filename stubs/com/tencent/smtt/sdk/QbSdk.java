// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which is not served: plain, there is
// no X5 kernel to load.
package com.tencent.smtt.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QbSdk {

    private static final Map<String, Object> tbsSettings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    /** Name of the process this runs in; the package name when the system does not list it. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        tbsSettings.putAll(settings);
    }

    /** No X5 kernel is loaded; a callback hears at once that the system WebView is used. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
