// Stand-in for the app's Pangle (CSJ) activation reporter (the attribution service is not rebuilt): it
// logs what it would report.
package com.sw.basiclib.analysis.csj_active;

import android.content.Context;
import android.util.Log;

public class CsjActivationAnalysisReportHelper {

    private static final String TAG = "CsjActivationReport";

    private static String sChannel;
    private static String sAdId;

    public static void init(String channel, String adId) {
        sChannel = channel;
        sAdId = adId;
    }

    public static void reportActivation(Context context) {
        Log.d(TAG, "activation: channel " + sChannel + " app " + sAdId);
    }
}
