package com.sw.basiclib.advertisement.callback;

/**
 * Splash ad events; onAdDismissed means the splash is over and the app may go on.
 */
public interface SplashAdCallBack extends BaseAdCallBack {

    void onAdDismissed();
}
