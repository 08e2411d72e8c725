/*
 * Shows a full-width, centered dialog with an icon loaded from a URL, an optional alert line, an
 * optional confirm button and an info-flow ad placed in a frame. The display strings arrive only
 * through the four-argument constructor and are not saved, so a dialog the framework recreates has
 * both text views hidden. Tapping confirm dismisses the dialog and then asks AdManage to show a
 * reward video. Only that video's onReward path reaches the NormalCallBack from setNormalCallBack,
 * so callers must set it on the same instance they show.
 */
package com.pritania.dialog;

import android.app.Activity;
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
import com.pritania.advertisement.AdManage;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;

/**
 * Dialog asking the user to help a ranking entry; confirming plays a reward video, and when it
 * rewards the registered callback sends the help.
 */
public class RankingHelpDialog extends DialogFragment {

    /**
     * These plain fields are filled by the constructor and are never written to instance state.
     */
    private String imgUrl;
    private String alert;
    private String confirm;

    private FrameLayout fl_ad;

    int id;

    public interface Listener {
        void onConfirm(String inputStr);
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog; every field then
     * stays null or zero, so both text views are hidden and the icon is given a null URL.
     */
    public RankingHelpDialog() {

    }

    public RankingHelpDialog(int id, String imgUrl, String alert, String confirm) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.alert = alert;
        this.confirm = confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that DialogStyle applies to
        // the dialog's window.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame; onStart sets it again when it applies the layout attributes.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_help_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ShapeableImageView dialogIcon = (ShapeableImageView) view.findViewById(R.id.civ_ranking_help_icon);
        TextView dialogAlert = (TextView) view.findViewById(R.id.tv_ranking_help_alert);
        TextView dialogConfirm = (TextView) view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        ImageUtils.loadImgByUrl(dialogIcon, imgUrl);
        if (TextUtils.isEmpty(alert)) {
            dialogAlert.setVisibility(View.GONE);
        } else {
            // The alert text is wrapped in a fixed phrase; an empty or null alert hides the line
            // instead of showing the phrase on its own.
            dialogAlert.setText("为" + alert + "助力一下吧");
            dialogAlert.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            dialogConfirm.setVisibility(View.GONE);
        } else {
            dialogConfirm.setText(confirm);
            dialogConfirm.setVisibility(View.VISIBLE);
            dialogConfirm.setOnClickListener(v -> {
                // The dialog is dismissed before the ad is requested, and the cast requires the
                // fragment's context to be an Activity.
                this.dismissAllowingStateLoss();
                AdManage.getInstance().showRewardVideoAd((Activity) getContext(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Without a callback set, the rewarded video grants nothing; onError is
                        // ignored, so a failed ad never sends the help.
                        if (mNormalCallBack != null) {
                            mNormalCallBack.onCall();
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            });
        }
        // The ad loads into fl_ad whether or not the confirm button is shown.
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
        lp.dimAmount = 0.8f;
        // The width is the full screen width from the activity's display metrics, so on a
        // 1080-pixel-wide display the dialog window is 1080 pixels wide.
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Only onReward reads this field, so it can be set any time before the reward arrives; a
     * recreated dialog starts with it null.
     */
    NormalCallBack mNormalCallBack;

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        mNormalCallBack = normalCallBack;
    }
}
