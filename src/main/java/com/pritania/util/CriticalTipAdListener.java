package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.ScoreBean;

/**
 * Listener for the double-kill dialog of the critical-tip path; confirming plays a reward video
 * that doubles the bean's score, through CriticalTipDoubleRewardCallback.
 */
class CriticalTipAdListener implements LoopCriticalDialog.Listener {

    final BaseActivity activity;
    final ScoreBean scoreBean;
    final String integralActivityId;

    CriticalTipAdListener(BaseActivity activity, ScoreBean scoreBean, String integralActivityId) {
        this.activity = activity;
        this.scoreBean = scoreBean;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        // Passes itself, so the reward callback can reach the activity, the bean and the activity
        // id.
        AdManage.getInstance().showRewardVideoAd(activity, new CriticalTipDoubleRewardCallback(this));
    }

    /**
     * Declining only closes the dialog; no score is given.
     */
    @Override
    public void onCancel() {

    }
}
