/*
 * Runs when the coin-path loop video pays out. onReward reads activity, scoreBean,
 * integralActivityId and rewardCallback from the GetCoinLoopListener that created it, posts double
 * the previous reward score, raises the critical count inside the addScore callback, then picks
 * the next step by the new count mod 30. Hit records and high-price results are handed to the
 * coin-path callbacks.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * Coin-path twin of ScoreLoopRewardCallback: credits double the previous reward score, counts it,
 * then shows the next step of the critical cycle.
 */
class GetCoinLoopRewardCallback extends RewardVideoAdCallBackImpls {
    final GetCoinLoopListener loopListener;

    GetCoinLoopRewardCallback(GetCoinLoopListener loopListener) {
        this.loopListener = loopListener;
    }

    @Override
    public void onReward() {
        // The activity-id argument is the constant ScoreModel.ID_ADD_SCORE_4; integralActivityId
        // is used only for the later steps. For example, a reward score of 12.5 is posted as
        // "25.0".
        ScoreModel.getInstance().addScore(loopListener.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(loopListener.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, bean -> {
            ScoreManager.getInstance().addCriticalTimes(loopListener.activity);
            // Checked after the increment, so a count of 9 becoming 10 takes this branch; a hit
            // record is requested only when none is stored yet.
            if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 10) {
                if (ScoreManager.getInstance().getHitRecordBean(loopListener.activity) == null) {
                    ScoreModel.getInstance().addHitRecord(loopListener.activity, loopListener.integralActivityId, new GetCoinHitRecordCallback(loopListener.rewardCallback, loopListener.activity));
                } else {
                    DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
                }
            } else if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 20) {
                DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
            } else if (ScoreManager.getInstance().getCriticalTimes(loopListener.activity) % 30 == 0) {
                //高价箱
                RankingModel.getInstance().getHighPriceProduct(loopListener.integralActivityId, new GetCoinHighPriceCallback(loopListener.rewardCallback, loopListener.activity));
            } else {
                // Counts that are not multiples of 10, such as 14 becoming 15, get the loop dialog
                // too, as do 20 mod 30 and 10 mod 30 when a hit record is already stored.
                DialogUtil.showCriticalLoopDialog(loopListener.activity, bean, loopListener.integralActivityId);
            }
        });
    }
}
