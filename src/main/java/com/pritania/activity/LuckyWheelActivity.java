/*
 * Prize-wheel screen that shows the remaining spins and spins the wheel while any remain;
 * otherwise it sends the user to a reward video to earn one, or to a come-back-later notice when
 * ads are off. rotate starts the wheel animation, then after three seconds picks a landing slot at
 * random and tells the wheel to stop there. The RotateListener set in initLayout receives the
 * stop, clears isRotating and pays the prize through getRewardScore or getActive. Spin counts live
 * in SpLuckyWheelTimes, so updateView is called after each change to keep the label in step.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.Random;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;

    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.tv_rotate)
    TextView mTvGoRotate;
    /**
     * Set by rotate and cleared by RotateListener.rotateEnd; while it is true, rotate returns at
     * once, so taps during a spin are ignored.
     */
    boolean isRotating = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.tv_rotate).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.rl_add_time).setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);

        mTvTitleRight.setText("活动规则");
        mTvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Shows the stored spin count at once, before any spin or reward changes it.
        updateView();
        mLuckyWheel.setRotateListener(new RotateListener(this));
        // With ads off the add-spin button is hidden, because addRotateTime would then only show a
        // come-back-tomorrow dialog.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        } else {
            rlAddTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view within the helper's window are dropped; this adds to the
        // isRotating guard in rotate.
        if (FastClickUtil.isFastClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.tv_rotate:
            case R.id.iv_rotate:
                rotate();
                break;
            case R.id.rl_add_time:
                addRotateTime(false);
                break;
            case R.id.tv_title_right:
                showRuleDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Grants activity points instead of coins and is used for slot 6. With ads on it shows the
     * looping active dialog; otherwise it shows a plain dialog naming the amount.
     */
    final void getActive(int rewardScore) {
        ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_LUCKY_WHEEL, rewardScore, true, bean -> {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showActiveLoopDialog(this, rewardScore, true);
            } else {
                DialogUtil.showFreeDialog(this, "恭喜您 获得活跃度" + rewardScore, "知道了",
                        p2 -> {
                        });
            }
        });
    }

    /**
     * 抽奖的旋转
     */
    final void rotate() {
        if (isRotating) {
            return;
        }

        // A spin needs at least one stored chance. The chance is not deducted here but in
        // RotateListener.rotateEnd, once the wheel stops.
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true;
            mLuckyWheel.startRotate();
            //3秒后结束
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the stop if the bound view field has been cleared by the time the
                    // three seconds pass.
                    if (mLuckyWheel == null) return;
                    //随机生成中奖位置
                    int win = new Random().nextInt(12) + 1;
                    // The draw runs from 1 to 12 evenly, so slot 3 wins 6 of 12 (50%), slot 8 wins
                    // 3 of 12 (25%), slot 5 wins 2 of 12 and slot 6 wins 1 of 12.
                    if (win <= 6) {
                        mLuckyWheel.startDrawALottery(3);
                    } else if (win <= 9) {
                        mLuckyWheel.startDrawALottery(8);
                    } else if (win <= 11) {
                        mLuckyWheel.startDrawALottery(5);
                    } else {
                        mLuckyWheel.startDrawALottery(6);
                    }
                }
            }, 3000);
        } else {
            // Out of spins: goes to the earn-a-spin flow with fromRotate true, which asks the user
            // before playing the ad.
            addRotateTime(true);
        }
    }

    /**
     * With fromRotate true, a prompt is shown whose button plays the reward video; with false (the
     * add-spin button), the video plays at once. Both paths add one spin on reward, refresh the
     * label and offer to spin.
     */
    private void addRotateTime(boolean fromRotate) {
        if (AdConfig.OPEN_AD) {
            if (fromRotate) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧看广告赚次数吧", "立即领取", v -> {
                    AdManage.getInstance().showRewardVideoAd(this, new AddTimesRewardCallBack(this));
                });
            } else {
                // Same steps as AddTimesRewardCallBack, except that no statistics event is logged.
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", v -> {
                            rotate();
                        });
                    }
                });
            }
        } else {
            DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数不足，明天再来吧", "知道了", new CallBack() {
                @Override
                public void call(Object obj) {
                }
            });
        }
    }

    final void updateView() {
        // Skips the update when the bound label is null; reward callbacks and the rotate listener
        // call this from outside the click path.
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    private void showRuleDialog(FragmentManager fragmentManager) {
        DialogUtil.showRuleDialog(fragmentManager, "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有");
    }

    /**
     * Maps the slot the wheel stopped on to coins: 3 gives 100, 8 gives 188, 5 gives 288, and any
     * other value falls back to 100. Slot 6 never reaches here, because RotateListener sends it to
     * getActive.
     */
    public int getRewardScore(int win) {
        switch (win) {
            case 3:
                return 100;
            case 8:
                return 188;
            case 5:
                return 288;
            default:
                return 100;
        }
    }
}
