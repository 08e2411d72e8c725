/*
 * Offers two ways to refill energy, a video button that shakes and a coin button, plus a close
 * icon, all above an ad slot. Every choice dismisses the dialog first. The video and coin buttons
 * then call onVideo or onCoin on the listener if one is set; the close icon calls nothing. The
 * dialog checks no coin balance and plays no video, as both are left to the listener. onStart
 * sizes the window, and onDestroy empties the ad container.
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

/**
 * Quiz energy refill: a reward video for 1 energy or 500 coins for a full energy bar. The listener
 * does the refill; each choice closes the dialog.
 */
public class EnergyDialog extends DialogFragment {

    /**
     * Read only at tap time. If it is null, both buttons only close the dialog.
     */
    private Listener listener;
    /**
     * Kept so onDestroy can clear the container handed to the ad helper.
     */
    private FrameLayout adView;

    public EnergyDialog() {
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
        View view = inflater.inflate(R.layout.dialog_energy, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvVideo = view.findViewById(R.id.tv_video);
        TextView tvCoin = view.findViewById(R.id.tv_coin);
        adView = view.findViewById(R.id.view_ad);

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // No callback: closing leaves the energy as it is.
                dismissAllowingStateLoss();
            }
        });
        tvVideo.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing before onVideo keeps this dialog from sitting under the reward video the
                // listener starts.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onVideo();
                }
            }
        });
        tvCoin.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog does not check the coin balance, so any check or deduction happens in
                // onCoin.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCoin();
                }
            }
        });
        // Only the video choice is animated. The coin button gets no animation.
        tvVideo.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * Replaces any earlier listener, since only one is held.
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
        // adView stays null if onCreateView never ran.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    /**
     * At most one of the two methods is called per dialog, because either button dismisses the
     * dialog before calling it.
     */
    public interface Listener {
        void onVideo();

        void onCoin();
    }
}
