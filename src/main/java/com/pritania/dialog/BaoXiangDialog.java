/*
 * Shows a fixed prompt and a shaking open button above a native ad slot. The button text follows
 * AdConfig.OPEN_AD, but the dialog itself plays no video and grants nothing. Both the close icon
 * and the open button dismiss the dialog. Only the open button then calls Listener.onOpen, and
 * only if a listener is set by the time of the click. onStart stretches the window to the full
 * display width, and onDestroy empties the ad container.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * Lucky bag of the card collecting screen: opening it (a reward video when ads are on) gives a
 * fragment or coins; the caller does the opening in its listener.
 */
public class BaoXiangDialog extends DialogFragment {

    /**
     * Read inside the click handler, not when the view is built, so setListener works any time
     * before the user taps. If it stays null, tapping open only closes the dialog.
     */
    private Listener listener;
    /**
     * Kept as a field so onDestroy can reach the same container that InfoFlowAdHelper was given.
     */
    private FrameLayout adView;

    public BaoXiangDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate because a style set after the dialog is created has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_bao_xiang, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvOpen = view.findViewById(R.id.tv_open);
        adView = view.findViewById(R.id.view_ad);

        tvContent.setText("打开福袋，有机会获得拼图碎片或金币");
        // With ads on the caller opens the bag through a reward video.
        tvOpen.setText(AdConfig.OPEN_AD ? "看视频开启" : "立即开启");

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvOpen.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissing first means the bag dialog is already closing when the caller starts
                // its video or shows what was won. dismissAllowingStateLoss does not throw if the
                // host has already saved its state.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
        tvOpen.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible, so the size is reapplied after the
        // window is attached. The width is the display width in pixels, e.g. 1080 on a 1080-wide
        // screen, so any side space must come from the layout.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran. removeAllViews drops whatever the ad helper placed
        // in the container.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onOpen();
    }
}
