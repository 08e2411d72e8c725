package com.sw.basiclib.advertisement.callback;

/**
 * Reward video (and interstitial) events; onReward is where the caller grants the reward.
 */
public interface RewardVideoAdCallBack extends BaseAdCallBack {

    /**
     * Also called when an interstitial closes, with no onAdComplete before it.
     */
    void onReward();

    void onAdComplete();
}
