// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the show listener of ATRewardVideoAutoAd.
// It carries the callbacks of ATRewardVideoExListener with empty bodies; a subclass overrides the ones it
// needs. The stand-in calls onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward and
// onRewardedVideoAdClosed.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public void onRewardedVideoAdLoaded() {
    }

    public void onRewardedVideoAdFailed(AdError error) {
    }

    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
    }

    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
    }

    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
    }

    public void onRewardedVideoAdClosed(ATAdInfo entity) {
    }

    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
    }

    public void onReward(ATAdInfo entity) {
    }

    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
    }

    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
    }

    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
    }

    public void onAgainReward(ATAdInfo entity) {
    }
}
