package com.sw.basiclib.utils;

import android.text.TextUtils;

/**
 * Null / blank checks over several objects.
 */
public class ObjectUtil {

    /**
     * True when any of the objects is null or an empty CharSequence.
     */
    public static boolean isAnyBlank(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o == null || (o instanceof CharSequence && TextUtils.isEmpty((CharSequence) o))) {
                return true;
            }
        }
        return false;
    }
}
