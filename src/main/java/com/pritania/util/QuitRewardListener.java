/*
 * Handles the quit dialog. Confirming plays a rewarded video, and cancelling closes the main
 * activity. When the ad rewards, a user below 8500 points gets a random score and is offered a
 * second ad that pays double. A user at or above 8500 gets activity points instead, scaled down by
 * current activity. Each step starts only from the callback of the step before it, so the dialogs
 * appear in sequence.
 */
package com.pritania.util;

import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;

class QuitRewardListener implements QuitDialog.Listener {
    final MainActivity mActivity;

    QuitRewardListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The 8500 limit decides between a score reward and an activity reward; exactly
                // 8500 takes the activity path.
                if (ScoreManager.getInstance().getScore() < 8500) {
                    // addRandomScore supplies the amount, and the server is told that amount as a
                    // string.
                    double score = ScoreManager.getInstance().addRandomScore(mActivity);
                    ScoreModel.getInstance().addScore(mActivity,
                            ScoreModel.ID_ADD_SCORE_4,
                            String.valueOf(score),
                            ScoreModel.TYPE_SCORE_1,
                            bean -> DialogUtil.showDoubleKillDialog(mActivity.getSupportFragmentManager(),
                                    bean.getRewardScore(),
                                    false,
                                    new ScoreChangeTipDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            // A second video is played; only if it rewards is the
                                            // first reward paid again at twice its value.
                                            AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                                                @Override
                                                public void onReward() {
                                                    // The doubled amount comes from the server's reward
                                                    // bean, not from the local random score, so a
                                                    // returned reward of 12 sends "24.0".
                                                    ScoreModel.getInstance().addScore(mActivity,
                                                            ScoreModel.ID_ADD_SCORE_4,
                                                            String.valueOf(bean.getRewardScore() * 2.0),
                                                            ScoreModel.TYPE_SCORE_1,
                                                            result -> DialogUtil.showLoopDialog(mActivity, result.getRewardScore(), false));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }));
                } else {
                    // the more active the user, the smaller the bonus
                    int active = SpActive.getActive();
                    int value;
                    // The thresholds are checked from highest down, so order matters: activity 120
                    // gives 4, 150 gives 3, 9 gives 10.
                    if (active >= 150) {
                        value = 3;
                    } else if (active >= 100) {
                        value = 4;
                    } else if (active >= 50) {
                        value = 5;
                    } else if (active >= 10) {
                        value = 8;
                    } else {
                        value = 10;
                    }
                    // The same value is sent to the server and shown in the dialog, which opens
                    // only after the server responds.
                    ActiveModel.getInstance().addActiveCheckLogin(mActivity,
                            ActiveModel.TYPE_ACTIVE_DETAINMENT,
                            value,
                            true,
                            bean -> DialogUtil.showActiveLoopDialog(mActivity, value, true));
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Declining the reward offer closes the main activity.
        mActivity.finish();
    }
}
