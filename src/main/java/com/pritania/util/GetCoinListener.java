/*
 * When the dialog's get-coin action fires, a rewarded video is shown for the stored activity. The
 * GetCoinRewardCallback handling it is given this listener, and reads its activity and activity id
 * when crediting the score.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.GetActiveDialog;

 class GetCoinListener implements GetActiveDialog.Listener {

    final String integralActivityId;
    final BaseActivity activity;

    GetCoinListener(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onGetCoin() {
        AdManage.getInstance().showRewardVideoAd(activity, new GetCoinRewardCallback(this));
    }
}
