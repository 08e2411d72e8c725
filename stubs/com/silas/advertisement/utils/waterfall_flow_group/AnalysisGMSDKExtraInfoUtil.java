// Stand-in for the in-house GroMore (GM) SDK report helper (com.silas, no artifact; the GroMore SDK can't
// be had): there is no GroMore extra information to read, so it logs the report it would make.
package com.silas.advertisement.utils.waterfall_flow_group;

import android.util.Log;

public class AnalysisGMSDKExtraInfoUtil {

    private static final String TAG = "AnalysisGMSDKExtraInfo";

    public static void analysis() {
        Log.d(TAG, "GroMore extra info: none (no GroMore SDK)");
    }
}
