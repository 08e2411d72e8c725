/*
 * A variant of the ranking exit prompt with a caller-supplied confirm label and a flag that
 * controls the countdown exit button and a video icon on confirm. With showAd true, the exit text
 * accepts taps only after the same three-second mHandler countdown. With showAd false, the exit
 * text is hidden and confirm is the only button offered. Missing or unparsable content makes the
 * dialog dismiss itself, though the view is still built and returned, and an inline ad is loaded
 * in either case.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class ExitRankingInTenDialog extends DialogFragment {
    private Listener listener;
    private String confirm;
    private String content;
    /**
     * Controls both the countdown exit button and the video icon on the confirm label; the inline
     * ad is loaded whatever its value.
     */
    private boolean showAd;
    private TextView tvCancel;

    private FrameLayout adView;

    public ExitRankingInTenDialog() {
    }

    public ExitRankingInTenDialog(String confirm, String content, boolean showAd) {
        this.confirm = confirm;
        this.content = content;
        this.showAd = showAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_exit_ranking_in_ten, container, false);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_exit);
        adView = view.findViewById(R.id.view_ad);

        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                listener.onConfirm();
            }
        });

        // Empty content and an exception from Html.fromHtml both request dismissal, yet the rest
        // of this method still runs and returns the view.
        if (!TextUtils.isEmpty(content)) {
            try {
                tvContent.setText(Html.fromHtml(content));
            } catch (Exception e) {
                dismissAllowingStateLoss();
                e.printStackTrace();
            }
        } else {
            dismissAllowingStateLoss();
        }
        // Set unconditionally, so a null confirm from the empty constructor shows no label text.
        tvConfirm.setText(confirm);
        if (showAd) {
            // Starting at 3, the exit text reads 3S, 2S and 1S, then becomes tappable.
            mHandler.sendEmptyMessage(3);
            tvCancel.setVisibility(View.VISIBLE);
            // Puts the video icon to the left of the confirm label.
            tvConfirm.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.ic_watch_video), null, null, null);
        } else {
            tvCancel.setVisibility(View.GONE);
            // Clears any left icon so confirm shows text only.
            tvConfirm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        InfoFlowAdHelper.initAd(getActivity(), adView);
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

    /**
     * Same countdown as the other ranking dialog: what carries the seconds left and is reposted
     * one second later minus one, until 0 wires the exit click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                initAction();
            } else {
                tvCancel.setText(msg.what +"S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * Reached only through mHandler at count 0, which happens only when showAd started the
     * countdown.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
    }

}
