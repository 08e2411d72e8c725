/*
 * Asks before the user picks a new clock-in skin and shows a fixed warning above an ad slot.
 * Confirming closes the dialog and calls LeaveCallBack.onLeave; cancelling only closes. The dialog
 * drops no skin or progress itself; that work rests with the callback. onStart sizes the window to
 * the display width, and onDestroy empties the ad container.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

/**
 * Asks before choosing another clock-in skin: choosing again drops the chosen skin and the
 * clock-in progress (done by the LeaveCallBack); keeping on only closes.
 */
public class ClockInChangeSkinDialog extends DialogFragment {

    /**
     * Looked up only when confirm is tapped, so it may be set before or after the dialog is shown.
     * If it is still null then, confirming only closes.
     */
    private LeaveCallBack leaveCallBack;
    private FrameLayout adView;

    public ClockInChangeSkinDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, otherwise the style is ignored.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_clock_in_change_skin, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.view_ad);

        tvContent.setText("重新选择皮肤后，当前的打卡天数和视频进度将清空，确定要重新选择吗？");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing first means the dialog is already going when onLeave resets the skin and
                // progress.
                dismissAllowingStateLoss();
                if (leaveCallBack != null) {
                    leaveCallBack.onLeave();
                }
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // No callback here, so the current skin, clock-in days and video progress stay as
                // they are.
                dismissAllowingStateLoss();
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * Setting it again replaces any earlier callback; only one is held.
     */
    public void setLeaveCallBack(LeaveCallBack leaveCallBack) {
        this.leaveCallBack = leaveCallBack;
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
        // The width equals the display width in pixels, e.g. 1080 → 1080, so the layout supplies
        // any margins.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null if onCreateView never ran.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface LeaveCallBack {
        void onLeave();
    }
}
