// Stand-in for the app's reporter of rewarded eCPMs to the ad platforms' attribution service (not
// rebuilt): it logs what it would report.
package com.sw.basiclib.analysis.reward_cpm_report;

import android.util.Log;

import com.sw.basiclib.entity.RewardInfoBean;

public class RewardCpmReportHelper {

    private static final String TAG = "RewardCpmReportHelper";

    private static String sToken;

    public static void updateToken(String token) {
        sToken = token;
    }

    public static void addReardCpmInfo(RewardInfoBean info) {
        Log.d(TAG, "reward cpm " + info + " token " + sToken);
    }
}
