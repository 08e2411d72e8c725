/*
 * Shows a reward dialog after points are earned. It plays a coin sound and counts the reward up in
 * tvAccount. Where the mine and welfare pages have registered score views, it also counts those
 * from the old total to the new one. A tip built from ScoreManager's critical count tells how many
 * more views remain before a skin is granted. The confirm area wobbles without end and closes at
 * once, while the cancel text counts down three seconds through mHandler before it becomes
 * clickable. Both buttons dismiss and then report to the optional Listener.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;

public class LoopCriticalDialog extends DialogFragment {

    private TextView tvCancle;
    private RelativeLayout rlConfirm;
    private TextView tvConfirm;
    private TextView tvAccount;
    private TextView tvTip;
    private ScoreBean scoreBean;
    private Listener listener;
    private String confirm;
    private FrameLayout adView;

    public LoopCriticalDialog() {

    }

    /**
     * scoreBean supplies the reward amount; confirm, when non-empty, replaces the confirm button's
     * text.
     */
    public LoopCriticalDialog(ScoreBean scoreBean, String confirm) {
        this.scoreBean = scoreBean;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    /**
     * Swings the view between 0 and 4 degrees about its centre. CycleInterpolator(3) makes three
     * back-and-forth swings in each 1000 ms pass, and repeat count -1 (Animation.INFINITE) keeps
     * it going until the animation is cleared.
     */
    public static Animation shakeAnimation() {
        // 创建旋转动画
        Animation tr = new RotateAnimation(0, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置插补器
        tr.setInterpolator(new CycleInterpolator(3));
        // 设置循环次数
        tr.setRepeatCount(-1);
        // 设置持续时间
        tr.setDuration(1000);
        return tr;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_loop_critical, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvAccount = view.findViewById(R.id.tv_account);
        tvTip = view.findViewById(R.id.tv_tip);
        adView = view.findViewById(R.id.view_ad);

        String tip;
        // step is the position within the current block of 10 and drives the popular-skin
        // countdown.
        long step = ScoreManager.getInstance().getCriticalTimes(getActivity()) % 10;
        // With no hit record the tip depends on the position within a block of 30: counts 0 to 9
        // lead to the popular skin, 10 to 29 to the limited skin. For example, count 4 gives 10 −
        // 4 = 6 more views, and count 23 gives 30 − 23 = 7.
        if (ScoreManager.getInstance().getHitRecordBean(getActivity()) == null) {
            // The >= 0 test keeps negative counts, whose remainder is negative in Java, out of the
            // popular-skin branch.
            if (ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 < 10 && ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30 >= 0) {
                //热门皮肤
                tip = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“热门皮肤”</font>", 10 - step);
            } else {
                //限量皮肤
                tip = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>", 30 - ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30);
            }
        } else {
            // Once a hit record exists only the limited-skin countdown is shown, e.g. count 45
            // gives 45 % 30 = 15, so 15 more views.
            tip = String.format("再观看%d次将直接获得<font color=\"#FF0000\">“限量皮肤”</font>", 30 - ScoreManager.getInstance().getCriticalTimes(getActivity()) % 30);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        // A missing scoreBean requests a dismissal, but the view is still built and returned;
        // onResume skips the sound and counters in that case.
        if (scoreBean == null) {
            dismissAllowingStateLoss();
        }
        // Html.fromHtml renders the font tag, so the skin name appears in red.
        tvTip.setText(Html.fromHtml(tip));
        initConfirmAction();
        // Starts the cancel countdown at 3 seconds; mHandler handles each tick.
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    private void initConfirmAction() {
        rlConfirm.setAnimation(shakeAnimation());
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal is requested before the listener is told, and the listener is
                // optional.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    // 取消按钮倒计时，结束后才可点击
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message shows its what value as seconds and posts what − 1 one second later.
            // The text reads 3S, 2S, 1S, and at 0 it changes and the click action is attached,
            // about three seconds after onCreateView.
            if (msg.what < 1) {
                tvCancle.setText("下次再说");
                // The cancel action is attached only here, so taps during the countdown do
                // nothing.
                initAction();
            } else {
                tvCancle.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }

        }
    };

    private void initAction() {
        tvCancle.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dismiss is wrapped so that an exception from it still lets onCancel reach
                // the listener.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Set after the first run so a later onResume, e.g. after returning from another screen, does
     * not replay the sound and counters.
     */
    private boolean isAnim;

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim && scoreBean != null) {
            try {
                if (getActivity() != null) {
                    // MediaPlayer.create returns null when the sound cannot be prepared, hence the
                    // check; the completion listener releases the player once playback ends.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    //创建一个MediaPlayer
                    if (mp != null) {
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }//开始播放
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            //显示金币数动画
            runFloat(0, scoreBean.getRewardScore(), 1000, tvAccount);
            isAnim = true;
            //我的页面的积分
            TextView tvMineScore = MyApplication.getMineScoreTv();
            // The page's score view comes from MyApplication and is skipped when absent or when
            // the host activity is already destroyed.
            if (tvMineScore != null && !getActivity().isDestroyed()) {
                // The current score already includes the reward, so the counter runs from now −
                // reward up to now; e.g. now 150 and reward 20 animate 130 to 150.
                double now = ScoreManager.getInstance().getScore();
                //显示动画
                runFloat(now - scoreBean.getRewardScore(), now, 1000, tvMineScore);
            }
            //福利页面的积分
            TextView tvWelfareScore = MyApplication.getWelfareScoreTv();
            if (tvWelfareScore != null && !getActivity().isDestroyed()) {
                double now = ScoreManager.getInstance().getScore();
                //显示动画
                runFloat(now - scoreBean.getRewardScore(), now, 1000, tvWelfareScore);
            }

        }
    }

    /**
     * 数字滚动动画
     *
     * @param duration 时长
     */
    private void runFloat(double pre, double now, long duration, TextView view) {
        //进行int转化
        if (pre == 0) {
            // Both bounds are cast to int, dropping fractions: 130.7 to 150.2 animates 130 to 150,
            // and each frame writes the current integer as the view's text.
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) pre, (int) now);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(animation -> view.setText(animation.getAnimatedValue().toString()));
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) pre, (int) now);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(animation -> view.setText(animation.getAnimatedValue().toString()));
            valueAnimator.start();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = (int) (1.0f * dm.widthPixels);
        // Height wraps the content, and width is the full display width in pixels.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears whatever InfoFlowAdHelper placed in the ad container when the fragment is
        // destroyed.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public interface SimpleListener {

        void onConfirm();
    }
}
