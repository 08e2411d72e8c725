/*
 * Joins any number of arguments in order; each goes through StringBuilder.append, so a null
 * argument becomes the text "null".
 */
package com.pritania.util;

public class StringUtil {

    /**
     * 把各参数依次拼接成字符串
     */
    public static String append(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object);
        }
        return builder.toString();
    }
}
