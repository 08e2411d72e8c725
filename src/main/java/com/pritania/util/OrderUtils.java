/*
 * Builds an order code from the current time, formatted with the pattern yyyyMMddHHmmss, followed
 * by length random decimal digits.
 */
package com.pritania.util;

import java.util.Date;
import java.util.Random;

/**
 * 兑换订单号
 */
public class OrderUtils {

    private static final Random RANDOM = new Random();

    /**
     * 时间（yyyyMMddHHmmss）加 length 位随机数字
     */
    public static String getCode(int length) {
        StringBuilder builder = new StringBuilder(DateUtil.format("yyyyMMddHHmmss", new Date()));
        // Each pass appends one digit from 0 to 9, and zero or negative length appends none.
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
