/*
 * Handles the show events of one auto-cached rewarded video request, holding the activity, both
 * placement ids, the scenario id, the caller's callback and an optional loading dialog from
 * construction. onReward only does the bookkeeping: a statistics event picked by registration day,
 * the last eCPM and show count in SharedPreferences, an eCPM report entry and a watch-ad report.
 * The caller's own onReward is deferred until the ad closes. A failed play or replay goes to
 * rewardVideoError, which either retries the next waterfall group or shows an interstitial
 * instead.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.EventBusHelper;
import com.silas.umeng.statistics.StatisticsHelper;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.cache.SpUserValue;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.event.anim.AnimStatusEvent;
import com.sw.basiclib.utils.UserTypeHelper;

/**
 * Show listener of an auto-cached rewarded video. It does what RewardListener does for a one-off
 * ad (reward bookkeeping and reports, waterfall group check, fallback on failure), without the
 * reload: the SDK refills the auto cache itself.
 */
public class AutoRewardListener extends ATRewardVideoAutoEventListener {

    private final String TAG = getClass().getSimpleName();

    private final Activity activity;
    private final String rewardVideoAdPosId;
    private final String interstitialAdPosId;
    private final String scenarioId;
    private final RewardVideoAdCallBack callback;
    private LoadingDialog loadingDialog;

    /** Set only by onReward, so that closing before the reward was earned grants nothing. */
    private boolean isReward = false;

    public AutoRewardListener(Activity activity, String rewardVideoAdPosId, String interstitialAdPosId, String scenarioId, RewardVideoAdCallBack callback, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onReward(ATAdInfo entity) {
        Log.e(TAG, entity.toString());
        // Nothing in this class sets it back to false, so it stays true for the rest of this
        // listener's life.
        isReward = true;

        // Users on registration day 0, as counted by SpRetained, are logged under "ad_reward";
        // users on any later day go under "retained_ad_reward".
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }

        // The eCPM is stored as the latest reward eCPM before the show counter is incremented. The
        // same value is turned into a string for the report bean below.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(entity));
        SpAdShowTimes.addRewardVideoShowTime();

        // FIRST_OPEN_APP is read here, before it is cleared further down. This reward therefore
        // carries the flag's current value, and later rewards carry "false" unless something sets
        // the flag true again.
        RewardInfoBean rewardCpmInfo = new RewardInfoBean(
                String.valueOf(TopOnHelper.getEcpm(entity)),
                TopOnHelper.getAdn(entity),
                TopOnHelper.getSegmentName(entity),
                String.valueOf(AdConfig.FIRST_OPEN_APP),
                UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO
        );
        RewardCpmReportHelper.addReardCpmInfo(rewardCpmInfo);

        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);

        AdConfig.FIRST_OPEN_APP = false;

        SpUserValue.setTx2();
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // The dialog is cancelled as soon as playback begins, so it never covers the video.
        cancelLoading();
        if (callback != null) {
            callback.onAdShow();
        }
        // The waterfall group check runs with the shown ad's eCPM on the first play only. The
        // replay start handler below does not run it.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(entity));
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
        if (callback != null) {
            callback.onError(error.getDesc());
        }
        rewardVideoError(error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        // The close event re-enables animations and grants the reward only if onReward has already
        // fired. An ad closed early therefore reports no reward.
        cancelLoading();
        EventBusHelper.post(new AnimStatusEvent(true));
        if (callback != null && isReward) {
            callback.onReward();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
        cancelLoading();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
        if (callback != null) {
            callback.onError(error.getDesc());
        }
        rewardVideoError(error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /**
     * A replay reward goes straight to the caller, with no bookkeeping and no isReward check.
     */
    @Override
    public void onAgainReward(ATAdInfo entity) {
        if (callback != null) {
            callback.onReward();
        }
    }

    /**
     * The field is nulled after cancelling, so the repeated calls from play start, close and error
     * cancel the dialog at most once.
     */
    private void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * As in RewardListener: the next waterfall group is tried after 300 ms if there is one,
     * otherwise a half-screen interstitial stands in for the video.
     */
    private void rewardVideoError(String errorMsg) {
        cancelLoading();
        // Retrying calls showRewardVideoAd again with the same arguments after 300 ms. The
        // callback has already received onError by then, and it may still get show or reward
        // events from the retried ad.
        if (TopOnWaterfallFlowGroupHelper.checkNextWaterfallFlowGroup()) {
            new Handler().postDelayed(() -> TopOnPlug.getInstance().showRewardVideoAd(activity, rewardVideoAdPosId, interstitialAdPosId, scenarioId, callback), 300L);
        } else {
            EventBusHelper.post(new AnimStatusEvent(true));
            TopOnPlug.getInstance().showInsertFullAd(activity, interstitialAdPosId, callback, true, false, true);
        }
        Log.e(TAG, "auto RewardVideo AdError.message: " + errorMsg);
    }
}
