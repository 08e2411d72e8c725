/*
 * Masks a user id so only its first and last characters show.
 */
package com.pritania.util;

/**
 * 脱敏：滚动播报里只露出用户id的头尾
 */
public class DesensitizationUtils {

    /**
     * 12345678 -> 12****78；不足4位时只留第一位
     */
    public static String getShowName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (name.length() < 4) {
            // For example, "abc" becomes "a**", while the 4-character "1234" becomes "12****34".
            return name.charAt(0) + "**";
        }
        return name.substring(0, 2) + "****" + name.substring(name.length() - 2);
    }
}
