/*
 * Tracks two integer counters per user and per day in shared preferences. One holds available
 * times, starting at 1 and moved up or down by one. The other holds the draw count, starting at 0.
 * The draw methods do nothing, or return 0, unless SpUser reports a login.
 */
package com.pritania.cache.luckywheel;

import com.pritania.cache.user.SpUser;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpLuckyWheelTimes {

    /**
     * The uid and date are read each time a key is used, so a later login or a new day
     * changes which keys are used.
     */
    private static final String TIMES = "lucky_wheel_times";
    private static final String DRAW_TIMES = "lucky_wheel_draw_times";

    private static String key(String prefix) {
        return prefix + SpUser.getUserInfo().getUid() +  DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes() {
        try {
            // Reads and then writes, so a stored 2 becomes 3.
            SPUtils.put(key(TIMES), getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {
        try {
            // With 1 stored this writes 0, and a further call writes -1, since no lower bound is
            // checked.
            SPUtils.put(key(TIMES), getTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        return (int) SPUtils.get(key(TIMES), 1);
    }

    public static void addLuckyWheelDrawTimes(){
        if(!SpUser.checkLogin()) return;
        int times = (int) SPUtils.get(key(DRAW_TIMES), 0);
        times++;
        SPUtils.put(key(DRAW_TIMES), times);
    }

    public static int getLuckyWheelDrawTimes(){
        if(!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(key(DRAW_TIMES), 0);
    }

    public static void clear() {
        // Only the times counter for the current user and day is removed; the draw count stays.
        SPUtils.remove(key(TIMES));
    }

}
