/*
 * Saves and reads an int preference under NEED_ACTIVE; a value never saved reads as 100.
 */
package com.pritania.cache.config;

import com.sw.basiclib.utils.SPUtils;

public class SpConfig {

    private static final String NEED_ACTIVE = "NEED_ACTIVE";

    public static void saveNeedActive(int needActive) {
        SPUtils.put(NEED_ACTIVE, needActive);
    }

    public static int getNeedActive() {
        return (int) SPUtils.get(NEED_ACTIVE, 100);
    }
}
