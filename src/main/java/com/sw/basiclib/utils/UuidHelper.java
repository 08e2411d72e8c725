/*
 * Reads device identifiers and build properties. The two identifier getters return "" instead of
 * null.
 */
package com.sw.basiclib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers and properties sent with the login.
 */
public class UuidHelper {

    /**
     * The IMEI, or "" when it can't be read (no permission, Android 10 and later, no telephony).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMIEStatus(Context context) {
        try {
            // Any exception ends in "", including a SecurityException from a missing permission.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // ANDROID_ID is read from the secure settings, with null mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // This is the release name shown to users, such as "10", not the API level.
        return Build.VERSION.RELEASE;
    }
}
