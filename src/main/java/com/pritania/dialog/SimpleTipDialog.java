/*
 * Shows a reusable tip with up to two HTML-formatted lines and an optional button label, all given
 * to the constructor. The quit and confirm buttons each dismiss the dialog first and then call the
 * matching method on an optional Listener. The confirm button carries a shake animation, an
 * info-flow ad is loaded into view_ad, and that container is emptied in onDestroy.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * 简单的提示
 */

public class SimpleTipDialog extends DialogFragment {

    /**
     * With the no-argument constructor these three stay null, and initView treats null like empty.
     */
    private String firstContent;
    private String secondContent;
    private String buttonText;
    /**
     * Optional; when it is null, both buttons only dismiss.
     */
    private Listener listener;
    /**
     * When non-null, its ad is destroyed in onDestroy.
     */
    private InfoFlowAdBean bean;
    /**
     * Assigned in initView and read in onDestroy, so onDestroy relies on onCreateView having run.
     */
    private FrameLayout adView;

    public SimpleTipDialog() {
    }

    public SimpleTipDialog(String firstContent, String secondContent, String buttonText) {
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.buttonText = buttonText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btn_quit = view.findViewById(R.id.btn_quit);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        TextView tv_content_0 = view.findViewById(R.id.tv_content_0);
        TextView tv_content_1 = view.findViewById(R.id.tv_content_1);
        adView = view.findViewById(R.id.view_ad);
        // Html.fromHtml renders tags in the text; an empty first line removes its row with GONE.
        if (!TextUtils.isEmpty(firstContent)) {
            tv_content_0.setText(Html.fromHtml(firstContent));
        } else {
            tv_content_0.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secondContent)) {
            tv_content_1.setText(Html.fromHtml(secondContent));
        } else {
            // Empty second line: if the first is over 18 characters the row collapses with GONE,
            // otherwise it stays INVISIBLE and keeps its space. For example, a 10-character first
            // line keeps the blank row, and a 25-character one removes it.
            if (!TextUtils.isEmpty(firstContent) && firstContent.length() > 18) {
                tv_content_1.setVisibility(View.GONE);
            } else {
                tv_content_1.setVisibility(View.INVISIBLE);
            }
        }
        // An empty label keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            btn_confirm.setText(buttonText);
        }

        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissal is wrapped in try so the listener still runs if dismissing throws.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        btn_confirm.setOnClickListener(new OnFastClickListener() {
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

        // setAnimation attaches the shake from AnimationUtil to the confirm button.
        btn_confirm.setAnimation(AnimationUtil.shakeAnimation());

        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    /**
     * Replaces any earlier listener; it must be set before a tap for the callbacks to fire.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the other dialogs: centered, 0.8 dim and full screen width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = (int) (dm.widthPixels * 1);
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ad views from the container when the fragment is destroyed.
        adView.removeAllViews();
        if (bean != null) {
            bean.getAd().destroy();
        }
    }

    /**
     * onConfirm comes from the confirm button and onCancel from the quit button, each after
     * dismissal has been attempted.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

}
