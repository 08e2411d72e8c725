/*
 * After the loop's rewarded video pays out, credits twice the reward score stored in the
 * listener's bean. It then picks the next step from the value getCriticalTimes returns after
 * addCriticalTimes. Unlike ScoreRewardCallback, every remainder leads to a dialog or a request.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

 class ScoreLoopRewardCallback extends RewardVideoAdCallBackImpls {
    final ScoreLoopListener loopListener;

    ScoreLoopRewardCallback(ScoreLoopListener loopListener) {
        this.loopListener = loopListener;
    }

    @Override
    public void onReward() {
        // The amount is getRewardScore() * 2.0, so a reward of 15 is sent as "30.0". The id is
        // ScoreModel.ID_ADD_SCORE_4 and the type is TYPE_SCORE_1, not the listener's
        // integralActivityId.
        ScoreModel.getInstance().addScore(loopListener.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(loopListener.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, bean -> {
            ScoreManager.getInstance().addCriticalTimes(loopListener.activity);
            // A remainder of 10 of 30 (a value of 40, for example) requests a hit record only when
            // none is cached. A remainder of 0 fetches the high-price product, and every other
            // remainder, including 20, shows the loop dialog.
            if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 10) {
                if (ScoreManager.getInstance().getHitRecordBean(loopListener.activity) == null) {
                    ScoreModel.getInstance().addHitRecord(loopListener.activity, loopListener.integralActivityId, new ScoreLoopHitRecordCallback(ScoreLoopRewardCallback.this, loopListener.activity));
                } else {
                    DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
                }
            } else if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 20) {
                DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
            } else if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 0) {
                //高价箱
                RankingModel.getInstance().getHighPriceProduct(loopListener.integralActivityId, new ScoreLoopHighPriceCallback(ScoreLoopRewardCallback.this, loopListener.activity));
            } else {
                DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
            }
        });
    }
}
