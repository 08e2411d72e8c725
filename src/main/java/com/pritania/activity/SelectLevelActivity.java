/*
 * Runs a timed drawing game over fixed tables. POINTS and LINES give each level's figure, and
 * LEVEL_TIERS maps a level to a tier that indexes TIERS, TIER_SECONDS and TIER_ACTIVE. The field
 * level switches the screen: start sets it and shows the game, while end resets it to -1, stops
 * the timer and redraws the list. tick counts down on the main handler, and OneLineView calls pass
 * when the figure is done. pass records the level, pays coins and tier activity, and finishes once
 * all levels are passed. Energy is read and spent per uid through UserInfo.
 */
package com.pritania.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.CompoundButtonCompat;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.widget.OneLineView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * One-line levels, opened by OneLineActivity once the user has energy: the list (passed levels
 * marked) and the chosen level played against its tier's time limit. Starting costs 1 energy, a
 * hint 1 energy or a video; a pass pays random coins, the last level of a tier its activity, and
 * all levels passed post PassOneLineDataEvent, on which OneLineActivity offers the free skin.
 * Running out of time or leaving mid-level fails the level.
 */
public class SelectLevelActivity extends BaseActivity {
    private static final String[] TIERS = {"初级", "中级"};
    private static final int[] TIER_SECONDS = {60, 90};
    private static final int[] TIER_ACTIVE = {50, 100};
    /**
     * Levels 1–3 are tier 0 (60 s, 50 activity) and levels 4–6 are tier 1 (90 s, 100 activity).
     * LEVEL_TIERS and LINES must stay as long as POINTS, because the loops index them by the same
     * level number.
     */
    private static final int[] LEVEL_TIERS = {0, 0, 0, 1, 1, 1};
    /** Each level's points, x and y from 0 to 1. */
    private static final float[][] POINTS = {
            {0.5f, 0, 0, 1, 1, 1},
            {0, 0, 1, 0, 1, 1, 0, 1},
            {0.5f, 0, 0, 0.4f, 1, 0.4f, 1, 1, 0, 1},
            {0, 0, 0, 1, 0.5f, 0.5f, 1, 0, 1, 1},
            {0, 0, 1, 0, 1, 1, 0, 1, 0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f},
            {0.5f, 0, 0.98f, 0.35f, 0.79f, 0.9f, 0.21f, 0.9f, 0.02f, 0.35f}};
    /** Each level's lines, two point indexes each. */
    private static final int[][] LINES = {
            {0, 1, 1, 2, 2, 0},
            {0, 1, 1, 2, 2, 3, 3, 0, 0, 2},
            {0, 1, 0, 2, 1, 2, 2, 3, 3, 4, 4, 1, 1, 3, 2, 4},
            {0, 1, 0, 2, 1, 2, 3, 2, 4, 2, 3, 4},
            {0, 4, 4, 1, 1, 5, 5, 2, 2, 6, 6, 3, 3, 7, 7, 0, 4, 5, 5, 6, 6, 7, 7, 4},
            {0, 1, 1, 2, 2, 3, 3, 4, 4, 0, 0, 2, 2, 4, 4, 1, 1, 3, 3, 0}};

