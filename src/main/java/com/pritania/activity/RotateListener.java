/*
 * Handles the wheel's stop event and settles one spin: it clears the activity's rotating flag,
 * uses one stored chance, counts toward the daily task, refreshes the label and pays the prize.
 * Slot 6 gives 8 activity points through getActive. Every other slot adds coins, then shows a
 * double-reward dialog when ads are on or a plain notice otherwise.
 */
package com.pritania.activity;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.silas.toast.ToastUtil;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.config.AdConfig;

class RotateListener implements RotateImageListener {

    final LuckyWheelActivity activity;

    RotateListener(LuckyWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rotateEnd(int arg) {
        activity.isRotating = false;
        SpLuckyWheelTimes.reduceTimes();
        // Draws are counted and the daily-task refresh event is posted only while the stored draw
        // count is below 3, so at most three draws register.
        if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
            SpLuckyWheelTimes.addLuckyWheelDrawTimes();
            //刷新每日任务
            EventBusHelper.post(new DailyTaskStatusEvent());
        }
        activity.updateView();
        if (arg == 6) {
            activity.getActive(8);
        } else {
            double rewardScore = activity.getRewardScore(arg);
            // The coin amount is sent as a string of a double; slot 8, for example, submits
            // "188.0".
            ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, bean -> {
                if (AdConfig.OPEN_AD) {
                    // DoubleRewardCallBack receives this listener and the result bean, which
                    // DoubleRewardVideoCallBack later reads to submit twice the reward.
                    DialogUtil.showDoubleKillDialog(activity.getSupportFragmentManager(), bean.getRewardScore(), false, new DoubleRewardCallBack(this, bean));
                } else {
                    DialogUtil.showFreeDialog(activity, "恭喜您 获得金币" + bean.getRewardScore(), "知道了", p2 -> {

                    });
                }
            });
        }
    }

    @Override
    public void rotateTimeout() {
        ToastUtil.show("请重新再试!");
    }

    /**
     * @param rotate 转盘ImageView
     */
    @Override
    public void beforeDrawALottery(ImageView rotate) {

    }

    @Override
    public void rotating(ValueAnimator valueAnimator) {

    }
}
