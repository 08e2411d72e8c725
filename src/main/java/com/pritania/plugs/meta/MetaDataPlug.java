/*
 * Resolves a display name for the app: the APP_NAME meta-data entry when present, otherwise the
 * application label. UmSharePlug uses it as the share title.
 */
package com.pritania.plugs.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class MetaDataPlug {
    private static final String APP_NAME = "APP_NAME";

    /**
     * 应用名，未配置时用应用的 label
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf means a numeric meta-data entry comes back as its text form.
            if (info.metaData != null && info.metaData.containsKey(APP_NAME)) {
                return String.valueOf(info.metaData.get(APP_NAME));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure falls through to the label fallback instead of throwing.
            e.printStackTrace();
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
