package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

/**
 * Does nothing on every event; callers override only what they need.
 */
public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {

    /**
     * Left empty, so a caller that does not override this grants no reward.
     */
    @Override
    public void onReward() {
    }

    @Override
    public void onAdComplete() {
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
