/*
 * Shows the outcome of a help action as an icon, optional content text and an optional confirm
 * button above an info-flow ad. Confirm dismisses the dialog and opens one of three activities,
 * picked from local state. ClockInActivity opens when SpClockIn reports no clock-in today.
 * Otherwise, LuckyWheelActivity opens when the user's card count is above 24, and
 * CardCollectActivity opens in every other case. Fields come only from the five-argument
 * constructor and are not saved, so a recreated dialog shows no content and no button.
 */
package com.pritania.dialog;

import android.content.Intent;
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

import com.google.android.material.imageview.ShapeableImageView;
import com.pritania.R;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.util.ImageUtils;

public class RankingHelpResultDialog extends DialogFragment {

    private String imgUrl;
    private String name;
    private String content;

    int id;

    private String confirm;

    private FrameLayout fl_ad;


    public RankingHelpResultDialog() {

    }

    /**
     * Only this constructor fills the fields; the no-argument one leaves them null, which hides
     * both text views.
     */
    public RankingHelpResultDialog(int id, String imgUrl, String name, String content, String confirm) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.content = content;
        this.confirm = confirm;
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
        View view = inflater.inflate(R.layout.ranking_help_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ShapeableImageView dialogIcon = (ShapeableImageView) view.findViewById(R.id.civ_ranking_help_icon);
        TextView dialogContent = (TextView) view.findViewById(R.id.tv_ranking_help_content);
        TextView dialogConfirm = (TextView) view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        ImageUtils.loadImgByUrl(dialogIcon, imgUrl);
        // An empty or null content string hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setText(content);
            dialogContent.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            dialogConfirm.setVisibility(View.GONE);
        } else {
            dialogConfirm.setText(confirm);
            dialogConfirm.setVisibility(View.VISIBLE);
            dialogConfirm.setOnClickListener(v -> {
                this.dismissAllowingStateLoss();
                // The clock-in check comes first, so a user with 30 cards who has not clocked in
                // today still goes to ClockInActivity.
                if (!SpClockIn.isClockInToday()) {
                    getContext().startActivity(new Intent(getContext(), ClockInActivity.class));
                } else {
                    // A null card goes to CardCollectActivity. A count of 25 opens
                    // LuckyWheelActivity, and 24 opens CardCollectActivity. UserInfo.getCard() is
                    // called twice, once for the null check and once for the count.
                    if (UserInfo.getCard() != null && UserInfo.getCard().getCount() > 24) {
                        getContext().startActivity(new Intent(getContext(), LuckyWheelActivity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), CardCollectActivity.class));
                    }
                }
            });
        }
        // The ad loads into fl_ad even when the confirm button is hidden.
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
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
        // The width is the full screen width from the activity's display metrics; for example, a
        // 720-pixel-wide display gives a 720-pixel-wide dialog.
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }
}
