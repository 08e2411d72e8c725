/*
 * Formats dates and parses server timestamps in the yyyy-MM-dd HH:mm:ss pattern with the China
 * locale; intervalDay builds on the parser.
 */
package com.pritania.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 服务端返回的时间格式
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(String pattern, Date date) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 把服务端时间转为毫秒，格式不对时返回0
     */
    public static long stringToTimeMillis(String time) {
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 距今的天数（带小数）
     */
    public static double intervalDay(String time) {
        // Unparseable input yields 0 millis, so the result becomes the day count since the epoch,
        // a very large value, not an error.
        return (System.currentTimeMillis() - stringToTimeMillis(time)) / (24 * 60 * 60 * 1000.0);
    }
}
