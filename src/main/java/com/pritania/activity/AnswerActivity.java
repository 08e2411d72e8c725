/*
 * Runs the quiz hub screen. It shows the rule text, the user's avatar, their gold, and an energy
 * count out of 5. Each of three category buttons spends one energy and opens AnswerDetailActivity
 * with its own "type" value. When energy is empty, or the energy label is tapped, an EnergyDialog
 * offers two ways to get more: watching a reward video adds one energy, and paying 500 coins
 * refills it through UserInfo.updateAnswerEnergy. Energy is stored per user uid through UserInfo.
 * refreshUserData redraws the header at start, on every resume and after each grant, so the shown
 * counts follow those stored values.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.EnergyDialog;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 趣味答题
 */
public class AnswerActivity extends BaseActivity {

    /**
     * These views are bound by AnswerActivity_ViewBinding, and its unbind sets them back to null,
     * which is why refreshUserData null-checks each one.
     */
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.free_answer_iv_head)
    ImageView free_answer_iv_head;
    @BindView(R.id.free_answer_tv_gold)
    TextView free_answer_tv_gold;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    /**
     * Shows the energy count and is also a click target that always opens the energy dialog.
     */
    @BindView(R.id.tv_active)
    TextView tv_active;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer;
    }

    @Override
    protected void initLayout() {
        String rule = "1.每日金币轻松拿 5000 + ；\n" +
                "2.体力闪电用于答题，每次答题扣除一个体力闪电；当体力值不足时，每 15 分钟会增加一个体力闪电；\n" +
                "3.用户每答对1题，则获得奖励金币，全部答对，可领取惊喜奖励，观看广告获得金币随机翻倍；\n" +
                "4.活动最终解释权归本公司所有。";
        // The rule text is fixed display text only; nothing in this class schedules the timed
        // energy gain it describes.
        tvRule.setText(rule);
        refreshUserData();
        // Ads run only when AdConfig.OPEN_AD is set: an interstitial, plus a small banner placed
        // inside mFlAd.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showInsertAd(this, null);
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * Does nothing when no user is logged in, so the header keeps its layout defaults. Energy is
     * printed as "n/5", so a stored value of 3 shows "3/5".
     */
    private void refreshUserData() {
        if (SpUser.checkLogin()) {
            if (null != free_answer_iv_head) {
                ImageUtils.loadRound(free_answer_iv_head, SpUser.getUserInfo().getIconUrl());
            }
            if (null != free_answer_tv_gold) {
                free_answer_tv_gold.setText("金币：" + SpScore.getNoZeroScoreStr());
            }
            if (null != tv_active) {
                tv_active.setText(String.format("%d/5", UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid())));
            }
        }
    }

    @OnClick({R.id.tv_literature, R.id.tv_mobile_game, R.id.tv_brain_storming, R.id.iv_back, R.id.tv_active})
    public void onclick(View v) {
        // Taps repeated on the same view id within FastClickUtil's window are dropped before any
        // energy is checked or spent.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_literature:
                // With zero or less energy, the dialog opens and the method returns without
                // deducting anything.
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                }
                // One energy is deducted here, before the detail screen has loaded its questions.
                UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                // AnswerDetailActivity reads "type" in initLayout and sends it as the type query
                // parameter; the three buttons pass 3, 2 and 4.
                startActivity(new Intent(this, AnswerDetailActivity.class).putExtra("type", 3));
                break;
            case R.id.tv_mobile_game:
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                }
                UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                startActivity(new Intent(this, AnswerDetailActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_brain_storming:
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                }
                UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                startActivity(new Intent(this, AnswerDetailActivity.class).putExtra("type", 4));
                break;
            case R.id.tv_active:
                showGetEnergyDialog();
                break;
        }
    }

    private void showGetEnergyDialog() {
        EnergyDialog fragment = new EnergyDialog();
        fragment.setListener(new EnergyDialog.Listener() {
            @Override
            public void onVideo() {
                // The reward callback grants one energy, records the "reward_ad_da_ti" event and
                // redraws the header.
                AdManage.getInstance().showRewardVideoAd(AnswerActivity.this, new RewardVideoAdCallBackImpls() {

                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(AnswerActivity.this, "reward_ad_da_ti");

                        UserInfo.addAnswerEnergy(SpUser.getUserInfo().getUid(), 1);
                        refreshUserData();
                    }
                });

            }

            @Override
            public void onCoin() {
                // The coin path needs a score of at least 500. If energy is already 5 or more, it
                // shows a toast and charges nothing. Otherwise it consumes 500 through ScoreModel
                // and, in the callback, refreshes the app-wide score, refills energy and redraws.
                // A score below 500 opens the get-score dialog instead.
                if (ScoreManager.getInstance().getScore() >= 500) {
                    if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) >= 5) {
                        ToastUtil.show("您的体力已满哦");
                        return;
                    }
                    ScoreModel.getInstance().consumeScore(AnswerActivity.this, "1", String.valueOf(500), coinBean -> {
                        MyApplication.updateScore();
                        UserInfo.updateAnswerEnergy(SpUser.getUserInfo().getUid());
                        refreshUserData();
                    });
                } else {
                    DialogUtil.showGetScoreDialog(AnswerActivity.this, "金币不足，赶紧看广告赚金币吧", "1");
                }

            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "energy_dialog");
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
        // onSaveInstanceState, at the cost that the dialog may be lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a quiz or ad lands here, so the gold and energy figures are reloaded.
        refreshUserData();
    }
}
