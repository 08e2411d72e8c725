// Stand-in for the app's Toutiao attribution event reporter (the attribution service is not rebuilt): it
// logs what it would report.
package com.sw.basiclib.analysis.tt_event;

import android.content.Context;
import android.util.Log;

public class TtEventReportHelper {

    private static final String TAG = "TtEventReportHelper";

    private static String sAdId;

    public static void initParams(String adId) {
        sAdId = adId;
    }

    public static void apiReport(Context context, TtEventEnum event) {
        Log.d(TAG, "tt event " + event + " app " + sAdId);
    }
}
