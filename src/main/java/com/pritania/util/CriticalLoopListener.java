/*
 * Runs the confirm action of the looping critical-hit dialog: it shows a rewarded video ad and,
 * once the reward is granted, counts one more critical hit, adds a random score locally and
 * reports that score to the server. When the server call returns, a coin sound plays and the hit
 * count modulo 30 decides what comes next. A remainder of 10 requests a one-time hit prize, 0
 * fetches a high-price product for a prize dialog, and every other remainder reopens the loop
 * dialog so the cycle can continue.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * Holds the host activity and the activity id that every downstream request and reopened loop
 * dialog needs, so each new dialog gets a fresh listener with the same pair.
 */
class CriticalLoopListener implements LoopCriticalDialog.Listener {
    final Activity activity;
    /**
     * Passed unchanged to the hit-record request, the high-price product lookup and each reopened
     * loop dialog.
     */
    final String integralActivityId;

    CriticalLoopListener(Activity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The count is raised before it is read below, so this hit is included; the 10th,
                // 40th and 70th hits all give remainder 10.
                ScoreManager.getInstance().addCriticalTimes(activity);
                // The random amount returned here is the one sent to the server as a string, so
                // the local and reported scores match.
                double score = ScoreManager.getInstance().addRandomScore(activity);
                ScoreModel.getInstance().addScore(activity,
                        ScoreModel.ID_ADD_SCORE_4,
                        String.valueOf(score),
                        ScoreModel.TYPE_SCORE_1,
                        bean -> {

                            // create returns null when the sound cannot be prepared, so playback
                            // is skipped; releasing on completion frees each short-lived player.
                            MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.base_coin_drop);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }

                            // prizes repeat in a cycle of 30 critical hits
                            if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                                // The hit prize is requested only while no hit record is stored;
                                // once one exists, remainder 10 behaves like an ordinary hit.
                                if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                    ScoreModel.getInstance().addHitRecord(activity, integralActivityId,
                                            new CommonCallBack<GetHitBean>() {
                                                @Override
                                                public void onCallBack(GetHitBean getHitBean) {
                                                    // A null result ends the chain here, with neither a
                                                    // prize dialog nor a reopened loop dialog.
                                                    if (getHitBean != null) {
                                                        // Tells event subscribers to reload their flow data
                                                        // after the server has recorded the hit.
                                                        EventBusHelper.post(new RefreshFlowEvent());
                                                        DialogUtil.showCriticalPrizeDialog(activity,
                                                                getHitBean,
                                                                number -> {
                                                                    // A number below 3 opens the share screen; 3 or more
                                                                    // opens the zero-bidding receive screen for the hit
                                                                    // item, tagged with the source "critical".
                                                                    if (number < 3) {
                                                                        activity.startActivity(new Intent(activity, ShareActivity.class));
                                                                    } else {
                                                                        ZeroBiddingReceiveActivity.start(activity,
                                                                                getHitBean.getId(),
                                                                                getHitBean.getName(),
                                                                                getHitBean.getImg(),
                                                                                getHitBean.getTypeId(),
                                                                                "critical");
                                                                    }
                                                                });
                                                    }
                                                }

                                                // On failure nothing is shown, so the loop stops at
                                                // this hit.
                                                @Override
                                                public void onError() {

                                                }
                                            });
                                } else {
                                    DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId);
                                }
                            } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {
                                // Hits 20, 50, 80 and so on only reopen the loop dialog.
                                DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId);
                            } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {
                                // Hits 30, 60, 90 and so on fetch the highest-priced product for
                                // this activity id.
                                RankingModel.getInstance().getHighPriceProduct(integralActivityId,
                                        new CommonCallBack<HighPriceBean>() {
                                            @Override
                                            public void onCallBack(HighPriceBean highPriceBean) {
                                                // The product is passed straight to the prize
                                                // dialog; its confirm callback then supplies the
                                                // product it shows.
                                                DialogUtil.showCritical30PrizeDialog(activity,
                                                        highPriceBean.getProduct(),
                                                        new Critical30PrizeDialog.Listener() {
                                                            @Override
                                                            public void onConfirm(Product product) {
                                                                // The same arguments go to both screens; only the
                                                                // flag decides between the skin exchange screen and
                                                                // the physical-item exchange screen.
                                                                if (Constant.IS_SKIN) {
                                                                    SkinExchangeInfoActivity.start(activity,
                                                                            5,
                                                                            product,
                                                                            false,
                                                                            "");
                                                                } else {
                                                                    EntityExchangeInfoActivity.start(activity,
                                                                            5,
                                                                            product,
                                                                            false,
                                                                            "");
                                                                }
                                                            }
                                                        });
                                            }

                                            // On failure no prize dialog appears and the loop
                                            // dialog is not reopened.
                                            @Override
                                            public void onError() {

                                            }
                                        });
                            } else {
                                // Every other count reopens the loop dialog with the server's
                                // reply, so the user can keep chaining ads.
                                DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId);
                            }
                        });
            }
        });
    }

    /**
     * Declining shows no ad and adds no score, which ends the loop.
     */
    @Override
    public void onCancel() {

    }
}
