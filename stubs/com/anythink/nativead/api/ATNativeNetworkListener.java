// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the native (info-flow) ad load listener.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
