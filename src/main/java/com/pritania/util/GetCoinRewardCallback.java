/*
 * Credits a random score after a rewarded video pays out, then decides what comes next from the
 * value ScoreManager.getCriticalTimes returns. Each branch sends the score through
 * ScoreModel.addScore. In its completion lambda it calls addCriticalTimes before choosing the next
 * step, so every check inside the lambda sees the value after that call. Follow-ups pass this
 * callback and the listener's activity to GetCoinHitRecordCallback, GetCoinHighPriceCallback or
 * GetCoinLoopListener.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

 class GetCoinRewardCallback extends RewardVideoAdCallBackImpls {

    final GetCoinListener listener;

    GetCoinRewardCallback(GetCoinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReward() {
        double scoreNumber = ScoreManager.getInstance().addRandomScore(listener.activity);
        // The tripled branch runs when the current value is positive and one below a multiple of
        // ten. For example, 9 gives (9+1) % 10 == 0, so a random score of 2.5 is sent as "7.5"; a
        // value of 0 or 10 takes the ordinary branch.
        if (ScoreManager.getInstance().getCriticalTimes(listener.activity) > 0 && (ScoreManager.getInstance().getCriticalTimes(listener.activity) + 1) % 10 == 0) {
            //暴击
            ScoreModel.getInstance().addScore(listener.activity, listener.integralActivityId, String.valueOf(scoreNumber * 3), ScoreModel.TYPE_SCORE_9, bean -> {
                ScoreManager.getInstance().addCriticalTimes(listener.activity);
                // Read again after addCriticalTimes. Remainders 10, 20 and 0 of 30 pick the hit
                // record, the loop dialog and the high-price product; any other remainder shows
                // nothing further.
                if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 10) {
                    // A hit record is requested only when none is cached; otherwise the loop
                    // dialog is shown in its place.
                    if (ScoreManager.getInstance().getHitRecordBean(listener.activity) == null) {
                        ScoreModel.getInstance().addHitRecord(listener.activity, listener.integralActivityId, new GetCoinHitRecordCallback(GetCoinRewardCallback.this, listener.activity));
                    } else {
                        DialogUtil.showCriticalLoopDialog(listener.activity, bean, listener.integralActivityId);
                    }
                } else if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 20) {
                    DialogUtil.showCriticalLoopDialog(listener.activity, bean, listener.integralActivityId);
                } else if (ScoreManager.getInstance().getCriticalTimes(listener.activity) % 30 == 0) {
                    //高价箱
                    RankingModel.getInstance().getHighPriceProduct(listener.integralActivityId, new GetCoinHighPriceCallback(GetCoinRewardCallback.this, listener.activity));
                }
            });
        } else {
            ScoreModel.getInstance().addScore(listener.activity, listener.integralActivityId, String.valueOf(scoreNumber), ScoreModel.TYPE_SCORE_9, bean -> {
                ScoreManager.getInstance().addCriticalTimes(listener.activity);
                // The ordinary branch offers the double dialog and passes it the returned bean, so
                // a confirm can build on that result.
                DialogUtil.showDoubleKillCriticalDialog(listener.activity.getSupportFragmentManager(), bean, false, new GetCoinLoopListener(GetCoinRewardCallback.this, listener.activity, bean, listener.integralActivityId));
            });
        }
    }
}
