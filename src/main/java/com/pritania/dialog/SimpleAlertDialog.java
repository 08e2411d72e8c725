/*
 * Offers a reward before a video as a full-width, centred dialog that also hosts an info-flow ad.
 * The constructor stores the images and texts, and onCreateView binds them, wires the two buttons,
 * starts the button animation and loads the ad into the ad container. Confirm calls
 * Listener.onConfirm and close calls onCancel, each after dismissing. onDestroy empties the ad
 * container that onCreateView stored.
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
 * Offer before a reward video: a title image and text, the reward's icon (with a "random amount"
 * note for coin and activity offers) and a button labelled des. Confirm and close both dismiss
 * and then notify the listener.
 */
public class SimpleAlertDialog extends DialogFragment {
    /**
     * This is a drawable resource id for the title image; 0 keeps the layout's own image.
     */
    private int drawable;
    private String title;
    /**
     * Despite its name, this is also a drawable resource id, used for the second (reward) image
     * and not for text.
     */
    private int title1;
    private String des;
    /**
     * This flag decides whether the fixed "数量随机" note is visible.
     */
    private boolean tv_title1_is_show;
    private Listener listener;
    /**
     * The ad container is kept as a field so onDestroy can clear what the ad helper put in it.
     */
    private FrameLayout adView;

    public SimpleAlertDialog() {
    }

    public SimpleAlertDialog(int drawable, String title, int title1, String des, boolean tv_title1_is_show) {
        this.drawable = drawable;
        this.title = title;
        this.title1 = title1;
        this.des = des;
        this.tv_title1_is_show = tv_title1_is_show;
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
        View view = inflater.inflate(R.layout.dialog_simple_alert, container, false);
        ImageView ivTitle = view.findViewById(R.id.iv_title);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivTitle1 = view.findViewById(R.id.iv_title1);
        TextView tvTitle1 = view.findViewById(R.id.tv_title1);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvClose = view.findViewById(R.id.tv_close);
        adView = view.findViewById(R.id.view_ad);

        // Resource ids are positive, so the > 0 test skips the default 0 and leaves the layout's
        // image in place.
        if (drawable > 0) {
            ivTitle.setImageResource(drawable);
        }
        tvTitle.setText(title);
        if (title1 > 0) {
            ivTitle1.setImageResource(title1);
        }
        tvTitle1.setText("数量随机");
        tvTitle1.setVisibility(tv_title1_is_show ? View.VISIBLE : View.GONE);
        tvConfirm.setText(des);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Only this button calls onCancel. Back press or an outside touch go through the dialog's
        // own cancel, which calls neither listener method.
        tvClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // setAnimation attaches the animation returned by AnimationUtil.shakeAnimation to the
        // confirm button.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        // The ad loads into the container with the hosting activity; onDestroy removes its views.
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
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null if onCreateView never ran, for example when the fragment is destroyed
        // before showing.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    /**
     * Each button calls exactly one of these methods, always after dismissing.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
