/*
 * Confirms leaving a ranking screen by showing HTML content, an inline ad and an exit button that
 * only becomes usable after a three-second countdown. onCreateView starts the countdown by posting
 * message 3 to mHandler. The handler reposts itself one second apart down to 0, writing the
 * seconds into tvCancel, and at 0 calls initAction to attach the exit click handler. The Listener,
 * set through setListener after construction, receives confirm, cancel and destroy events.
 */
package com.pritania.dialog;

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

public class ExitRankingDialog extends DialogFragment {
    private Listener listener;
    private String content;
    /**
     * Kept as a field because mHandler and initAction update it after onCreateView has returned.
     */
    private TextView tvCancel;
    private FrameLayout adView;

    public ExitRankingDialog() {
    }

    public ExitRankingDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_exit_ranking, container, false);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_exit);
        adView = view.findViewById(R.id.view_ad);

        // A null content is passed to Html.fromHtml as an empty string, so a dialog built with the
        // empty constructor has no text to show here.
        tvContent.setText(Html.fromHtml(content == null ? "" : content));
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal is requested first, and onConfirm runs afterwards in the same click.
                dismissAllowingStateLoss();
                listener.onConfirm();
            }
        });

        // The message's what field carries the seconds left, starting at 3.
        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    /**
     * Called only from mHandler once the countdown reaches 0, so the exit text ignores taps until
     * then.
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

    /**
     * Counts down by reposting: what 3 shows "3S", then 2 and 1 follow one second apart, and 0
     * switches the text and enables exit, about three seconds in all.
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
                // The decrement happens before the send, so the next message carries the next
                // lower count.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no listener was set, for example after the system recreates the dialog.
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
        void onDestroy();
    }
}
