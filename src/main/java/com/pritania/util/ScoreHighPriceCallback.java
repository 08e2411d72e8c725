/*
 * Receives the high-price product fetched by ScoreRewardCallback and shows it in the critical
 * prize dialog. That dialog's confirm is handled by ScoreHighPriceListener, which uses this
 * object's activity.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

 class ScoreHighPriceCallback implements CommonCallBack<HighPriceBean> {

    final BaseActivity activity;
    final ScoreRewardCallback rewardCallback;

    ScoreHighPriceCallback(ScoreRewardCallback rewardCallback, BaseActivity activity) {
        this.rewardCallback = rewardCallback;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new ScoreHighPriceListener(this));
    }

    /**
     * A failed request shows nothing.
     */
    @Override
    public void onError() {

    }
}
