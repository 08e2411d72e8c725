/*
 * Keeps two reward-video values in SharedPreferences: a running count of rewarded videos and the
 * eCPM of the latest one.
 */
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

/** 广告展示次数的sp缓存操作类 */
public class SpAdShowTimes {
    private static final String REWARD_VIDEO_SHOW_TIME = "REWARD_VIDEO_SHOW_TIME";
    private static final String LAST_REWARD_CPM = "LAST_REWARD_CPM";

    /** 总的激励视频观看次数加一 */
    public static void addRewardVideoShowTime() {
        SPUtils.put(REWARD_VIDEO_SHOW_TIME, getRewardVideoShowTime() + 1);
    }

    public static int getRewardVideoShowTime() {
        return (int) SPUtils.get(REWARD_VIDEO_SHOW_TIME, 0);
    }

    /** 记录最近一次激励视频的 cpm */
    public static void setLastRewardCpm(double cpm) {
        // SPUtils has no double type, so the eCPM is stored as text and parsed back, giving 0.0
        // when nothing has been saved.
        SPUtils.put(LAST_REWARD_CPM, String.valueOf(cpm));
    }

    public static double getLastRewardCpm() {
        return Double.parseDouble((String) SPUtils.get(LAST_REWARD_CPM, "0"));
    }
}
