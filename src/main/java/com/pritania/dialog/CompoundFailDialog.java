/*
 * Reports that a compound failed because its round's fragments expired, with a single button above
 * an ad slot. That button both closes the dialog and calls Listener.onConfirm, so the caller
 * learns the user acknowledged it. The dialog keeps the default cancelable setting, so the back
 * key can still close it without onConfirm. onStart sizes the window, and onDestroy empties the ad
 * container.
 */
package com.pritania.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

/**
 * Told when a drawn puzzle fragment belongs to a round whose fragments have expired, so the
 * compound can no longer succeed; the only button closes and notifies the listener.
 */
public class CompoundFailDialog extends DialogFragment {

    /**
     * Null unless setListener was called; the click handler checks it at tap time.
     */
    private Listener listener;
    /**
     * Kept so onDestroy can clear the same container the ad helper filled.
     */
    private FrameLayout adView;

    public CompoundFailDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_compound_fail, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);

        tvContent.setText("很遗憾，本场次的拼图碎片已过期，合成失败");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismiss comes before the callback, so whatever the listener shows next is not
                // covered by this dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * Can be called after show() and before the tap, because the field is read only in the click
     * handler.
     */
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Full display width, e.g. 1080 px on a 1080-wide screen.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the view was never built and adView stayed null.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();
    }
}
