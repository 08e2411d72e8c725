/*
 * Records, as yyyyMMdd strings, the day a permission prompt and the day a location permission
 * prompt were last saved, and reports whether today differs from that day. This allows each check
 * to pass at most once per calendar day. It also keeps a location flag that can be set to true
 * here but never cleared.
 */
package com.pritania.cache.permission;

import android.text.TextUtils;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 权限
 */
public class SpPermission {

    private static final String PERMISSION_TIME = "PERMISSION_TIME";
    private static final String PERMISSION_LOCATION_TIME = "PERMISSION_LOCATION_TIME";
    private static final String IS_SHOW_ORIGIN_LOCATION_PERMISSION = "IS_SHOW_ORIGIN_LOCATION_PERMISSION";

    /**
     * The pattern keeps only the day, so two saves on the same day store identical strings.
     */
    private static String format = "yyyyMMdd";

    public static void saveShowPermissionTime() {//储存权限时间
        SPUtils.put(PERMISSION_TIME, DateUtil.format(format, new Date()));
    }

    public static String getShowPermissionTime() {//权限时间
        return (String) SPUtils.get(PERMISSION_TIME, "");
    }

    public static boolean isShowPermission() {//是否不是同一天
        // Compares the stored day with today as text. The result is true when nothing was ever
        // saved or the saved day is earlier, and false after saveShowPermissionTime has run on the
        // same day.
        return !TextUtils.equals(getShowPermissionTime(), DateUtil.format(format, new Date()));
    }

    public static void saveShowLocationPermissionTime() {
        SPUtils.put(PERMISSION_LOCATION_TIME, DateUtil.format(format, new Date()));
    }

    public static String getShowLocationPermissionTime() {
        return (String) SPUtils.get(PERMISSION_LOCATION_TIME, "");
    }

    public static boolean isShowLocationPermission() {
        return !TextUtils.equals(getShowLocationPermissionTime(), DateUtil.format(format, new Date()));
    }

    public static void saveIsShowOriginLocationPermission() {
        // Only true is ever written, so once set, the flag stays set.
        SPUtils.put(IS_SHOW_ORIGIN_LOCATION_PERMISSION, true);
    }

    public static boolean isShowOriginLocationPermission() {
        return (boolean) SPUtils.get(IS_SHOW_ORIGIN_LOCATION_PERMISSION, false);
    }

}
