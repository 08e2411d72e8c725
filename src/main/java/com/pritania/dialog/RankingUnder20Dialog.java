/*
 * Shows HTML content, a plain tip and a confirm button, above an info-flow ad; an exit button is
 * shown only when isExit is true. A handler counts down three seconds on the exit button and then
 * gives it a fixed label and its click listener. Confirm calls listener.onConfirm and then
 * dismisses the dialog, and exit dismisses and then calls listener.onCancel. content, tip and
 * isExit are written to instance state and read back in onCreate, so a recreated dialog keeps
 * them, but the listener is not kept.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RankingUnder20Dialog extends DialogFragment {

    //退出按钮，倒计时结束后可点击
    private TextView tvCancel;


    private String content;
    private String tip;
    private FrameLayout adView;

    //是否显示退出按钮
    private boolean isExit;


    public RankingUnder20Dialog() {
    }

    /**
     * content must not be null, because onCreateView passes it straight to Html.fromHtml.
     */
    public RankingUnder20Dialog(String content, String tip, boolean isExit) {
        this.content = content;
        this.tip = tip;
        this.isExit = isExit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // savedInstanceState is non-null only on recreation, and then it restores what
        // onSaveInstanceState stored, which replaces the null values left by the empty
        // constructor.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            tip = savedInstanceState.getString("tip");
            isExit = savedInstanceState.getBoolean("isExit");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("tip", tip);
        outState.putBoolean("isExit", isExit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_under_20, container, false);

        RelativeLayout btnConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvCancel = view.findViewById(R.id.tv_exit);
        adView = view.findViewById(R.id.view_ad);

        //富文本
        tvContent.setText(Html.fromHtml(content));
        // The tip is set as plain text, unlike content, which is parsed as HTML.
        tvTip.setText(tip);

        btnConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // listener is null-checked here, as in onCancel, since it is not kept when the
                // dialog is recreated.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });

        //是否显示退出按钮
        if (isExit) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        // This starts the countdown at 3. The button shows "3S", then "2S" after one second and
        // "1S" after two; at three seconds it gets its final label and the click listener. The
        // countdown runs even when the exit button is hidden.
        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    /**
     * This is called only when the countdown reaches zero, so taps on the exit button before then
     * do nothing. dismissAllowingStateLoss is wrapped in a try block, and onCancel is still called
     * if it throws.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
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
     * The no-argument Handler is bound to the looper of the thread that creates the dialog.
     * msg.what holds the seconds left, and each message posts the next value one second later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // The pre-decrement makes the next message carry one second less, so a message
                // with value 1 schedules a message with value 0, which ends the countdown.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // 位置设置
        android.view.Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // The window takes the full screen width read from the activity's display metrics.
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Set through setListener and null-checked on both the confirm path and the exit path.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm comes from the confirm button, and onCancel comes from the exit button after its
     * countdown.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
