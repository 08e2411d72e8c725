/*
 * Shows an exchange confirmation popup with an optional title background, a rounded image,
 * HTML-formatted name text, a confirm label and an inline ad, and reports the user's choice to a
 * Listener. The four display values come only through the second constructor and are read once in
 * initView during onCreateView. setListener must be called before a button is tapped for the
 * choice to be reported. Both buttons dismiss first and then notify, and onDestroy empties the ad
 * container that InfoFlowAdHelper filled.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

public class ExchangeTipDialog extends DialogFragment {
    /**
     * Drawable resource id used as the title background; zero or a negative value leaves the
     * layout's own background in place.
     */
    private int title;
    /**
     * Image address loaded into the content image with rounded corners; null or empty hides the
     * image instead.
     */
    private String content;
    private String name;
    private String confirmTip;
    private Listener listener;
    private FrameLayout adView;

    public ExchangeTipDialog(){}

    /**
     * These values are plain fields, so a dialog rebuilt through the empty constructor keeps the
     * layout's title and hides both the image and the name.
     */
    public ExchangeTipDialog(int title, String content, String name, String confirmTip) {
        this.title = title;
        this.content = content;
        this.name = name;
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
        View view = inflater.inflate(R.layout.dialog_exchange_tip, container, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_score_tip_title);
        ImageView ivContent = view.findViewById(R.id.iv_content_1);
        TextView tvName = view.findViewById(R.id.tv_name);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView btnQuit = view.findViewById(R.id.btn_quit);
        adView = view.findViewById(R.id.view_ad);

        if (title > 0) {
            tvTitle.setBackgroundResource(title);
        }
        if (!TextUtils.isEmpty(content)) {
            ImageUtils.loadCornersImage(ivContent, content, 4);
        } else {
            ivContent.setVisibility(View.GONE);
        }
        // Name is parsed as HTML so styled markup in it is rendered; null or empty hides the name
        // view.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(Html.fromHtml(name));
        } else {
            tvName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmTip)) {
            // Every ".0" in the label is removed before display, so "Confirm 5.0" becomes "Confirm
            // 5"; a null or empty label keeps the layout text.
            tvConfirm.setText(confirmTip.replace(".0", ""));
        }

        // Dismissal is attempted first, and any exception from it is printed and swallowed so
        // onCancel still runs.
        btnQuit.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });

        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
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

        // The shake is set on the whole confirm layout, so the label and its background move
        // together.
        rlConfirm.setAnimation(AnimationUtil.shakeAnimation());

        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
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

    public interface Listener{
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad views that initView asked InfoFlowAdHelper to place in this container.
        adView.removeAllViews();
    }
}
