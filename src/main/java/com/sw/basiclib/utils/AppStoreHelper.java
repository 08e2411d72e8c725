package com.sw.basiclib.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Whether this build goes out through an app store (by its channel). App-store builds skip the
 * permission prompt, do not force ads on and allow screenshots.
 */
public class AppStoreHelper {

    private static final List<String> APP_STORE_CHANNELS =
            Arrays.asList("huawei", "xiaomi", "oppo", "vivo", "qq", "yingyongbao");

    public static boolean isAppStore(Context context) {
        return APP_STORE_CHANNELS.contains(ChannelHelper.getChannel(context));
    }
}
