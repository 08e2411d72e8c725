/*
 * Builds an energy refill prompt whose wording depends on the type passed in and on the global
 * AdConfig.OPEN_AD switch, and hands the user's choice back through a Listener. Both buttons
 * dismiss the dialog before calling the listener, so the host acts with the dialog already closed.
 * An info-flow ad is loaded into the adView container when the view is made, and its children are
 * removed in onDestroy. Type and listener come only from the two-argument constructor; the
 * no-argument one leaves type 0 and listener null.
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
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * One-line puzzle energy dialog: type 4 when the energy is used up, type 3 from the energy
 * counter. Confirm asks the host for 5 energy (by video when ads are on), at most 3 times a day.
 */
public class GameDialog extends DialogFragment {
    /**
     * Only the value 4 is handled specially; any other value, 0 included, shows the tip alone.
     */
    private int type;
    private Listener listener;
    private FrameLayout adView;

    public GameDialog() {
    }

    public GameDialog(int type, Listener listener) {
        this.type = type;
        this.listener = listener;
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
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        TextView tvContent = view.findViewById(R.id.tv_game_content);
        TextView tvConfirm = view.findViewById(R.id.tv_game_confirm);
        TextView tvClose = view.findViewById(R.id.tv_game_close);
        adView = view.findViewById(R.id.view_ad);

        // Type 4 comes from the start button with no energy left.
        String tip = AdConfig.OPEN_AD ? "观看1个小视频可获得5体力（每日上限3次）" : "可领取5体力（每日上限3次）";
        // Example: with OPEN_AD true and type 4, the text is the no-energy prefix followed by the
        // video tip; with type 3 it is the tip alone.
        if (type == 4) {
            tvContent.setText("体力不足，" + tip);
        } else {
            tvContent.setText(tip);
        }
        // The label follows the same OPEN_AD switch as the tip, so the button and the text always
        // name the same way of getting energy.
        tvConfirm.setText(AdConfig.OPEN_AD ? "看视频领5体力" : "领取5体力");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tvClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        // initAd receives the activity and the container kept in adView; onDestroy later clears
        // that same container.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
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
        // Full display width in pixels, unlike the 80% used by ExitAppTipDialog, with the
        // background dimmed to 0.8.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if onCreateView never ran, hence the check before clearing.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    /**
     * Both callbacks run after dismissal: onConfirm for the refill button, onCancel for close.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
