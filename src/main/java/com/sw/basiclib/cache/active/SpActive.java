/*
 * Stores an integer activity level in SharedPreferences, and reads 0 until a value has been saved.
 */
package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

/** 活跃度的sp缓存操作类 */
public class SpActive {
    private static final String ACTIVE = "ACTIVE";

    public static void saveActive(int active) {
        SPUtils.put(ACTIVE, active);
    }

    public static int getActive() {
        return (int) SPUtils.get(ACTIVE, 0);
    }
}
