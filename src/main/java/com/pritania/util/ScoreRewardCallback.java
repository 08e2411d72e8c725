/*
 * Runs when a rewarded video pays out, reading the activity and integralActivityId from its
 * ScoreAdListener. It draws a random score and sends it, tripled or plain, through
 * ScoreModel.addScore. The completion lambda calls addCriticalTimes before choosing what to show.
 * The tripled path reaches the hit record, loop or high-price steps through ScoreHitRecordCallback
 * and ScoreHighPriceCallback. The plain path offers the double dialog with a ScoreLoopListener.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

 class ScoreRewardCallback extends RewardVideoAdCallBackImpls {

    final ScoreAdListener listener;

    ScoreRewardCallback(ScoreAdListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReward() {
        double scoreNumber = ScoreManager.getInstance().addRandomScore(listener.activity);
        // Tripled only when the current value is above 0 and the next one is a multiple of 10. For
        // example, 19 gives 20 % 10 == 0, so a random 2.0 is sent as "6.0", while 18 or 20 send
        // the plain amount.
        if (ScoreManager.getInstance().getCriticalTimes(listener.activity) > 0 && (ScoreManager.getInstance().getCriticalTimes(listener.activity) + 1) % 10 == 0) {
            //暴击
            ScoreModel.getInstance().addScore(listener.activity, listener.integralActivityId, String.valueOf(scoreNumber * 3), ScoreModel.TYPE_SCORE_9, bean -> {
                ScoreManager.getInstance().addCriticalTimes(listener.activity);
                // These checks read the value after addCriticalTimes. Remainders 10, 20 and 0 of
                // 30 choose the hit record, the loop dialog or the high-price product; other
                // remainders end here without a dialog.
                if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 10) {
                    // When a hit record is already cached, the request is skipped and the loop
                    // dialog is shown in its place.
                    if (ScoreManager.getInstance().getHitRecordBean(listener.activity) == null) {
                        ScoreModel.getInstance().addHitRecord(listener.activity, listener.integralActivityId, new ScoreHitRecordCallback(ScoreRewardCallback.this, listener.activity));
                    } else {
                        DialogUtil.showCriticalLoopDialog(listener.activity, bean, listener.integralActivityId);
                    }
                } else if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 20) {
                    DialogUtil.showCriticalLoopDialog(listener.activity, bean, listener.integralActivityId);
                } else if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 0) {
                    //高价箱
                    RankingModel.getInstance().getHighPriceProduct(listener.integralActivityId, new ScoreHighPriceCallback(ScoreRewardCallback.this, listener.activity));
                }
            });

        } else {
            ScoreModel.getInstance().addScore(listener.activity, listener.integralActivityId, String.valueOf(scoreNumber), ScoreModel.TYPE_SCORE_9, bean -> {
                ScoreManager.getInstance().addCriticalTimes(listener.activity);
                // The bean returned by addScore goes into the ScoreLoopListener, so a confirmed
                // loop can double its reward score.
                DialogUtil.showDoubleKillCriticalDialog(listener.activity.getSupportFragmentManager(), bean, false, new ScoreLoopListener(ScoreRewardCallback.this, listener.activity, bean, listener.integralActivityId));
            });
        }
    }
}
