// Stand-in for the app's reporter that binds the user to the Kuaishou attribution information for eCPM
// reports (the attribution service is not rebuilt): it logs what it would report.
package com.sw.basiclib.analysis.cpm_bind_ks;

import android.content.Context;
import android.util.Log;

public class CpmBindKsInfoHelper {

    private static final String TAG = "CpmBindKsInfoHelper";

    public static void report(Context context, String adId, String token) {
        Log.d(TAG, "bind ks info: app " + adId + " token " + token);
    }
}
