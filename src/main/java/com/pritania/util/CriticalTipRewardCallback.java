/*
 * Handles the reward of the critical-tip video. onReward adds a random score through ScoreManager,
 * then posts it with ScoreModel.addScore; the critical count read before posting decides between a
 * tripled score with a milestone step and a plain score with the double-kill dialog. The count is
 * raised only inside each addScore callback, so every branch after the increment sees the new
 * value.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * Reward of the critical-tip path: adds a random score, tripled when the critical count is one
 * below a multiple of 10, then goes on with the hit record, the high-price box or the double-kill
 * dialog.
 */
class CriticalTipRewardCallback extends RewardVideoAdCallBackImpls {

    final BaseActivity activity;
    final String integralActivityId;

    CriticalTipRewardCallback(BaseActivity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onReward() {
        // The returned value is what gets posted, either as is or tripled.
        double scoreNumber = ScoreManager.getInstance().addRandomScore(activity);
        // Triples when the count before this reward is 9, 19, 29 and so on; count 0 is excluded,
        // so the first reward is never tripled. For example, count 9 gives (9 + 1) % 10 == 0, so
        // the tripled branch runs.
        if (ScoreManager.getInstance().getCriticalTimes(activity) > 0 && (ScoreManager.getInstance().getCriticalTimes(activity) + 1) % 10 == 0) {
            ScoreModel.getInstance().addScore(activity, integralActivityId, String.valueOf(scoreNumber * 3), ScoreModel.TYPE_SCORE_9, bean -> {
                // After the increment the count is a multiple of 10, so it is always 10, 20 or 0
                // mod 30 and exactly one branch below runs. For example, 9 becomes 10, 19 becomes
                // 20 and 29 becomes 30.
                ScoreManager.getInstance().addCriticalTimes(activity);
                if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                    // At 10 mod 30 a hit record is requested only when none is stored yet;
                    // otherwise the loop dialog stands in.
                    if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                        ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new CriticalTipHitCallback(this, activity));
                    } else {
                        DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId);
                    }
                } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {
                    DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId);
                } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {
                    // At each multiple of 30 the high-price box is fetched and shown through
                    // CriticalTipHighPriceCallback.
                    RankingModel.getInstance().getHighPriceProduct(integralActivityId, new CriticalTipHighPriceCallback(this, activity));
                }
            });
        } else {
            ScoreModel.getInstance().addScore(activity, integralActivityId, String.valueOf(scoreNumber), ScoreModel.TYPE_SCORE_9, bean -> {
                ScoreManager.getInstance().addCriticalTimes(activity);
                // The listener carries the posted bean, so confirming can double that result
                // through another video.
                DialogUtil.showDoubleKillCriticalDialog(activity.getSupportFragmentManager(), bean, false, new CriticalTipAdListener(activity, bean, integralActivityId));
            });
        }
    }
}
