package com.sw.advertisement.topon.listener;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

/**
 * Load results of the auto-cached rewarded videos; the SDK refills the cache itself, so they are
 * only logged.
 */
public class AutoRewardLoadListener implements ATRewardVideoAutoLoadListener {

    /**
     * Load results only reach the log; a failed auto load calls no ad callback.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        Log.i(TAG, "onRewardVideoAutoLoaded: " + placementId);
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        Log.e(TAG, "onRewardVideoAutoLoadFail: " + placementId + " " + adError.getFullErrorInfo());
    }
}
