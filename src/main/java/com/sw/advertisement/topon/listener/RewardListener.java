/*
 * Drives one AnyThink rewarded-video request. It shows the ad when it loads and preloads the next
 * ad once playback starts. When the reward is granted it records statistics, cpm and user value.
 * It also forwards play, click, completion and close events to a RewardVideoAdCallBack. Failures
 * while loading or playing go through rewardVideoError, which either repeats the request after 300
 * ms or falls back to a half-screen interstitial. isReward and isPreload are the shared state: the
 * first gates onReward at close, and the second keeps the preloaded ad from showing itself.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.pritania.util.log.KLog;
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
import com.pritania.event.EventBusHelper;
import com.sw.basiclib.utils.UserTypeHelper;
import com.pritania.dialog.LoadingDialog;

public class RewardListener implements ATRewardVideoExListener {

    private final String TAG = getClass().getSimpleName();

    private final Activity activity;

    private RewardVideoAdCallBack callback;

    private LoadingDialog loadingDialog;

    private final ATRewardVideoAd mRewardVideoAd;

    private boolean isReward = false; // 有没有获得奖励

    // 播放开始后的预加载只缓存广告，不自动展示
    private boolean isPreload = false;

    /**
     * These IDs are kept so a retry or the interstitial fallback can reuse the same ad positions
     * and scenario.
     */
    private String rewardVideoAdPosId;
    private String interstitialAdPosId;
    private String scenarioId;

    public RewardListener(Activity activity, String rewardVideoAdPosId, String interstitialAdPosId, String scenarioId, ATRewardVideoAd rewardVideoAd, RewardVideoAdCallBack callback, LoadingDialog loadingDialog) {
        this.activity = activity;
        mRewardVideoAd = rewardVideoAd;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        isReward = false;
    }

    @Override
    public void onReward(ATAdInfo entity) {
        Log.e(TAG, entity.toString());
        // Only the flag is set here, and the callback's onReward waits for
        // onRewardedVideoAdClosed. The statistics below separate users on their registration day
        // from retained ones.
        isReward = true;

        //观看视频获得奖励事件统计
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }

        // 记录本次 cpm 价格
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(entity));
        // 总的激励视频观看广告时间加一
        SpAdShowTimes.addRewardVideoShowTime();

        // cpm 数据上报 -- 广告奖励模块
        RewardInfoBean rewardCpmInfo = new RewardInfoBean(
                String.valueOf(TopOnHelper.getEcpm(entity)),
                TopOnHelper.getAdn(entity),
                TopOnHelper.getSegmentName(entity),
                String.valueOf(AdConfig.FIRST_OPEN_APP),
                UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO
        );
        // The report reads FIRST_OPEN_APP before it is set to false below, so a first reward still
        // reports true if the flag was true. The network name has no "CP" suffix, unlike the
        // interstitial report.
        RewardCpmReportHelper.addReardCpmInfo(rewardCpmInfo);

        // 广告上报 -- 广告奖励模块
        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);

        // 设置用户不是第一次打开 app
        AdConfig.FIRST_OPEN_APP = false;

        SpUserValue.setTx2();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // isPreload is false only until playback starts. After that, the ad loaded by
        // onRewardedVideoAdPlayStart is cached for a later request rather than shown over the
        // current one.
        if (!isPreload && mRewardVideoAd != null && activity != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError error) {
        if (callback != null) {
            // The callback gets the short description first, and rewardVideoError then sends its
            // own message built from the full error info.
            callback.onError(error.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // The dialog is dismissed when playback begins and nulled so later events skip it.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow();
        }

        // 加载一次广告
        isPreload = true;
        // isPreload is set before load(), so the loaded callback for this preload never calls
        // show.
        mRewardVideoAd.load();

        KLog.e("fuck==UserValue1:+" + SpUserValue.getUserValue());

        // The eCPM of the ad now playing is passed to the waterfall group check, and the logs
        // around it record SpUserValue before and after.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(entity));

        KLog.e("fuck==UserValue2:" + SpUserValue.getUserValue());
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo adInfo) {
        if (callback != null) {
            callback.onError(error.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // The animation event is posted on every close. The reward goes out only if onReward fired
        // earlier for this listener.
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
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    //重新播放开始
    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
        // Replay start repeats the first play's dialog and onAdShow handling, but without
        // preloading or the waterfall check.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onError(adError.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    //重新播放时的奖励回调
    @Override
    public void onAgainReward(ATAdInfo atAdInfo) {
        Log.d(TAG, atAdInfo.toString());
        // A replay reward calls onReward at once instead of waiting for close, and it skips the
        // statistics and cpm report done in onReward.
        if (callback != null) {
            callback.onReward();
        }
    }

    /**
     * Shared by load, play and replay failures.
     */
    private void rewardVideoError(Activity activity, String rewardVideoAdPosId, String interstitialAdPosId, RewardVideoAdCallBack callBack, String errorMsg) {
        // If checkNextWaterfallFlowGroup returns true, the same reward request is repeated 300 ms
        // later on this thread's Looper.
        if (TopOnWaterfallFlowGroupHelper.checkNextWaterfallFlowGroup()) {
            new Handler().postDelayed(() -> TopOnPlug.getInstance().showRewardVideoAd(activity, rewardVideoAdPosId, interstitialAdPosId, scenarioId, callBack), 300L);
        } else {
            EventBusHelper.post(new AnimStatusEvent(true));
            // In the order InterstitialListener uses for this method, the flags are
            // fromRewardVideo true, reportEcpm false and halfInsert true. Failures of this
            // fallback therefore stop at a toast and send no cpm report.
            TopOnPlug.getInstance().showInsertFullAd(activity, interstitialAdPosId, callBack, true, false, true);
        }
        // Runs on both branches, after the retry has been queued or the fallback started.
        callBack.onError("load RewardVideo  AdError.message: " + errorMsg);
        KLog.e("fuck==load RewardVideo  AdError.message: " + errorMsg);
    }
}
