/*
 * Counts a number for one day under a key made of "main_insert_times" plus the date. addTimes
 * stores getTimes plus one, and clear removes the key so the next read is 0.
 */
package com.pritania.cache.insert;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpMainInsertTimes {

    /**
     * The date is read once, when the class loads, so the key stays the same for the rest of the
     * process, even after midnight.
     */
    private static final String TIMES = "main_insert_times" +  DateUtil.format("yyyyMMdd", new Date());

    public static void addTimes() {
        try {
            SPUtils.put(TIMES, getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        return (int) SPUtils.get(TIMES, 0);
    }

    public static void clear() {
        SPUtils.remove(TIMES);
    }

}
