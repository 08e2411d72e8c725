/*
 * Reward-video callback that doubles a wheel prize. When the ad grants its reward, it logs an
 * event, submits twice the earlier coin reward through the score model and shows the looping
 * dialog with the credited amount.
 */
package com.pritania.activity;

import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DoubleRewardVideoCallBack extends RewardVideoAdCallBackImpls {

    final DoubleRewardCallBack callBack;

    DoubleRewardVideoCallBack(DoubleRewardCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReward() {
        StatisticsHelper.onEventObject(callBack.listener.activity, "reward_ad_luck_draw");
        // The product is a double, so a 188 prize is submitted as the string "376.0"; the activity
        // and bean are read back from the DoubleRewardCallBack.
        ScoreModel.getInstance().addScore(callBack.listener.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(callBack.scoreBean.getRewardScore() * 2d), ScoreModel.TYPE_SCORE_1, bean -> {
            DialogUtil.showLoopDialog(callBack.listener.activity, bean.getRewardScore(), false);
        });
    }
}
