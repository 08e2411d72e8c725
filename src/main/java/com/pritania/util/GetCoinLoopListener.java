/*
 * Listener for the loop critical dialog offered after an ordinary coin reward. Confirming shows
 * another rewarded video, handled by a GetCoinLoopRewardCallback that is given this listener and
 * the fields it keeps.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.ScoreBean;

class GetCoinLoopListener implements LoopCriticalDialog.Listener {

    final String integralActivityId;
    /**
     * The bean returned by the preceding addScore call, kept for the follow-up reward.
     */
    final ScoreBean scoreBean;
    final BaseActivity activity;
    final GetCoinRewardCallback rewardCallback;

    GetCoinLoopListener(GetCoinRewardCallback rewardCallback, BaseActivity activity, ScoreBean scoreBean, String integralActivityId) {
        this.scoreBean = scoreBean;
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new GetCoinLoopRewardCallback(this));
    }

    /**
     * Cancelling does nothing, so the chain ends without another video.
     */
    @Override
    public void onCancel() {

    }
}
