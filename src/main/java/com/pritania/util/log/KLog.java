/*
 * Static logging wrapper that writes to Android's error or debug log only after init has turned
 * logging on; until then every call does nothing. The tag set by init serves e(Object) and d, and
 * the varargs e uses its own first argument as the tag.
 */
package com.pritania.util.log;

import android.util.Log;

/**
 * 日志：init 打开后才输出
 */
public class KLog {

    private static boolean isShowLog = false;
    private static String globalTag = "KLog";

    public static void init(boolean showLog, String tag) {
        isShowLog = showLog;
        globalTag = tag;
    }

    public static void e(Object msg) {
        if (isShowLog) {
            Log.e(globalTag, String.valueOf(msg));
        }
    }

    /**
     * A call with one String argument resolves to e(Object) instead, because Java picks overloads
     * without varargs first.
     */
    public static void e(String tag, Object... objects) {
        if (isShowLog) {
            Log.e(tag, join(objects));
        }
    }

    public static void d(Object msg) {
        if (isShowLog) {
            Log.d(globalTag, String.valueOf(msg));
        }
    }

    private static String join(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object);
        }
        return builder.toString();
    }
}