    /**
     * Bound to the main looper so that tick may update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RadioGroup rgLevel;
    private TextView tvConfirm;
    private View llGame;
    private OneLineView figure;
    private TextView tvTitle;
    private TextView tvRight;
    /** The level being played, -1 while the list shows. */
    private int level = -1;
    private int secondsLeft;
    /**
     * True from the video request until its reward or the next onResume. While true, onStop does
     * not fail the level.
     */
    private boolean watching;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Zero is checked before counting down. With 60 seconds the label shows 60 down to 1,
            // and the run one second after "1" fails the level.
            if (secondsLeft == 0) {
                // The level is captured before end resets it to -1, so the retry restarts the same
                // level through start and costs energy again.
                int failed = level;
                end();
                DialogUtil.showFreeDialog(SelectLevelActivity.this, "闯关超时，本关失败", "重新挑战（消耗1体力）", p -> start(failed));
                return;
            }
            tvRight.setText(String.format("剩余%d秒", secondsLeft--));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_select_level;
    }

    @Override
    protected void initLayout() {
        initToolBar("选择关卡", "", null);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackPressed());
        tvTitle = findViewById(R.id.tv_title_name);
        tvRight = findViewById(R.id.tv_title_right);
        rgLevel = findViewById(R.id.rg_level);
        tvConfirm = findViewById(R.id.tv_confirm);
        llGame = findViewById(R.id.ll_game);
        figure = findViewById(R.id.one_line_view);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < POINTS.length; i++) {
            RadioButton rbLevel = new RadioButton(this);
            // Ids start at 1, and the confirm handler subtracts 1. The check against -1 there
            // means nothing is selected.
            rbLevel.setId(i + 1);
            rbLevel.setMinHeight((int) (48 * dp));
            CompoundButtonCompat.setButtonTintList(rbLevel, ColorStateList.valueOf(Color.parseColor("#F5B82E")));
            // A per-iteration copy, because the lambda needs an effectively final index.
            int chosen = i;
            rbLevel.setOnClickListener(v -> tvConfirm.setText(
                    String.format("开始第%d关（限时%d秒，消耗1体力）", chosen + 1, TIER_SECONDS[LEVEL_TIERS[chosen]])));
            rgLevel.addView(rbLevel);
        }
        // Must run after the buttons are added, since end labels them through getChildAt. This
        // call also sets the list-visible initial state.
        end();
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (rgLevel.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show("请选择关卡");
                    return;
                }
                // For example, checked id 4 starts level index 3, which is tier 1 with 90 seconds.
                start(rgLevel.getCheckedRadioButtonId() - 1);
            }
        });
        findViewById(R.id.tv_restart).setOnClickListener(v -> figure.restart());
        findViewById(R.id.tv_hint).setOnClickListener(v -> {
            String uid = SpUser.getUserInfo().getUid();
            // A hint costs 1 energy, the same pool as starting a level. With 0 energy the video
            // button is the remaining way to get a hint.
            if (UserInfo.getGameEnergy(uid) < 1) {
                ToastUtil.show("体力不足，可看视频获得提示");
                return;
            }
            UserInfo.addGameEnergy(uid, -1);
            figure.hint();
        });
        findViewById(R.id.tv_hint_video).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                watching = true;
                AdManage.getInstance().showRewardVideoAd(SelectLevelActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        watching = false;
                        // The reward can arrive after the level ended, for example by timeout, so
                        // the hint is applied only while a level is still running.
                        if (level != -1) {
                            figure.hint();
                        }
                    }
                });
            }
        });
    }

    private void start(int chosen) {
        String uid = SpUser.getUserInfo().getUid();
        // Energy is checked before it is spent. Too little energy leaves the screen in its current
        // state and shows only a toast.
        if (UserInfo.getGameEnergy(uid) < 1) {
            ToastUtil.show("体力不足");
            return;
        }
        UserInfo.addGameEnergy(uid, -1);
        level = chosen;
        figure.setFigure(POINTS[chosen], LINES[chosen], this::pass);
        secondsLeft = TIER_SECONDS[LEVEL_TIERS[chosen]];
        tvTitle.setText(String.format("第%d关（%s）", chosen + 1, TIERS[LEVEL_TIERS[chosen]]));
        rgLevel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        llGame.setVisibility(View.VISIBLE);
        // Running tick directly shows the full time at once; it then reschedules itself every
        // second.
        tick.run();
    }

    /** Back to the list, its passed levels marked. */
    private void end() {
        // Removing pending ticks stops an ended level from counting on or reporting a timeout
        // later.
        handler.removeCallbacks(tick);
        level = -1;
        String uid = SpUser.getUserInfo().getUid();
        for (int i = 0; i < POINTS.length; i++) {
            RadioButton rbLevel = (RadioButton) rgLevel.getChildAt(i);
            boolean passed = UserInfo.isOneLinePassed(uid, i);
            rbLevel.setText(String.format("第%d关（%s）%s", i + 1, TIERS[LEVEL_TIERS[i]], passed ? " ✓ 已通过" : ""));
            rbLevel.setTextColor(Color.parseColor(passed ? "#00BF60" : "#FFE9BB"));
        }
        tvTitle.setText("选择关卡");
        tvRight.setText(String.format("体力%d", UserInfo.getGameEnergy(uid)));
        llGame.setVisibility(View.GONE);
        rgLevel.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
    }

    private void pass() {
        int passed = level;
        int tier = LEVEL_TIERS[passed];
        String uid = SpUser.getUserInfo().getUid();
        // Captured before the pass is stored, so tier activity is paid only when a tier first
        // becomes complete. For example, with levels 1 and 2 already passed, passing 3 turns false
        // into true and pays 50; replaying 3 later pays coins only.
        boolean tierBefore = tierPassed(uid, tier);
        UserInfo.passOneLine(uid, passed);
        end();
        // Coins are added locally first, then reported to the server, and the dialog waits for
        // that server callback.
        int coins = ScoreManager.getInstance().addRandomScore(this);
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coins), ScoreModel.TYPE_SCORE_1,
                bean -> tell("恭喜过关，获得金币" + coins));
        if (!tierBefore && tierPassed(uid, tier)) {
            ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_ONE_LINE, TIER_ACTIVE[tier], true,
                    bean -> tell("恭喜完成" + TIERS[tier] + "全部关卡，获得活跃度" + TIER_ACTIVE[tier]));
        }
        // When every level is passed, the event goes to OneLineActivity and this screen finishes.
        // The later callbacks then reach tell while finishing and use a toast.
        if (tierPassed(uid, -1)) {
            EventBusHelper.post(new PassOneLineDataEvent());
            finish();
        }
    }

    /** Whether all levels of the tier (of all tiers for -1) are passed. */
    private static boolean tierPassed(String uid, int tier) {
        for (int i = 0; i < LEVEL_TIERS.length; i++) {
            // Tier -1 matches every level, so that call checks the whole table.
            if ((tier == -1 || LEVEL_TIERS[i] == tier) && !UserInfo.isOneLinePassed(uid, i)) {
                return false;
            }
        }
        return true;
    }

    private void tell(String message) {
        // After finish a dialog can no longer be shown on this activity, so the message falls back
        // to a toast.
        if (isFinishing()) {
            ToastUtil.show(message);
        } else {
            DialogUtil.showFreeDialog(this, message, "知道了", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (level == -1) {
            super.onBackPressed();
            return;
        }
        DialogUtil.showGiveUpSupOneLine(getSupportFragmentManager(), new GiveUpSupOneLine.OnGiveUpListener() {
            @Override
            public void onSupSign() {
            }

            @Override
            public void onGiveUp() {
                // Checked again because the timer may have ended the level while the give-up
                // dialog was open.
                if (level != -1) {
                    end();
                    ToastUtil.show("本局闯关失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here means a video closed without a reward does not shield a later onStop from
        // failing the level.
        watching = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving mid-level (home, another app) fails it; a hint's video does not.
        if (level != -1 && !watching) {
            // The level ends without a toast, and its energy stays spent.
            end();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scheduled tick from running after the views are gone.
        handler.removeCallbacks(tick);
    }
}
