/*
 * Debounces clicks using one shared last-click record for all views.
 */
package com.pritania.util;

import android.os.SystemClock;

/**
 * 防抖动：同一个控件在间隔内重复点击视为快速点击
 */
public class FastClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // Only a repeat on the same view within 500 ms is rejected, and a rejection does not reset
        // the time: clicks at 0, 300 and 600 ms give false, true, false.
        if (viewId == lastViewId && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }
}
