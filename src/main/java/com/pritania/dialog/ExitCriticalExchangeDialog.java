/*
 * Asks the user to confirm leaving an exchange and holds back the give-up option for three seconds
 * behind a countdown while an inline ad is shown. onCreateView builds the view, starts the timer
 * and wires the confirm button at once. The cancel text gets its click handler only when the timer
 * finishes. Both buttons notify the Listener before dismissing, and onDestroy stops the timer.
 */
package com.pritania.dialog;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

public class ExitCriticalExchangeDialog extends DialogFragment {


    private Listener listener;
    /**
     * Created and started in onCreateView and stopped in onDestroy, so its lifetime matches the
     * dialog's.
     */
    private CountDownTimerSupport timer;
    private FrameLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_exit_critical_exchange, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.view_ad);
        // Three seconds in total, ticking once per second.
        timer = new CountDownTimerSupport(3000, 1000);
        timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds are divided by 1000 with integer truncation, so 2500 ms
                // left shows "2S".
                tvCancel.setText((l / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // Until this point the cancel text has no click handler in this code, so taps
                // during the countdown do nothing.
                tvCancel.setText("放弃兑换");
                tvCancel.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        timer.start();

        InfoFlowAdHelper.initAd(getActivity(), adView);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Here the listener is told first and the dialog is dismissed afterwards, the
                // reverse of the exchange tip dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        //宽度按屏幕大小的百分比设置
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer writes to the cancel text after teardown.
        timer.stop();
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
    }
}
