// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the load listener of ATInterstitialAutoAd.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
