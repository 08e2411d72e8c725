/*
 * Handles AnyThink interstitial events for one request. It shows the ad as soon as it loads,
 * dismisses the loading dialog on the first display, and forwards show, click, video end and close
 * to a RewardVideoAdCallBack. On close it can also queue an eCPM report. Load errors and video
 * errors share one error path. Unless the request came from a reward video, that path retries
 * through TopOnPlug after 300 ms for the first two errors and after that gives up with onError.
 * The close event, not video end, is what delivers onReward.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.pritania.util.log.KLog;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.silas.toast.ToastUtil;
import com.sw.basiclib.utils.UserTypeHelper;
import com.pritania.dialog.LoadingDialog;

/**
 * 插屏监听
 */
public class InterstitialListener implements ATInterstitialExListener {
    /**
     * Counts errors seen by this listener. Values 0 and 1 schedule a retry, and from 2 on the
     * error goes to the callback instead.
     */
    private int mNewInsertErrorTimes = 0;
    private Activity activity;
    private final String adPosId;
    private RewardVideoAdCallBack callBack;
    private LoadingDialog loadingDialog;
    private ATInterstitial mInterstitialAd;
    /**
     * When true, a failure only shows a toast and neither retries nor counts the error.
     */
    private final boolean fromRewardVideo;
    /**
     * reportEcpm turns on the cpm report at close, and halfInsert chooses INSERT over FULL_INSERT
     * as that report's ad type.
     */
    private final boolean reportEcpm;
    private final boolean halfInsert;

    public InterstitialListener(Activity activity, String adPosId, ATInterstitial interstitialAd, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        this.activity = activity;
        mInterstitialAd = interstitialAd;
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.adPosId = adPosId;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
        mNewInsertErrorTimes = 0;
    }

    @Override
    public void onInterstitialAdLoaded() {
        // Shows the ad immediately after loading, but only if an activity is held and the ad still
        // reports ready.
        if (activity != null && mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError error) {
        if (callBack != null) {
            // The callback hears of every load failure at once, and the shared path below then
            // decides whether to retry.
            callBack.onError(error.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, error.getFullErrorInfo(), fromRewardVideo);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // The dialog is cancelled and nulled, so whichever of show or video start arrives first
        // dismisses it exactly once.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callBack != null) {
            callBack.onAdShow();
        }
        KLog.e("fuck==onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        if (callBack != null) {
            // Closing the interstitial counts as earning the reward, whether or not the video
            // reached its end.
            callBack.onReward();
        }
        if (reportEcpm) {
            // With halfInsert true the report is typed INSERT, otherwise FULL_INSERT.
            AdType type = halfInsert ? AdType.INSERT : AdType.FULL_INSERT;
            // Arguments follow RewardInfoBean's order: eCPM as text, network name with a "CP"
            // suffix, segment name, first-open flag, user type and ad type.
            RewardInfoBean rewardCpmInfo = new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo) + "CP",
                    TopOnHelper.getSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    type
            );
            RewardCpmReportHelper.addReardCpmInfo(rewardCpmInfo);
        }
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callBack != null) {
            callBack.onAdShow();
        }
        KLog.e("fuck==onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        if (callBack != null) {
            // Video end maps only to onAdComplete, and the reward still waits for close.
            callBack.onAdComplete();
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError error) {
        if (callBack != null) {
            callBack.onError(error.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, error.getFullErrorInfo(), fromRewardVideo);
    }

    private void onInterstitialFullAdError(Activity activity, String adPosId, RewardVideoAdCallBack callBack, String errorMessage, Boolean fromRewardVideo) {
        KLog.e("fuck==onInterstitialFullAdError==" + errorMessage);

        // The dialog is dismissed first, so it does not stay on screen on any of the branches
        // below.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // Interstitials started as a reward-video fallback do not chain further: they show a toast
        // and return before the counter is touched.
        if (fromRewardVideo) {
            ToastUtil.showToast(activity,"\u4eb2\u4eb2\u5e7f\u544a\u770b\u7684\u592a\u5feb\u4e86\uff0c\u6682\u65f6\u6ca1\u6709\u5408\u9002\u7684\u5e7f\u544a\u5462\uff0c\u4e00\u4f1a\u518d\u8bd5\u4e00\u4e0b\u54e6~",1);
            return;
        }

        // Trace: the first error sees 0 and retries, the second sees 1 and retries, and the third
        // sees 2 and calls onError.
        if (mNewInsertErrorTimes >= 2) {
            if (callBack != null) {
                callBack.onError(errorMessage);
            }
        } else {
            // The no-argument Handler binds to the calling thread's Looper. The retry passes this
            // listener's reportEcpm and halfInsert along with the method's own arguments.
            new Handler().postDelayed(
                    () -> TopOnPlug
                            .getInstance()
                            .showInsertFullAd(activity, adPosId, callBack, fromRewardVideo, reportEcpm, halfInsert)
                    , 300L);
        }
        // The count is raised after the branch, so the test above sees only earlier errors.
        mNewInsertErrorTimes++;
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }
}
