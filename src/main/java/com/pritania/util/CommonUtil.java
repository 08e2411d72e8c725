/*
 * Generates random eight-digit ids from one shared Random.
 */
package com.pritania.util;

import java.util.Random;

public class CommonUtil {

    private static final Random RANDOM = new Random();

    /**
     * 生成一个8位数字的用户id（游客昵称、滚动播报里的用户）
     */
    public static String genUid() {
        // nextInt(90000000) gives 0 to 89999999, so the id spans 10000000 to 99999999.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
