/*
 * Runs the home screen of the one-stroke game. It shows the logged-in user's active points, gold
 * and game energy, plays looping background music according to a stored preference, and lets the
 * start button proceed only when energy is available. Energy top-ups go through a GameDialog whose
 * confirm grants energy either directly or, when ads are enabled, after a rewarded video; both
 * paths are capped by a per-user counter. It registers with the event bus in initLayout and
 * unregisters in onDestroy, where the media player is also released. A PassOneLineDataEvent opens
 * a welfare choice dialog.
 */
package com.pritania.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.GameDialog;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneLineActivity extends BaseActivity {
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.btPrimary)
    Button btPrimary;
    @BindView(R.id.img_logo_text)
    ImageView img_logo_text;
    @BindView(R.id.img_music)
    ImageView img_music;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.tv_energy)
    TextView tv_energy;

    /**
     * Tracks whether music is on. The music click writes the matching preference and then flips
     * this flag, keeping the two in step.
     */
    private boolean openBgm = false;

    /**
     * Null when MediaPlayer.create fails and again after onDestroy, hence the null checks before
     * each use.
     */
    MediaPlayer mediaPlayer;


    @Override
    protected int getLayout() {
        return R.layout.layout_one_line;
    }

    @Override
    protected void initLayout() {
        // Registration is needed for onPassOneLineDataEvent to receive events; onDestroy
        // unregisters.
        EventBusHelper.register(this);
        btPrimary.startAnimation(AnimationUtil.scaleOneLine());
        img_logo_text.startAnimation(AnimationUtil.shakeAnimation());

        // The banner is shown only when ads are switched on globally.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }

        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        // Music is on when the stored value is non-empty. With nothing stored, the default "1"
        // counts as on, and the toggle below writes "" to turn music off.
        if (!TextUtils.isEmpty((String) SPUtils.get("game_music", "1"))) {
            openBgm = true;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            img_music.setImageResource(R.mipmap.game_kaiqi);
        } else {
            img_music.setImageResource(R.mipmap.game_guanbi);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed while another screen was in front are shown on
        // return.
        refreshUserData();
    }

    private void refreshUserData() {
        // Logged-out users keep whatever the views already show; the energy lookup below uses the
        // stored user's uid.
        if (!SpUser.checkLogin()) {
            return;
        }
        if (tv_active != null) {
            tv_active.setText(String.valueOf(SpActive.getActive()));
        }
        if (tv_gold != null) {
            tv_gold.setText(SpScore.getNoZeroScoreStr());
        }
        int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
        if (tv_energy != null) {
            tv_energy.setText(String.valueOf(gameEnergy));
        }
    }

    @OnClick({R.id.btPrimary, R.id.rl_energy, R.id.img_out, R.id.img_guize, R.id.img_music})
    public void onclick(View view) {
        // Clicks that the utility reports as too fast for this view id are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btPrimary:
                int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
                // Starting needs at least one energy. With less than one, the top-up dialog opens
                // in mode 4 instead of the level list.
                if (gameEnergy < 1) {
                    showGetEnergyDialog(4);
                    return;
                }
                startActivity(new Intent(this, SelectLevelActivity.class));
                break;

            case R.id.rl_energy:
                showGetEnergyDialog(3);
                break;

            case R.id.img_out:
                finish();
                break;

            case R.id.img_guize:
                showGameRule();
                break;

            case R.id.img_music:
                // Writes the new preference, swaps the icon, and pauses or restarts playback, then
                // flips openBgm. Pause keeps the playback position, so turning music back on
                // resumes where it stopped.
                if (openBgm) {
                    SPUtils.put("game_music", "");
                    img_music.setImageResource(R.mipmap.game_guanbi);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else {
                    SPUtils.put("game_music", "1");
                    img_music.setImageResource(R.mipmap.game_kaiqi);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }
                openBgm = !openBgm;
                break;
        }
    }

    /**
     * Builds a GameDialog in the given mode and adds it through a transaction.
     * commitAllowingStateLoss avoids an exception if this runs after the activity has saved its
     * state, at the cost of the dialog not being restored.
     */
    private void showGetEnergyDialog(int dialogType) {
        GameDialog fruitDialog = new GameDialog(dialogType, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!AdConfig.OPEN_AD) {
                    int energyTimes = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                    // The counter allows three grants: counts 0, 1 and 2 pass and are then raised,
                    // so after the third grant the count is 3 and later requests only show the
                    // limit toast. Each grant adds 5 energy.
                    if (energyTimes > 2) {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                    refreshUserData();
                } else {
                    //看视频
                    AdManage.getInstance().showRewardVideoAd(OneLineActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(OneLineActivity.this, "reward_ad_one_line");
                            int energyTimes = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid());
                            if (energyTimes > 2) {
                                ToastUtil.show("今日获得体力已达上限");
                                return;
                            }
                            UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                            UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                            refreshUserData();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fruitDialog, "game_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showGameRule() {
        DialogUtil.showRuleDialog(getSupportFragmentManager(),
                "1.用户每日进入一笔画完赠送5体力值，闯关开始消耗1体力值，可通过观看1个小视频换取5体力值（每日上限3次）。\n" +
                        "2.闯关未在规定时间内完成即视为闯关失败，重新游戏需消耗1体力值，闯关过程可通过消耗1体力或观看1小视频免费获得闯关提示。\n" +
                        "3.闯关过程中途退出或返回首页，本局闯关视为失败。\n" +
                        "4.规定时间内通过一关卡即过关成功，将获得随机的金币奖励。\n" +
                        "5.完成一等级的所有关卡即过级成功，将获得高额活跃度奖励。\n" +
                        "6.完成所有关卡将有机会获得网红商品大礼包、上万金币、几百活跃度等惊喜豪华奖励。");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player to free its resources, and nulls the field so the other
        // null checks skip it afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBusHelper.unregister(this);
    }


    /**
     * Delivered on the main thread because it opens a dialog through the fragment manager, passing
     * 7 to showChoiceWelfare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassOneLineDataEvent(PassOneLineDataEvent event) {
        DialogUtil.showChoiceWelfare(getSupportFragmentManager(), 7);
    }

}
