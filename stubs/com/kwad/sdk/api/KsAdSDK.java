// Stand-in for the Kuaishou (kwad) content/ad SDK, which can't be had: the SDK entry point. init() only
// remembers its configuration; getLoadManager() is null until init() has run, as with the SDK.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig sConfig;
    private static KsLoadManager sLoadManager;

    public static synchronized boolean init(Context context, SdkConfig config) {
        sConfig = config;
        sLoadManager = new KsLoadManager();
        return true;
    }

    public static synchronized KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
