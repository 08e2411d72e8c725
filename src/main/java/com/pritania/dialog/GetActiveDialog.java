/*
 * Shows a caller-supplied HTML message with a coin button, a close button and an info-flow ad.
 * Only the coin button notifies the Listener, and only after dismissing; close just dismisses. The
 * message arrives through the one-argument constructor and the listener through setListener.
 * setListener must be called before the tap for the callback to fire.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Shown when an exchange needs more activity than the user has: the HTML message, a button to
 * earn coins by video and a close.
 */
public class GetActiveDialog extends DialogFragment {
    /**
     * Parsed as HTML, so markup in it is rendered rather than shown as text; when null, the
     * layout's default text stays.
     */
    private String message;
    private Listener listener;
    private FrameLayout adView;

    public GetActiveDialog() {
    }

    public GetActiveDialog(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_get_active, container, false);
        TextView tvContent = view.findViewById(R.id.tv_get_active_content);
        TextView tvGetCoin = view.findViewById(R.id.tv_get_active_get_coin);
        TextView tvClose = view.findViewById(R.id.tv_get_active_close);
        adView = view.findViewById(R.id.view_ad);

        if (message != null) {
            // Html.fromHtml(String) is the single-argument form, deprecated from API 24 but still
            // working.
            tvContent.setText(Html.fromHtml(message));
        }

        tvGetCoin.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onGetCoin();
                }
            }
        });
        // Close only dismisses; the listener hears nothing, so the host cannot tell this apart
        // from any other dismissal.
        tvClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvGetCoin.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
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
        // Full display width, centered, with the content behind dimmed to 0.8.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad views that initAd put into the container.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    /**
     * onGetCoin is called after dismissal, so the host can start its coin flow with the dialog
     * already gone.
     */
    public interface Listener {
        void onGetCoin();
    }
}
