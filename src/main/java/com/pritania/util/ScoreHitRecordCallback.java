/*
 * Handles the hit record returned after the remainder-10 step in ScoreRewardCallback. It posts
 * RefreshFlowEvent, then shows the critical prize dialog, whose reported value sends the user
 * either to sharing or to the receive screen.
 */
package com.pritania.util;

import android.content.Intent;

import com.pritania.BaseActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.entity.GetHitBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.plugs.CommonCallBack;

 class ScoreHitRecordCallback implements CommonCallBack<GetHitBean> {
    final ScoreRewardCallback rewardCallback;
    final BaseActivity activity;

    ScoreHitRecordCallback(ScoreRewardCallback rewardCallback, BaseActivity activity) {
        this.rewardCallback = rewardCallback;
        this.activity = activity;

    }

    @Override
    public void onCallBack(GetHitBean bean) {
        // A null bean, like onError, ends the flow without any dialog.
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(activity, bean, receive -> {
                // A value below 3 opens ShareActivity, so 2 shares. A value of 3 or more opens the
                // receive screen, tagged "critical", with the bean's id, name, image and type.
                if (receive < 3) {
                    activity.startActivity(new Intent(activity,ShareActivity.class));
                } else {
                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                }
            });
        }
    }

    @Override
    public void onError() {

    }
}
