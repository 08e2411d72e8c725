/*
 * Listener for the loop critical dialog shown after an ordinary score reward. Confirming plays
 * another rewarded video, whose ScoreLoopRewardCallback reads scoreBean, activity and
 * integralActivityId from here.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.ScoreBean;

 class ScoreLoopListener implements LoopCriticalDialog.Listener {
    final ScoreRewardCallback rewardCallback;
    final ScoreBean scoreBean;
    final BaseActivity activity;
    final String integralActivityId;

    ScoreLoopListener(ScoreRewardCallback rewardCallback,BaseActivity activity, ScoreBean scoreBean, String integralActivityId) {
        this.rewardCallback = rewardCallback;
        this.activity = activity;
        this.scoreBean = scoreBean;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new ScoreLoopRewardCallback(this));
    }

    /**
     * Cancelling leaves the loop without another reward or addCriticalTimes call.
     */
    @Override
    public void onCancel() {

    }
}
