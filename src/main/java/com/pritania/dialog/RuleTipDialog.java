/*
 * Full-width dialog that shows a rule text, an ad and a button that only closes it. The text comes
 * from the constructor. onCreateView inflates the layout and fills it, and onStart centres the
 * window across the display width with a dimmed background.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

public class RuleTipDialog extends DialogFragment {

    private String content;

    /**
     * Sets the rule text. The no-arg constructor, used when the system recreates the fragment,
     * leaves it null, and TextView.setText(null) shows an empty text.
     */
    @SuppressLint("ValidFragment")
    public RuleTipDialog(String content) {
        this.content = content;
    }

    public RuleTipDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_rule_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.btn_confirm);
        FrameLayout adView = view.findViewById(R.id.fl_ad);
        // Confirm has no listener: it only dismisses, allowing state loss so a late click does not
        // throw.
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());
        tvContent.setText(content);
        // Loads the ad into the local container; no reference to it is kept in this class.
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;   //设置位置
        // dimAmount 0.8 darkens the screen behind the dialog, which is centred by the gravity
        // above.
        p.dimAmount = 0.8f;
        p.width = (int) (dm.widthPixels * 1); //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
    }
}
