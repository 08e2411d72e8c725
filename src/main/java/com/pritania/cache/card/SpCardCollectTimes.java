/*
 * Counts how often each user used charging and the lucky bag on each day. Every key carries the
 * uid and today's yyyyMMdd date, so a new day or another user reads an unused key and starts at 0.
 */
package com.pritania.cache.card;

import com.pritania.cache.user.SpUser;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 集卡每日次数（不看广告时）: charging and lucky bag, per user and day.
 */
public class SpCardCollectTimes {

    private static final String CHARGING_TIMES = "card_charging_times";
    private static final String WA_KUANG_TIMES = "card_wa_kuang_times";

    private static String key(String name) {
        // Keys from earlier days stay in storage, but only today's key is read.
        return StringUtil.append(name, SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
    }

    public static int getChargingTimes() {
        return (int) SPUtils.get(key(CHARGING_TIMES), 0);
    }

    public static void addChargingTimes() {
        SPUtils.put(key(CHARGING_TIMES), getChargingTimes() + 1);
    }

    public static int getWaKuangTimes() {
        return (int) SPUtils.get(key(WA_KUANG_TIMES), 0);
    }

    public static void addWaKuangTimes() {
        SPUtils.put(key(WA_KUANG_TIMES), getWaKuangTimes() + 1);
    }

}
