/*
 * Shows a card the user has won: a congratulation title, the card image from a drawable id, one
 * confirm button and an info-flow ad. Title and image come from the two-argument constructor. The
 * no-argument form leaves both empty, and the view code covers that with defaults. Confirm only
 * dismisses, and there is no listener.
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

/**
 * Shows the fragment card just won in the card collecting screen, e.g. "3号碎片" with its image.
 */
public class GetCardDialog extends DialogFragment {

    /**
     * May be null; the title then congratulates on a generic fragment.
     */
    private String title;
    /**
     * Drawable resource id; 0 means none was given.
     */
    private int image;
    private FrameLayout adView;

    public GetCardDialog() {
    }

    public GetCardDialog(String title, int image) {
        this.title = title;
        this.image = image;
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
        View view = inflater.inflate(R.layout.dialog_get_card, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivCard = view.findViewById(R.id.iv_card);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);

        // Example: title "3号碎片" gives "恭喜获得3号碎片", and a null title gives "恭喜获得碎片".
        tvTitle.setText("恭喜获得" + (title == null ? "碎片" : title));
        // A recreated dialog has no image id; the layout's placeholder stays.
        if (image != 0) {
            ivCard.setImageResource(image);
        }
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The ad loads each time the view is created; onDestroy clears the container again.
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
        // Full display width; gravity CENTER keeps the dialog vertically centered.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}
