/*
 * Pays out a doubled critical-hit score after a rewarded video, then picks a follow-up dialog from
 * the user's running critical-hit count. It holds a CriticalTipAdListener and reads its activity,
 * scoreBean and integralActivityId fields. Once the server confirms the score, the count is
 * incremented and its remainder modulo 30 chooses the path. At remainder 10 a hit record may be
 * fetched to show a prize dialog. At remainder 0 a high-price product is fetched and offered. At
 * other remainders a loop dialog is shown.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import android.content.Intent;

/**
 * Meant to be passed as the ad callback, so onReward runs only when the ad grants its reward.
 */
class CriticalTipDoubleRewardCallback extends RewardVideoAdCallBackImpls {
    final CriticalTipAdListener o;

    CriticalTipDoubleRewardCallback(CriticalTipAdListener outerClass) {
        o = outerClass;
    }

    @Override
    public void onReward() {
        // The amount sent is twice the earlier reward as a string, so a reward of 15 is sent as
        // "30.0".
        ScoreModel.getInstance().addScore(o.activity,
                ScoreModel.ID_ADD_SCORE_4,
                String.valueOf(o.scoreBean.getRewardScore() * 2.0),
                ScoreModel.TYPE_SCORE_1,
                bean -> {
                    // The count is incremented before the remainder checks below, so this hit is
                    // included; the 10th, 40th and 70th hits all give remainder 10.
                    ScoreManager.getInstance().addCriticalTimes(o.activity);
                    // prizes repeat in a cycle of 30 critical hits
                    if (ScoreManager.getInstance().getCriticalTimes(o.activity) % 30 == 10) {
                        // A prize is requested only while no hit record is stored locally; once
                        // one exists, remainder 10 falls back to the loop dialog.
                        if (ScoreManager.getInstance().getHitRecordBean(o.activity) == null) {
                            ScoreModel.getInstance().addHitRecord(o.activity, o.integralActivityId,
                                    new CommonCallBack<GetHitBean>() {
                                        @Override
                                        public void onCallBack(GetHitBean getHitBean) {
                                            // A null result shows nothing, and onError below is
                                            // empty, so a failed request leaves the user with no
                                            // dialog.
                                            if (getHitBean != null) {
                                                // The refresh event is posted before the prize
                                                // dialog opens, so listeners update while the dialog
                                                // is up.
                                                EventBusHelper.post(new RefreshFlowEvent());
                                                DialogUtil.showCriticalPrizeDialog(o.activity,
                                                        getHitBean,
                                                        number -> {
                                                            // A number below 3 opens the share screen; 3 or more
                                                            // starts the zero-bidding receive screen with the
                                                            // hit's id, name, image and type, tagged "critical".
                                                            if (number < 3) {
                                                                o.activity.startActivity(new Intent(o.activity, ShareActivity.class));
                                                            } else {
                                                                ZeroBiddingReceiveActivity.start(o.activity,
                                                                        getHitBean.getId(),
                                                                        getHitBean.getName(),
                                                                        getHitBean.getImg(),
                                                                        getHitBean.getTypeId(),
                                                                        "critical");
                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                        } else {
                            DialogUtil.showCriticalLoopDialog(o.activity, bean, o.integralActivityId);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(o.activity) % 30 == 20) {
                        // The 20th, 50th and so on hits always get the loop dialog, with no server
                        // call.
                        DialogUtil.showCriticalLoopDialog(o.activity, bean, o.integralActivityId);
                    } else if (ScoreManager.getInstance().getCriticalTimes(o.activity) % 30 == 0) {
                        // Hits 30, 60 and so on fetch a high-price product for the prize dialog.
                        RankingModel.getInstance().getHighPriceProduct(o.integralActivityId,
                                new CommonCallBack<HighPriceBean>() {
                                    @Override
                                    public void onCallBack(HighPriceBean highPriceBean) {
                                        DialogUtil.showCritical30PrizeDialog(o.activity, highPriceBean.getProduct(),
                                                new Critical30PrizeDialog.Listener() {
                                                    @Override
                                                    public void onConfirm(Product product) {
                                                        // Constant.IS_SKIN picks the skin or the entity
                                                        // exchange screen; both get the same arguments.
                                                        if (Constant.IS_SKIN) {
                                                            SkinExchangeInfoActivity.start(o.activity, 5, product, false, "");
                                                        } else {
                                                            EntityExchangeInfoActivity.start(o.activity, 5, product, false, "");
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } else {
                        // Covers every other remainder, so each hit not on a 10-step gets the loop
                        // dialog.
                        DialogUtil.showCriticalLoopDialog(o.activity, bean, o.integralActivityId);
                    }
                });
    }
}
