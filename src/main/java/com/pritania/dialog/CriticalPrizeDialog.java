/*
 * Shows a prize dialog for one GetHitBean whose reward unlocks either after three friend invites
 * or after ten rewarded video views, with the view count stored per item id in SpCriticalPrize.
 * onCreateView fills the views from the bean, picks the unlocked state and wires the buttons. Each
 * unlocked state calls winPrize, which starts a single countdown that writes the remaining time
 * into tvInvite and closes the dialog when time runs out. The host learns the outcome through
 * Listener.onConfirm, and onDestroy stops the countdown.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.critical_prize.SpCriticalPrize;
import com.pritania.entity.GetHitBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.Objects;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

public class CriticalPrizeDialog extends DialogFragment {

    /**
     * Item being claimed. The no-argument constructor leaves it null, and then onCreateView only
     * shows a toast and dismisses.
     */
    private GetHitBean bean;
    /**
     * Created lazily in winPrize, so it runs at most once per dialog instance.
     */
    private CountDownTimerSupport timer;
    private Listener listener;
    /**
     * Kept as a field because countdown ticks write into it after onCreateView has returned.
     */
    private TextView tvInvite;
    private FrameLayout adView;

    public CriticalPrizeDialog() {

    }

    public CriticalPrizeDialog(GetHitBean getHitBean) {
        this.bean = getHitBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        View view = inflater.inflate(R.layout.dialog_critical_prize, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvInvite = view.findViewById(R.id.tv_invite);
        FrameLayout flWatchVideo = view.findViewById(R.id.fl_watch_video);
        TextView tvWatchVideo = view.findViewById(R.id.tv_watch_video);
        // Nothing below can run without a bean, since every later step reads its id, count or
        // countdown.
        if (bean == null) {
            ToastUtil.show("没获取到商品信息，请重试~");
            dismissAllowingStateLoss();
            return view;
        }
        // Stored per item id, so views counted for one prize do not count toward another.
        int adTimes = SpCriticalPrize.getAdTimes(bean.getId());
        tvWatchVideo.setText("看视频（" + adTimes + "/10）");
        ImageUtils.loadImg(ivProduct, bean.getImg());
        tvName.setText(bean.getName());
        // Invite path: below three invites the button shows progress such as 2/3. At three or more
        // the reward is unlocked, the video option is hidden and the countdown starts.
        if (bean.getCount() < 3) {
            tvConfirm.setText("邀请好友（" + bean.getCount() + "/3）");
        } else {
            tvConfirm.setText("领取奖励");
            flWatchVideo.setVisibility(View.GONE);

            winPrize();
        }
        // This check runs separately from the invite check, so both can fire for one bean. The
        // null check on timer in winPrize stops the second call from starting a second countdown.
        if (SpCriticalPrize.getAdTimes(bean.getId()) >= 10) {
            tvWatchVideo.setText("领取奖励");
            tvConfirm.setVisibility(View.GONE);

            winPrize();
        }
        adView = view.findViewById(R.id.view_ad);
        InfoFlowAdHelper.initAd(getActivity(), adView);


        flWatchVideo.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The stored count is read again on each click because onReward below changes it
                // while the dialog stays open.
                if (SpCriticalPrize.getAdTimes(bean.getId()) < 10) {
                    AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The count rises only when the ad reports a reward. For example, at 9
                            // views this reward makes it 10, and the else branch runs.
                            SpCriticalPrize.addAdTimes(bean.getId());
                            int adTimes = SpCriticalPrize.getAdTimes(bean.getId());
                            if (adTimes < 10) {
                                tvWatchVideo.setText("看视频（" + SpCriticalPrize.getAdTimes(bean.getId()) + "/10）");
                            } else {
                                dismissAllowingStateLoss();

                                tvWatchVideo.setText("领取奖励");
                                tvConfirm.setVisibility(View.GONE);

                                // The video unlock always reports 5, while the invite button
                                // passes the current invite count. listener is called without a
                                // null check, so setListener must have been called first.
                                listener.onConfirm(5);
                            }
                        }
                    });
                } else {
                    dismissAllowingStateLoss();

                    tvWatchVideo.setText("领取奖励");
                    tvConfirm.setVisibility(View.GONE);

                    listener.onConfirm(5);
                }
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();

                // Passes the bean's invite count, for example 2 for a partly invited prize, and
                // the host decides what that count allows.
                listener.onConfirm(bean.getCount());
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();

            }
        });
        return view;
    }


    private void winPrize() {
        if (this.timer == null) {
            // Total length comes from the bean in milliseconds, with one tick per second.
            this.timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
            this.timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvInvite != null) {
                        // Splits the remaining time into hours, minutes and seconds. For example,
                        // 3725000 ms is 3725 s: 3725/3600 = 1, 3725%3600/60 = 2 and 3725%3600%60 =
                        // 5, which shows as 01:02:05 followed by the expiry text.
                        tvInvite.setText(String.format("%02d:%02d:%02d%s",
                                millisUntilFinished / 1000 / 3600,
                                millisUntilFinished / 1000 % 3600 / 60,
                                millisUntilFinished / 1000 % 3600 % 60,
                                "后失去兑换机会"));
                    }
                }

                @Override
                public void onFinish() {
                    timer.stop();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
            this.timer.start();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep writing to tvInvite and calling dismiss after the
        // fragment is destroyed.
        if (this.timer != null) {
            this.timer.stop();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        //屏幕的中央放置
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        int windowWidth = dm.widthPixels;
        // The dialog spans the full screen width and is centred, with the backdrop dimmed to 0.8.
        layoutParams.width = (int) (windowWidth * 1);
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }



    /**
     * Claim callback. count is the invite count from the confirm button, or 5 from the video path.
     */
    public interface Listener {
        void onConfirm(int count);
    }
}
