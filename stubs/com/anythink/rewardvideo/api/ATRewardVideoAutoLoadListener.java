// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the load listener of ATRewardVideoAutoAd.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
