// Stand-in for the app's wrapper of the Toutiao (Rangers AppLog) attribution SDK, which can't be had: it
// only remembers its app id.
package com.sw.basiclib.analysis.tt_active;

import android.content.Context;
import android.util.Log;

public class RangersAppLogHelper {

    private static final String TAG = "RangersAppLogHelper";

    private static volatile RangersAppLogHelper sInstance;

    private String appLogAppId;

    public static RangersAppLogHelper getInstance() {
        if (sInstance == null) {
            synchronized (RangersAppLogHelper.class) {
                if (sInstance == null) {
                    sInstance = new RangersAppLogHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String appLogAppId) {
        this.appLogAppId = appLogAppId;
        Log.d(TAG, "init app log " + appLogAppId);
    }
}
