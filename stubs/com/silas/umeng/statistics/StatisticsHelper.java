// Stand-in for the in-house Umeng statistics wrapper (com.silas, no artifact; the Umeng SDK can't be had):
// it logs the events it would report.
package com.silas.umeng.statistics;

import android.content.Context;
import android.util.Log;

public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    private static String sDeviceId;

    public static void init(String deviceId) {
        sDeviceId = deviceId;
        Log.d(TAG, "init device " + deviceId);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId + " (device " + sDeviceId + ")");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " label " + label + " (device " + sDeviceId + ")");
    }

    public static void onEventObject(Context context, String eventId) {
        Log.d(TAG, "event object " + eventId + " (device " + sDeviceId + ")");
    }
}
