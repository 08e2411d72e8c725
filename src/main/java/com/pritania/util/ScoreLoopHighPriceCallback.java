/*
 * Receives the high-price product fetched by ScoreLoopRewardCallback and shows it in the critical
 * prize dialog. That dialog's confirm is handled by ScoreLoopHighPriceListener, which uses this
 * object's activity.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

 class ScoreLoopHighPriceCallback implements CommonCallBack<HighPriceBean> {

    final BaseActivity activity;
    final ScoreLoopRewardCallback loopRewardCallback;

    ScoreLoopHighPriceCallback(ScoreLoopRewardCallback loopRewardCallback, BaseActivity activity) {
        this.loopRewardCallback = loopRewardCallback;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new ScoreLoopHighPriceListener(this));
    }

    /**
     * Errors are ignored, so no dialog appears.
     */
    @Override
    public void onError() {

    }
}
