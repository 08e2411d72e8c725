/*
 * Grants a random score after the user confirms a tip dialog and watches a rewarded video. It
 * tracks a claim count so that some claims pay triple. After the server confirms, it offers a
 * second video that pays the confirmed reward again at twice its value. Cancelling the tip dialog
 * does nothing.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class RewardAdConfirmListener implements SimpleTipDialog.Listener {
    final BaseActivity activity;

    RewardAdConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The random base amount is drawn first, so the triple rule scales the drawn value
                // before it is sent.
                double score = ScoreManager.getInstance().addRandomScore(activity);
                // every tenth claim pays triple
                if (ScoreManager.getInstance().getTimes(activity) > 0 && (ScoreManager.getInstance().getTimes(activity) + 1) % 10 == 0) {
                    score *= 3;
                }
                ScoreModel.getInstance().addScore(activity,
                        ScoreModel.ID_ADD_SCORE_4,
                        String.valueOf(score),
                        ScoreModel.TYPE_SCORE_1,
                        bean -> {
                            // The claim count only advances once the server has confirmed the
                            // score, so a request that never calls back does not count.
                            ScoreManager.getInstance().addTimes(activity);
                            DialogUtil.showDoubleKillDialog(activity.getSupportFragmentManager(),
                                    bean.getRewardScore(),
                                    false,
                                    new ScoreChangeTipDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                                @Override
                                                public void onReward() {
                                                    // Doubling uses the server-confirmed reward, which
                                                    // already includes any tripling; a confirmed 15
                                                    // sends "30.0".
                                                    ScoreModel.getInstance().addScore(activity,
                                                            ScoreModel.ID_ADD_SCORE_4,
                                                            String.valueOf(bean.getRewardScore() * 2.0),
                                                            ScoreModel.TYPE_SCORE_1,
                                                            result -> DialogUtil.showLoopDialog(activity, result.getRewardScore(), false));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        });
            }
        });
    }

    @Override
    public void onCancel() {

    }
}
