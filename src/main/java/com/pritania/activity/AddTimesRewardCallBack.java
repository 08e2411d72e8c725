/*
 * Reward-video callback for the lucky wheel. When the ad grants its reward, it logs an event, adds
 * one stored spin, refreshes the activity's counter and offers a dialog whose button spins the
 * wheel.
 */
package com.pritania.activity;

import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class AddTimesRewardCallBack extends RewardVideoAdCallBackImpls {

    final LuckyWheelActivity activity;

    AddTimesRewardCallBack(LuckyWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReward() {
        StatisticsHelper.onEventObject(activity, "reward_ad_luck_draw");
        SpLuckyWheelTimes.addTimes();
        activity.updateView();
        DialogUtil.showFreeDialog(activity, "次数+1", "立即转起来", v -> activity.rotate());
    }
}
