// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the show listener of ATInterstitialAutoAd.
// It carries the callbacks of ATInterstitialExListener with empty bodies; a subclass overrides the ones it
// needs. The stand-in calls onInterstitialAdShow and onInterstitialAdClose.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATInterstitialAutoEventListener {
    public void onInterstitialAdLoaded() {
    }

    public void onInterstitialAdLoadFail(AdError error) {
    }

    public void onInterstitialAdClicked(ATAdInfo entity) {
    }

    public void onInterstitialAdShow(ATAdInfo entity) {
    }

    public void onInterstitialAdClose(ATAdInfo entity) {
    }

    public void onInterstitialAdVideoStart(ATAdInfo entity) {
    }

    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
    }

    public void onInterstitialAdVideoError(AdError error) {
    }

    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
    }

    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
    }
}
