/*
 * Shows an exchange-success dialog with an optional image, an optional HTML message, a confirm
 * button whose label can be replaced, and an info-flow ad. The three values arrive through the
 * constructor and are applied in initView. Quitting reports onCancel and confirming reports
 * onConfirm, each after the dialog is dismissed.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

public class ExchangeSuccessDialog extends DialogFragment {
    /**
     * Either text containing "money", which selects the bundled money image, or an image source
     * passed to ImageUtils. An empty value hides the image.
     */
    private String content;
    private Listener listener;
    private FrameLayout adView;
    /**
     * HTML text for tvName. An empty value hides the view.
     */
    private String remind;

    /**
     * Replaces the confirm label when non-empty; otherwise the layout's own text stays.
     */
    private String confirmTip;

    public ExchangeSuccessDialog() {

    }

    /**
     * The values live only in fields. A dialog rebuilt by the system through the empty constructor
     * shows no image, no message and the default label.
     */
    public ExchangeSuccessDialog(String content,String remind,String confirmTip) {
        this.content = content;
        this.remind = remind;
        this.confirmTip = confirmTip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        View view = inflater.inflate(R.layout.dialog_exchange_success, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ImageView ivImage = view.findViewById(R.id.iv_content_1);
        TextView tvName = view.findViewById(R.id.tv_name);
        RelativeLayout confirmBtn = view.findViewById(R.id.rl_confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        ImageView quitBtn = view.findViewById(R.id.btn_quit);
        adView = view.findViewById(R.id.view_ad);
        if (!TextUtils.isEmpty(content)) {
            // This is a substring test, so any content that contains "money" anywhere gets the
            // local image instead of a loaded one.
            if (content.contains("money")) {
                ImageUtils.loadCornersImage(ivImage, R.mipmap.ic_exchange_money_big, 4);

            } else {
                ImageUtils.loadCornersImage(ivImage, content, 4);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(remind)){
            tvName.setText(Html.fromHtml(remind));
        } else {
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirmTip)){
            tvConfirm.setText(confirmTip);
        }
        // The quit button uses a plain click listener, while confirm uses OnFastClickListener. The
        // listener is optional on both paths.
        quitBtn.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback still runs if the dismiss threw, because that exception is caught and
            // only printed.
            if (listener != null) {
                listener.onCancel();
            }
        });

        confirmBtn.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Attaches the shake animation from AnimationUtil to the confirm button.
        confirmBtn.setAnimation(AnimationUtil.shakeAnimation());

        // Loads the info-flow ad into adView, the container that onDestroy later empties.
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//自定义背景
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        //屏幕的中央放置
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        int windowWidth = dm.widthPixels;
        // The dialog spans the full screen width and is centred, with the backdrop dimmed to 0.8.
        layoutParams.width = (int) (windowWidth * 1);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // adView is assigned only in initView, so this relies on onCreateView having run.
        adView.removeAllViews();
    }

    public interface Listener {
        void onCancel();

        void onConfirm();


    }
}
