package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * Whether a third-party account has been bound.
 */
public class SpBindPrize {

    private static final String IS_BIND = "is_bind";

    public static void setIsBind(boolean isBind) {
        // Not keyed by uid, so one flag is shared by every user on the device.
        SPUtils.put(IS_BIND, isBind);
    }

}
