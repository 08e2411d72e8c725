/*
 * Dialog that announces a score change: it counts the amount up from zero, plays a coin sound,
 * shakes the confirm button and shows an ad. Cancel stays locked behind a three-second countdown
 * run by a handler. Confirm and cancel each close the dialog and then call the matching listener
 * method. The first onResume starts the sound and counters and sets isAnim so that later resumes
 * skip them; unless isActive is set, it also animates the score views held by MyApplication up to
 * the current ScoreManager score. onStart sizes the window and onDestroy clears the ad container.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.listener.OnFastClickListener;

public class ScoreChangeTipDialog extends DialogFragment {
    /**
     * Drawable resource id for the account icon; a value of 0 or less hides the icon.
     */
    private int symbol; // 账户符号
    /**
     * Amount counted up in the dialog and added on the outer score views. It is truncated to int
     * when animated, so 12.7 shows as 12.
     */
    private double score; // 变动金额
    private String confirm; // 确认按钮文字
    private ScoreChangeTipDialog.Listener listener;
    private TextView tvCancle;
    private RelativeLayout rlConfirm;
    private TextView tvConfirm;
    private TextView tvAccount;
    private FrameLayout adView;
    private ImageView ivSymbol;
    /**
     * Set after the first onResume so that the sound and counters run once per instance.
     */
    private boolean isAnim;
    /**
     * When true, the MyApplication score views are left untouched.
     */
    private boolean isActive;

    public ScoreChangeTipDialog() {
    }

    public ScoreChangeTipDialog(int symbol, double score, String confirm, boolean isActive) {
        this.symbol = symbol;
        this.score = score;
        this.confirm = confirm;
        this.isActive = isActive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_score_tip, container, false);
        tvCancle = view.findViewById(R.id.tv_cancle);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivSymbol = view.findViewById(R.id.iv_symbol);
        tvAccount = view.findViewById(R.id.tv_account);
        adView = view.findViewById(R.id.view_ad);

        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        if (symbol > 0) {
            ivSymbol.setImageResource(symbol);
        } else {
            ivSymbol.setVisibility(View.GONE);
        }

        initConfirmAction();

        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    public static Animation shakeAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view turns about its centre by up to
        // 4 degrees. CycleInterpolator(3) maps progress t to sin(2π·3·t), giving three swings
        // between -4 and +4 degrees in each 1000 ms pass, repeated forever.
        Animation translateAnimation = new RotateAnimation(0, 4, 1, 0.5f, 1, 0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(3f));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    // 倒计时结束后才允许点击取消
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // From the initial 3, the label reads "3S", "2S" and "1S" a second apart. The 0
            // message sets the final label and only then enables cancel.
            if (msg.what < 1) {
                tvCancle.setText("下次再说");
                initAction();
            } else {
                tvCancle.setText(msg.what + "S");
                msg.what--;
                mHandler.sendEmptyMessageDelayed(msg.what, 1000);
            }
        }
    };

    private void initConfirmAction() {
        // The shake is attached when the view is built, so the button keeps moving for as long as
        // the dialog shows.
        rlConfirm.setAnimation(shakeAnimation());
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    private void initAction() {
        tvCancle.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Exceptions from dismissing are printed and ignored so that onCancel is still
                // delivered.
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

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim) {
            try {
                if (getActivity() != null) {
                    // create returns null when the sound cannot be prepared; otherwise the player
                    // releases itself once playback ends.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mp != null) {
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Counts the dialog's amount from 0 to (int) score over one second.
            runFloat(0, score, 1000, tvAccount);
            isAnim = true;
            if (!isActive) {
                TextView tvScoreMine = MyApplication.getMineScoreTv();
                if (tvScoreMine != null && !getActivity().isDestroyed()) {
                    double currentScore = ScoreManager.getInstance().getScore();
                    // Animates from the score before the change to the current one. For example, a
                    // current score of 150 and a score of 20 run from 130 to 150, so the view ends
                    // on ScoreManager's total.
                    runFloat(currentScore - score, currentScore, 1000, tvScoreMine);
                }
                TextView tvScoreWelfare = MyApplication.getWelfareScoreTv();
                if (tvScoreWelfare != null && !getActivity().isDestroyed()) {
                    double currentScore = ScoreManager.getInstance().getScore();
                    runFloat(currentScore - score, currentScore, 1000, tvScoreWelfare);
                }
            }
        }
    }

    /**
     * Animates integer values from (int) start to (int) end over mtime milliseconds, writing each
     * value as text into tvscore.
     */
    private void runFloat(double start, double end, long mtime, TextView tvscore) {
        if (start == 0) {
            ValueAnimator anim = ValueAnimator.ofInt((int) start, (int) end);
            anim.setDuration(mtime);
            anim.addUpdateListener(valueAnimator -> tvscore.setText(valueAnimator.getAnimatedValue().toString()));
            anim.start();
        } else {
            ValueAnimator anim = ValueAnimator.ofInt((int) start, (int) (end));
            anim.setDuration(mtime);
            anim.addUpdateListener(valueAnimator -> tvscore.setText(valueAnimator.getAnimatedValue().toString()));
            anim.start();
        }
    }

    public void setListener(ScoreChangeTipDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;   //设置位置
        // dimAmount 0.8 darkens the screen behind the dialog.
        p.dimAmount = 0.8f;
        p.width = (int) (dm.widthPixels * 1); //宽度为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // wrap_content
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the ad container when the fragment is destroyed.
        adView.removeAllViews();
    }

    /**
     * onConfirm follows a confirm click, and onCancel a cancel click once the countdown has ended;
     * both are called after dismissal.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public interface SimpleListener {

        void onConfirm();
    }

}
