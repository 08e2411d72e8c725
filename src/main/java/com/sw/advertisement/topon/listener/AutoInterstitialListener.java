/*
 * Passes an interstitial's events on to an optional RewardVideoAdCallBack and closes the loading
 * dialog once the ad or its video starts. Closing the ad is reported as the reward and, when
 * reportEcpm is set, adds an eCPM entry. Video errors go to onError first and then to a retry
 * path. That path shows a toast for reward-video requests; for other requests it requests the ad
 * again after 300ms for the first two errors and reports the error after that.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.pritania.dialog.LoadingDialog;
import com.silas.toast.ToastUtil;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.utils.UserTypeHelper;

/**
 * Show listener of an auto-cached interstitial. It does what InterstitialListener does for a
 * one-off interstitial: closing counts as the reward, the eCPM is reported when asked, and errors
 * are retried twice (or, for a stand-in of a reward video, end with a toast).
 */
public class AutoInterstitialListener extends ATInterstitialAutoEventListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * The retry path reads this count before increasing it, so the values 0 and 1 lead to a retry
     * and 2 or more to an error report.
     */
    private int mNewInsertErrorTimes = 0;
    private final Activity activity;
    private final String adPosId;
    private final RewardVideoAdCallBack callBack;
    /**
     * Not final, because cancelLoading clears it after cancelling, so the dialog is cancelled at
     * most once.
     */
    private LoadingDialog loadingDialog;
    /**
     * Marks requests made for a reward-video slot; on error they get a toast and no retry.
     */
    private final boolean fromRewardVideo;
    private final boolean reportEcpm;
    private final boolean halfInsert;

    public AutoInterstitialListener(Activity activity, String adPosId, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        this.activity = activity;
        this.adPosId = adPosId;
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        cancelLoading();
        if (callBack != null) {
            callBack.onAdShow();
        }
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // The reward is granted on close, not at video end, so onReward arrives even if the ad is
        // closed before its video finishes.
        if (callBack != null) {
            callBack.onReward();
        }
        if (reportEcpm) {
            // halfInsert selects the reported type INSERT instead of FULL_INSERT.
            AdType type = halfInsert ? AdType.INSERT : AdType.FULL_INSERT;
            // The network name gets a "CP" suffix, and FIRST_OPEN_APP and the user type are
            // recorded as they are at the moment of closing.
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
        // This repeats the show handling; the second cancelLoading does nothing because the dialog
        // field is already null.
        cancelLoading();
        if (callBack != null) {
            callBack.onAdShow();
        }
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdComplete();
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError error) {
        if (callBack != null) {
            // The callback receives the error here first, and the retry path can report it again
            // once no retries are left.
            callBack.onError(error.getFullErrorInfo());
        }
        onInterstitialFullAdError(error.getFullErrorInfo());
    }

    private void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private void onInterstitialFullAdError(String errorMessage) {
        Log.e(TAG, "onInterstitialFullAdError==" + errorMessage);
        cancelLoading();
        if (fromRewardVideo) {
            // Reward-video requests stop here after the toast and are not retried.
            ToastUtil.showToast(activity, "\u4eb2\u4eb2\u5e7f\u544a\u770b\u7684\u592a\u5feb\u4e86\uff0c\u6682\u65f6\u6ca1\u6709\u5408\u9002\u7684\u5e7f\u544a\u5462\uff0c\u4e00\u4f1a\u518d\u8bd5\u4e00\u4e0b\u54e6~", 1);
            return;
        }
        if (mNewInsertErrorTimes >= 2) {
            if (callBack != null) {
                callBack.onError(errorMessage);
            }
        } else {
            // Requests the ad again through TopOnPlug with the same position, callback and flags.
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one.
            new Handler().postDelayed(() -> TopOnPlug.getInstance()
                    .showInsertFullAd(activity, adPosId, callBack, fromRewardVideo, reportEcpm, halfInsert), 300L);
        }
        mNewInsertErrorTimes++;
    }
}
