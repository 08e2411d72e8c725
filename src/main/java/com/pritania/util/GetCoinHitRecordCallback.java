/*
 * Handles the hit record that the coin path adds at a critical count of 10 mod 30 when none is
 * stored. It posts a RefreshFlowEvent, then shows the prize dialog, whose receive choice picks the
 * next screen.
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

/**
 * Coin-path twin of ScoreHitRecordCallback: shows the prize won from a hit record and routes by the
 * chosen receive value.
 */
class GetCoinHitRecordCallback implements CommonCallBack<GetHitBean> {
    final GetCoinRewardCallback rewardCallback;
    final BaseActivity activity;

    GetCoinHitRecordCallback(GetCoinRewardCallback rewardCallback, BaseActivity activity) {
        this.rewardCallback = rewardCallback;
        this.activity = activity;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        // A null bean shows nothing and posts no event.
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(activity, bean, receive -> {
                // Values below 3 open ShareActivity; 3 and above open the zero-bidding receive
                // screen with the prize's id, name, image, type and the tag "critical".
                if (receive < 3) {
                    activity.startActivity(new Intent(activity, ShareActivity.class));
                } else {
                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                }
            });
        }
    }

    /**
     * A failure is ignored, leaving the screen unchanged.
     */
    @Override
    public void onError() {

    }
}
