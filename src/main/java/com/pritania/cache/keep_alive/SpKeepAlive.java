/*
 * Stores one integer count in shared preferences. A read returns 10 when the key is unset or when
 * the read throws, and clear removes the key so the next read gives 10 again.
 */
package com.pritania.cache.keep_alive;

import com.sw.basiclib.utils.SPUtils;

/**
 * 拉新激励次数
 */
public class SpKeepAlive {
    private static final String KEEP_SHOW_REWARD_COUNT = "keep_show_reward_count";

    public static int getKeepShowRewardCount() {
        try {
            return (int) SPUtils.get(KEEP_SHOW_REWARD_COUNT, 10);
        } catch (Exception e) {
            e.printStackTrace();
            return 10;
        }
    }

    public static void saveKeepShowRewardCount(int times) {
        try {
            SPUtils.put(KEEP_SHOW_REWARD_COUNT, times);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        SPUtils.remove(KEEP_SHOW_REWARD_COUNT);
    }

}
