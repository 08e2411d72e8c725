/*
 * Shows a free-offer popup with optional HTML text, a shaking confirm label and an inline ad, and
 * reports confirm or quit to a Listener. The content and label come from the second constructor
 * and are applied in initView during onCreateView. Each button tries to dismiss, prints and
 * swallows any exception from that, then calls the listener if one is set. onDestroy empties the
 * ad container that InfoFlowAdHelper filled.
 */
package com.pritania.dialog;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class FreeDialog extends DialogFragment {
    /**
     * HTML text for the body; null or empty hides the text view rather than showing a blank line.
     */
    private String content;
    private String confirmTip;
    private Listener mListener;

    private FrameLayout adView;

    public FreeDialog() {
    }

    public FreeDialog(String content, String confirmTip) {
        this.content = content;
        this.confirmTip = confirmTip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_free, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btnQuit = view.findViewById(R.id.btn_quit);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content_0);

        adView = view.findViewById(R.id.view_ad);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // A null or empty label keeps the layout's default text; unlike the exchange dialog, ".0"
        // is not stripped here.
        if (!TextUtils.isEmpty(confirmTip)) {
            tvConfirm.setText(confirmTip);
        }

        // Quit and confirm share one pattern: dismiss first, print any failure from that, then
        // notify, so the callback still fires when dismissal throws.
        btnQuit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        // The shake is attached to the confirm label itself, whereas the exchange dialog animates
        // its wrapping layout.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        //宽度按屏幕大小的百分比设置
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ad views that initAd placed in this container during initView.
        adView.removeAllViews();
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
    }
}
