// Stand-in for the app's reporter that binds the user's token to the ad platforms' attribution
// information (the attribution services are not rebuilt): it logs what it would report.
package com.sw.basiclib.analysis.bind_platform_info;

import android.content.Context;
import android.util.Log;

public class BindPlatformInfoHelper {

    private static final String TAG = "BindPlatformInfoHelper";

    public static void bindInfo(Context context, String token) {
        Log.d(TAG, "bind platform info for token " + token);
    }
}
