/*
 * Flags an emulator when any one of several build fields matches a known marker: fingerprint
 * prefixes, substrings in the model or manufacturer, a generic brand together with a generic
 * device, or specific product or hardware names.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.os.Build;

/**
 * Detects the common Android emulators from the build properties.
 */
public class EmulatorUtil {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
