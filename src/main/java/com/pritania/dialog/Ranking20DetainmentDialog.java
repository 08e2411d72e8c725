/*
 * Shows the prize a top-20 user would lose, taken from a Product, with stay and leave buttons
 * reported through a Listener. The product comes from the one-argument constructor. Without it,
 * only the fixed warning text is set and the product views keep their layout defaults. Both
 * buttons dismiss before calling the listener, and the shake animation is attached to the stay
 * button.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * Keeps a user in the top 20 from leaving the ranking: shows the prize at stake; staying calls
 * onConfirm, leaving anyway calls onCancel.
 */
public class Ranking20DetainmentDialog extends DialogFragment {
    /**
     * May be null; image, name and price are then left unset.
     */
    private Product product;
    private Listener listener;

    public Ranking20DetainmentDialog() {
    }

    public Ranking20DetainmentDialog(Product product) {
        this.product = product;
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
        View view = inflater.inflate(R.layout.dialog_ranking_20_detainment, container, false);
        TextView tvContent = view.findViewById(R.id.tv_detainment_content);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvOldPrice = view.findViewById(R.id.tv_old_price);
        TextView tvStay = view.findViewById(R.id.tv_detainment_stay);
        TextView tvLeave = view.findViewById(R.id.tv_detainment_leave);

        tvContent.setText("您已排进前20名，现在离开将错过以下奖品");
        if (product != null) {
            // Loads product.getImg() into the image view with corner radius 8, as passed to
            // ImageUtils.
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
            tvName.setText(product.getName());
            // Example: a price of 99 shows as "RMB:99".
            tvOldPrice.setText("RMB:" + product.getPrice());
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and adds a line
            // through the price, so it reads as the old price.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Staying is reported as onConfirm.
        tvStay.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Leaving is reported as onCancel; the host decides what leaving actually does.
        tvLeave.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvStay.setAnimation(AnimationUtil.shakeAnimation());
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
        // Full display width, centered, dimmed to 0.8.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Both callbacks run after the dialog has been dismissed.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
