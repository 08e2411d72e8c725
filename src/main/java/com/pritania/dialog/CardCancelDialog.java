/*
 * Confirms giving up a collection by showing the product image and a fixed warning. Confirming
 * calls Listener.onConfirm; keeping on only closes, and the dialog clears nothing itself. Image
 * and listener arrive only through the two-argument constructor and have no setters. With the
 * no-argument constructor both stay null, so no image is given to loadImg and confirming just
 * closes. onStart sizes the window to the display width, and onDestroy empties the ad container.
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
import com.pritania.util.ImageUtils;

/**
 * Asks before giving up the card collection of the chosen gift pack: giving up clears the
 * collected fragments (done by the listener), keeping on only closes.
 */
public class CardCancelDialog extends DialogFragment {

    /**
     * Image address handed to ImageUtils.loadImg. What shows for a null or empty value is up to
     * that helper.
     */
    private String image;
    private Listener listener;
    private FrameLayout adView;

    public CardCancelDialog() {
    }

    /**
     * The only way to pass in the image and the listener.
     */
    public CardCancelDialog(String image, Listener listener) {
        this.image = image;
        this.listener = listener;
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
        View view = inflater.inflate(R.layout.dialog_card_cancel, container, false);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.view_ad);

        ImageUtils.loadImg(ivProduct, image);
        tvContent.setText("放弃后已收集的碎片和电量将全部清空，确定要放弃吗？");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing comes before the callback, so the dialog is on its way out before the
                // listener clears the fragments. Without a listener, confirming clears nothing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Keeping on calls no callback, so the collection is left exactly as it was.
                dismissAllowingStateLoss();
            }
        });
        // The container passed here is the one kept in adView, which onDestroy empties.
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Full display width, e.g. 1080 px on a 1080-wide screen, centred, with 0.8 dimming
        // behind.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the view was never created, so adView was never assigned.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();
    }
}
