// Stand-in for the Umeng crash-reporting SDK (UMCrash), which can't be had: it logs what it would report.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    private static final String TAG = "UMCrash";

    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e(TAG, "custom log " + type, throwable);
    }
}
