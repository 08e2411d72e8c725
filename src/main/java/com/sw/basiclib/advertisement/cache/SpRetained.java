package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.util.Calendar;

/**
 * 留存的sp缓存操作类: the time of the first start (registration) and the days since it. The day
 * of registration is day 0, the next calendar day is day 1, and so on.
 */
public class SpRetained {
    private static final String REGISTER_TIME = "REGISTER_TIME";
    private static final long HOUR = 60 * 60 * 1000L;

    public static void saveRegisterTime() {
        // Each call moves the registration to now, so it belongs only to the first start.
        SPUtils.put(REGISTER_TIME, System.currentTimeMillis());
    }

    public static boolean isSaveRegisterTime() {
        return getRegisterTime() > 0;
    }

    private static long getRegisterTime() {
        // Gives 0 when nothing was saved, which isSaveRegisterTime checks for.
        return (long) SPUtils.get(REGISTER_TIME, 0L);
    }

    /** Calendar days from the registration day to today. */
    public static int getRegisterDay() {
        // Counts midnights, not hours: registered at 23:30 and asked at 00:10 gives day 1. Before
        // any save it counts from 1970, so isRegisterFirstDay is false.
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(getRegisterTime())) / (24.0 * HOUR));
    }

    public static boolean isRegisterFirstDay() {
        return getRegisterDay() == 0;
    }

    public static boolean isRegisterSecondDay() {
        return getRegisterDay() == 1;
    }

    /** Between 24 and 48 hours since registration. */
    public static boolean isRegister24H() {
        long elapsed = System.currentTimeMillis() - getRegisterTime();
        // Elapsed time, unlike getRegisterDay: 23:30 to 00:10 the next day is day 1 there, but not
        // 24 hours here.
        return elapsed >= 24 * HOUR && elapsed < 48 * HOUR;
    }

    private static long startOfDay(long time) {
        // Days are cut in the device's current time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Rounded to whole days in getRegisterDay, so a daylight-saving hour does not matter.
        return calendar.getTimeInMillis();
    }
}
