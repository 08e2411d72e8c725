/*
 * Bridges AnyThink splash-ad events to a SplashAdCallBack. A load that finishes in time is shown
 * in the given container, while a timeout or a no-fill error becomes onError. Show, click and
 * dismiss are forwarded as they arrive.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.utils.ObjectUtil;

/**
 * 开屏广告
 */
public class SplashListener implements ATSplashAdListener {

    private final String TAG = getClass().getSimpleName();

    private ATSplashAd splashAd;

    private Activity activity;

    private ViewGroup container;

    private SplashAdCallBack callback;

    public SplashListener(ATSplashAd splashAd, Activity activity, ViewGroup container, SplashAdCallBack callback) {
        this.splashAd = splashAd;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A load flagged as timed out is not shown, because the timeout is reported through
        // onAdLoadTimeout.
        if (!isTimeout) {
            // Showing is skipped when ObjectUtil.isAnyBlank finds the ad, activity or container
            // blank, and nothing reaches the callback in that case.
            if (ObjectUtil.isAnyBlank(splashAd, activity, container)) {
                return;
            }
            splashAd.show(activity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if (callback != null) {
            callback.onError("timeout");
        }
    }

    /**
     * 开屏广告加载失败，会触发这个回调
     */
    @Override
    public void onNoAdError(AdError adError) {
        Log.d(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        // The same full error text is logged and then passed to the callback.
        if (callback != null) {
            callback.onError(adError.getFullErrorInfo());
        }
    }

    @Override
    public void onAdShow(ATAdInfo enity) {
        callback.onAdShow();
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        callback.onAdClicked();
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
