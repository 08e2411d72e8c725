/*
 * Gives the screen width in pixels from the system display metrics, so it needs no Context.
 */
package com.pritania.util;

import android.content.res.Resources;

public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
