// Stand-in for the app's Kuaishou attribution event reporter (the attribution service is not rebuilt):
// it logs what it would report.
package com.sw.basiclib.analysis.ks_event;

import android.content.Context;
import android.util.Log;

public class KsEventReportHelper {

    private static final String TAG = "KsEventReportHelper";

    private static String sAdId;

    public static void initParams(String adId) {
        sAdId = adId;
    }

    public static void apiReport(Context context, KsEventEnum event) {
        Log.d(TAG, "ks event " + event + " app " + sAdId);
    }
}
