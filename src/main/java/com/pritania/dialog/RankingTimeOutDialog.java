/*
 * Shows a timeout message with an optional confirm button above an info-flow ad. The content
 * string is rendered as HTML, and each view is hidden when its string is empty or null. The
 * strings come only from the two-argument constructor and are not saved, so a recreated dialog
 * shows only the ad.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

public class RankingTimeOutDialog extends DialogFragment {

    private String content;
    private String confirm;

    private FrameLayout fl_ad;


    public RankingTimeOutDialog() {

    }

    /**
     * This is the only constructor that fills content and confirm.
     */
    public RankingTimeOutDialog(String content, String confirm) {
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
        View view = inflater.inflate(R.layout.ranking_time_out_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView dialogContent = (TextView) view.findViewById(R.id.tv_ranking_time_out_content);
        TextView dialogConfirm = (TextView) view.findViewById(R.id.tv_ranking_time_out_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        if (TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.GONE);
        } else {
            // Content is parsed as HTML, so tags such as <br> or <b> render as line breaks and
            // styling; a literal '<' in plain text must be escaped.
            dialogContent.setText(Html.fromHtml(content));
            dialogContent.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(confirm)) {
            dialogConfirm.setVisibility(View.GONE);
        } else {
            // Confirm only dismisses the dialog; no result is passed back to the caller.
            dialogConfirm.setOnClickListener(v -> {
                this.dismissAllowingStateLoss();
            });
            dialogConfirm.setText(confirm);
            dialogConfirm.setVisibility(View.VISIBLE);
        }
        // The ad loads whether or not either text view is shown.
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
        // The window takes the full screen width read from the activity's display metrics.
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }
}
