/*
 * Shows the outcome of a sign-in from a SignResultBean passed to the constructor. It shows coins
 * and activity points in two rows when both are positive, or one row for whichever is positive.
 * The confirm button dismisses the dialog, and an info-flow ad is loaded into fl_ad. A null bean
 * produces a toast and an immediate dismissal.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;

/**
 * 签到结果
 */

public class SignInResultDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor; an instance made with the no-argument constructor
     * has it null.
     */
    private SignResultBean signResultBean;
    private FrameLayout fl_ad;

    public SignInResultDialog() {

    }

    public SignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies when the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A null bean shows a network toast and dismisses, but onCreateView still returns the
        // inflated view.
        if (signResultBean == null) {
            ToastUtil.show("网络丢了呢，请重新尝试~");
            dismissAllowingStateLoss();
            return;
        }
        ConstraintLayout clItem1 = view.findViewById(R.id.cl_sign_in_item1);
        ConstraintLayout clItem2 = view.findViewById(R.id.cl_sign_in_item2);
        TextView tvConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        ImageView ivItemSignInIcon1 = view.findViewById(R.id.iv_item_sign_in_icon1);
        ImageView ivItemSignInIcon2 = view.findViewById(R.id.iv_item_sign_in_icon2);
        TextView tvItemSignInName1 = view.findViewById(R.id.tv_item_sign_in_name1);
        TextView tvItemSignInName2 = view.findViewById(R.id.tv_item_sign_in_name2);
        ImageView ivTitle = view.findViewById(R.id.iv_title);
        ivTitle.setImageResource(R.mipmap.ic_sign_in_title);
        // Both positive: the coin row is first and the activity row second. For example, integral
        // 10 and activity 5 fill both rows with those values.
        if (signResultBean.getGetIntegral() > 0 && signResultBean.getActivity() > 0) {
            clItem1.setVisibility(View.VISIBLE);
            clItem2.setVisibility(View.VISIBLE);
            ivItemSignInIcon1.setImageResource(R.mipmap.ic_sign_in_coin);
            ivItemSignInIcon2.setImageResource(R.mipmap.ic_sign_in_active);
            tvItemSignInName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
            tvItemSignInName2.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else {
            // Only one value is positive, so row 1 shows it with the matching icon and row 2 is
            // GONE. For example, integral 0 and activity 5 gives row 1 the activity icon and 5.
            if (signResultBean.getGetIntegral() > 0) {
                clItem1.setVisibility(View.VISIBLE);
                clItem2.setVisibility(View.GONE);
                ivItemSignInIcon1.setImageResource(R.mipmap.ic_sign_in_coin);
                tvItemSignInName1.setText(String.format("金币%s", signResultBean.getGetIntegral()));
            } else if (signResultBean.getActivity() > 0) {
                clItem1.setVisibility(View.VISIBLE);
                clItem2.setVisibility(View.GONE);
                ivItemSignInIcon1.setImageResource(R.mipmap.ic_sign_in_active);
                tvItemSignInName1.setText(String.format("活跃度%s", signResultBean.getActivity()));
            } else {
                // Neither value is positive, so the method returns before the confirm listener and
                // the ad are set up.
                return;
            }
        }
        fl_ad = view.findViewById(R.id.fl_ad);
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());

        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centers the window, dims by 0.8 and widens it to the full screen width; height is left
        // as the window already has it.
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

}
