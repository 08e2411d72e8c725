/*
 * Counts ads per prize index in preferences. Each key joins a fixed prefix, the user's uid and the
 * index. TIMES is built once at class load, so it keeps the uid current at first use. Counts start
 * at 0.
 */
package com.pritania.cache.critical_prize;

import com.pritania.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

public class SpCriticalPrize {
    private static final String TIMES = "critical_prize_ad_time"+ SpUser.getUserInfo().getUid();

    public static void addAdTimes(int prizeIndex) {
        try {
            // Read-then-write increment, so 0 becomes 1; any exception is printed and the count
            // stays as it was.
            SPUtils.put(TIMES+prizeIndex, getAdTimes(prizeIndex) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAdTimes(int prizeIndex) {
        return (int) SPUtils.get(TIMES+prizeIndex, 0);
    }

}
