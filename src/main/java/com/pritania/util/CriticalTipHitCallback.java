/*
 * Handles the hit-record result for a critical prize. When the result is non-null, it posts a flow
 * refresh event and shows the prize dialog. The dialog's number then routes the user to either
 * sharing or claiming the prize. It keeps the owning reward callback and the activity that hosts
 * the dialog and screens.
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

class CriticalTipHitCallback implements CommonCallBack<GetHitBean> {
    final CriticalTipRewardCallback o;
    final BaseActivity activity;

    CriticalTipHitCallback(CriticalTipRewardCallback outerClass,
                           BaseActivity activity) {
        o = outerClass;
        this.activity = activity;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        // A null result is dropped silently, as are errors in onError.
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(activity,
                    bean,
                    number -> {
                        // The threshold is 3: for example 2 goes to the share screen, and 3 goes
                        // to the zero-bidding receive screen.
                        if (number < 3) {
                            activity.startActivity(new Intent(activity, ShareActivity.class));
                        } else {
                            // The "critical" tag passed with the item's fields marks the source of
                            // this claim.
                            ZeroBiddingReceiveActivity.start(activity,
                                    bean.getId(),
                                    bean.getName(),
                                    bean.getImg(),
                                    bean.getTypeId(),
                                    "critical");
                        }
                    });
        }
    }

    @Override
    public void onError() {

    }
}
