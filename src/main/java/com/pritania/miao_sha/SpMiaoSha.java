/*
 * Keeps today's remaining draws in SPUtils under a key that carries the date, so each new day
 * starts again from DAY_TIMES.
 */
package com.pritania.miao_sha;

import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 拆盲盒每日抽奖次数 (used while ads are off).
 */
public class SpMiaoSha {

    private static final String TIMES = "miao_sha_times";
    /**
     * Draws a day.
     */
    private static final int DAY_TIMES = 5;

    private static String key() {
        return StringUtil.append(TIMES, DateUtil.format("yyyyMMdd", new Date()));
    }

    public static int getTimes() {
        return (int) SPUtils.get(key(), DAY_TIMES);
    }

    public static void reduceTimes() {
        // Reads and then writes today's key: the first call of a day reads the default 5 and
        // stores 4.
        SPUtils.put(key(), getTimes() - 1);
    }

}
