/*
 * Handles the hit record requested from ScoreLoopRewardCallback. For a non-null bean it posts
 * RefreshFlowEvent, then shows the critical prize dialog and routes the user by the value that
 * dialog reports.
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

 class ScoreLoopHitRecordCallback implements CommonCallBack<GetHitBean> {
    final BaseActivity activity;
    final ScoreLoopRewardCallback loopRewardCallback;

    ScoreLoopHitRecordCallback(ScoreLoopRewardCallback loopRewardCallback, BaseActivity activity) {
        this.activity = activity;
        this.loopRewardCallback = loopRewardCallback;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        // A null result and onError both end the flow without any dialog.
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(activity, bean, receive -> {
                // Values under 3 open ShareActivity. Values of 3 or more open the receive screen
                // with the bean's id, name, image and type, tagged "critical".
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
