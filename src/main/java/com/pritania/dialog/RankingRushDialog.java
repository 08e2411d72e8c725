/*
 * Shows a notice with an optional title, content and confirm button, with an info-flow ad below.
 * Each text view is hidden when its string is empty or null. When a confirm label is present,
 * building the view also records a notice flag in SpNotice for the given session, before any tap.
 * Confirm only dismisses the dialog. onDestroyView empties the ad frame so the ad views are
 * released with the dialog's view.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.notice.SpNotice;

public class RankingRushDialog extends DialogFragment {

    private String title;
    private String content;

    private String confirm;

    /**
     * This session value is passed as-is to SpNotice when the notice is recorded.
     */
    private String sessionNum;

    private FrameLayout mFlAd;

    /**
     * The framework uses this constructor to recreate the dialog; with every field null, all three
     * text views are hidden and no notice is recorded.
     */
    public RankingRushDialog() {

    }

    public RankingRushDialog(String title, String content, String confirm, String sessionNum) {
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.sessionNum = sessionNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_rush_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView dialogTitle = view.findViewById(R.id.tv_ranking_rush_title);
        TextView dialogContent = view.findViewById(R.id.tv_ranking_rush_content);
        TextView dialogConfirm = view.findViewById(R.id.tv_ranking_rush_confirm);
        mFlAd = view.findViewById(R.id.fl_ad);
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setText(content);
            dialogContent.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            dialogConfirm.setVisibility(View.GONE);
        } else {
            // The button only dismisses the dialog; it reports nothing back to the caller.
            dialogConfirm.setOnClickListener(v -> {
                this.dismissAllowingStateLoss();
            });
            dialogConfirm.setText(confirm);
            // The notice is recorded when the view is built, not when the button is tapped, and is
            // written again each time the view is rebuilt with a confirm label. An empty confirm
            // records nothing.
            SpNotice.saveRanking24HourNoticed(true, sessionNum);
            dialogConfirm.setVisibility(View.VISIBLE);
        }
        // The ad is loaded into mFlAd, which onDestroyView later empties.
        InfoFlowAdHelper.initAd(getActivity(), mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 位置设置
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //这个是指背景就出来的时候是不是模糊的 ,1就是全黑色的意思
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Removing the ad views when the view is destroyed releases them with the dialog's view; the
     * null check covers the case where initView never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from removing the views is printed and swallowed, so view teardown still
        // completes.
        try {
            if (mFlAd != null) {
                mFlAd.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
