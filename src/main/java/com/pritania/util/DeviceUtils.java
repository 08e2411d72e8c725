/*
 * Returns a device id: the ANDROID_ID when usable, otherwise a generated id kept through SPUtils
 * so it stays the same across calls.
 */
package com.pritania.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.sw.basiclib.utils.SPUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * 部分机型共用的错误 ANDROID_ID
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    /**
     * 设备id：ANDROID_ID；取不到时用一次生成并保存的UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Rejects an empty id and the known shared one, using the fallback instead.
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        String id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters; the id is saved at once so later calls
            // return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
