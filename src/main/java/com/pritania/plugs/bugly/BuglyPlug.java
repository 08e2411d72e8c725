/*
 * Lazily created singleton that starts crash reporting with the app id from ConfigManager, passing
 * AdConfig.IS_DEBUG through as the reporting debug switch.
 */
package com.pritania.plugs.bugly;

import android.content.Context;

import com.pritania.config.ConfigManager;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯 bugly 崩溃上报
 */
public class BuglyPlug {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static BuglyPlug _instance;

    private BuglyPlug() {
    }

    public static BuglyPlug getInstance() {
        if (_instance == null) {
            synchronized (BuglyPlug.class) {
                if (_instance == null) {
                    _instance = new BuglyPlug();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        CrashReport.initCrashReport(context, ConfigManager.getInstance().getBUGLY_APP_ID(), AdConfig.IS_DEBUG);
    }
}
