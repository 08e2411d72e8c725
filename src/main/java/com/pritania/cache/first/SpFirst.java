/*
 * Stores one boolean flag under "I_KNOW" in shared preferences; it reads as false until saveIKnow
 * is called.
 */
package com.pritania.cache.first;

import com.sw.basiclib.utils.SPUtils;

public class SpFirst {

    private static final String I_KNOW = "I_KNOW";

    public static void saveIKnow(boolean isKnow) {
        SPUtils.put(I_KNOW, isKnow);
    }

    public static boolean isKnow() {
        return (Boolean) SPUtils.get(I_KNOW, false);
    }

}
