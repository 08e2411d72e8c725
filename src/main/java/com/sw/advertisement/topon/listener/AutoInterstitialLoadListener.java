package com.sw.advertisement.topon.listener;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

/**
 * Load results of the auto-cached interstitials; the SDK refills the cache itself, so they are
 * only logged.
 */
public class AutoInterstitialLoadListener implements ATInterstitialAutoLoadListener {

    /**
     * Load results only reach the log; a failed auto load calls no ad callback.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onInterstitialAutoLoaded(String placementId) {
        Log.i(TAG, "onInterstitialAutoLoaded: " + placementId);
    }

    @Override
    public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
        Log.e(TAG, "onInterstitialAutoLoadFail: " + placementId + " " + adError.getFullErrorInfo());
    }
}
