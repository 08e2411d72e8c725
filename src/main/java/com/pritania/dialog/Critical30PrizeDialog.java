/*
 * Offers a limited skin and shows its image and name above an ad slot. Claiming dismisses the
 * dialog and passes the same Product to Listener.onConfirm. The close icon only dismisses, giving
 * the prize up without a callback. If no product was supplied, the dialog shows a toast, dismisses
 * itself and wires no buttons. onStart sizes the window to the display width, and onDestroy
 * empties the ad container.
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

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * The limited skin offered on every 30th critical hit: claiming closes and hands the product to
 * the listener (which opens the type 5 exchange form); the close icon gives it up.
 */
public class Critical30PrizeDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it null, which
     * takes the early-return path in onCreateView.
     */
    private Product product;
    private Listener listener;
    private FrameLayout adView;

    public Critical30PrizeDialog() {
    }

    /**
     * The only way to pass the product in; there is no setter.
     */
    public Critical30PrizeDialog(Product product) {
        this.product = product;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created, as a later call has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_critical_30_prize, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);

        // Same as CriticalPrizeDialog: without a product there is nothing to claim.
        if (product == null) {
            ToastUtil.show("没获取到商品信息，请重试~");
            // The inflated view is still returned after dismissing. No click handlers are attached
            // on this path, so the listener can never receive a null product.
            dismissAllowingStateLoss();
            return view;
        }
        ImageUtils.loadImg(ivProduct, product.getImg());
        // The name is concatenated as is; a null name would print as the text null.
        tvName.setText("恭喜获得限量皮肤：" + product.getName());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog starts closing before the listener opens the exchange form, so the
                // form is not shown under it.
                dismissAllowingStateLoss();
                if (listener != null) {
                    // The product object given to the constructor, not a copy.
                    listener.onConfirm(product);
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // No callback, so closing here gives up the skin with nothing for the caller to
                // act on.
                dismissAllowingStateLoss();
            }
        });
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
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
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Full display width, e.g. 1080 px, centred, with 0.8 dimming.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null if onCreateView never ran. It is assigned before the null-product
        // return, so the early path is cleared too.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
