package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Listener for the get-score dialog shown when coins run short; confirming plays a reward video
 * handled by ScoreRewardCallback, whose critical steps lead to the hot and limited skins.
 */
class ScoreAdListener implements SimpleTipDialog.Listener {

    final BaseActivity activity;
    final String integralActivityId;

    ScoreAdListener(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        // ScoreRewardCallback gets this listener to reach the activity and integralActivityId.
        AdManage.getInstance().showRewardVideoAd(activity, new ScoreRewardCallback(this));
    }

    /**
     * Dismissing the dialog plays no video and credits nothing.
     */
    @Override
    public void onCancel() {

    }
}
