/*
 * Stores the logged-in user's 打卡 state: the chosen skin as JSON and the count of days done, which
 * both last across days, plus today's ad views under a key that also carries the date.
 * isClockInToday compares today's views with the daily target.
 */
package com.pritania.cache.clockin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.cache.user.SpUser;
import com.pritania.entity.ClockInBean;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 打卡: the chosen skin, the days done and today's ad views, per user.
 */
public class SpClockIn {

    private static final String SKIN_INFO = "clock_in_skin_info";
    private static final String DAYS = "clock_in_days";
    private static final String TIMES = "clock_in_times";
    /**
     * Ad views that complete one day.
     */
    private static final int DAY_TIMES = 12;

    private static Gson mGson = new Gson();

    private static String userKey(String name) {
        // Per-user key without a date, so the value lasts across days.
        return StringUtil.append(name, SpUser.getUserInfo().getUid());
    }

    private static String todayKey() {
        // Per user and day: on a new day the key is unused and the count reads 0.
        return StringUtil.append(TIMES, SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
    }

    public static void saveSkinInfo(ClockInBean bean) {
        SPUtils.put(userKey(SKIN_INFO), mGson.toJson(bean));
    }

    /**
     * Null until a skin was chosen.
     */
    public static ClockInBean getClockInInfo() {
        String json = (String) SPUtils.get(userKey(SKIN_INFO), "");
        if (!TextUtils.isEmpty(json)) {
            // Gson rebuilds the bean from the JSON that saveSkinInfo wrote.
            return mGson.fromJson(json, ClockInBean.class);
        }
        return null;
    }

    public static boolean checkChooseSkin() {
        return getClockInInfo() != null;
    }

    public static int getDays() {
        return (int) SPUtils.get(userKey(DAYS), 0);
    }

    public static void addDays() {
        SPUtils.put(userKey(DAYS), getDays() + 1);
    }

    /**
     * Today's ad views.
     */
    public static int getTimes() {
        return (int) SPUtils.get(todayKey(), 0);
    }

    public static void addTimes() {
        SPUtils.put(todayKey(), getTimes() + 1);
    }

    public static boolean isClockInToday() {
        // For example, the 12th view makes this true, and later views keep it true.
        return getTimes() >= DAY_TIMES;
    }

    /**
     * Drops the skin, the days and today's views, so clock-in starts over.
     */
    public static void clear() {
        SPUtils.remove(userKey(SKIN_INFO));
        SPUtils.remove(userKey(DAYS));
        // Only today's views are removed; keys from earlier days are never read again.
        SPUtils.remove(todayKey());
    }

}
