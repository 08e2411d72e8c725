package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.SplashAdCallBack;

/**
 * Does nothing on every event; callers override only what they need.
 */
public class SplashAdCallBackImpls implements SplashAdCallBack {

    /**
     * Left empty, so without an override the app does not go on after the splash.
     */
    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(String msg) {
    }
}
