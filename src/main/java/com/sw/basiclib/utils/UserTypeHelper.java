package com.sw.basiclib.utils;

import com.sw.basiclib.advertisement.cache.SpRetained;

/**
 * User type sent with the ad eCPM reports: "new" on the day of registration, "old" afterwards.
 */
public class UserTypeHelper {

    public static String getUserType() {
        return SpRetained.isRegisterFirstDay() ? "new" : "old";
    }
}
