/*
 * Full-width reminder dialog for the rush card that shows an optional message, a confirm button
 * and an ad. The message comes from the constructor and is hidden when null or empty. Confirm
 * closes the dialog, then calls the listener set through setListener. onStart centres the window,
 * dims the screen behind it and spans the display width; onDestroyView clears the ad container.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

public class RankingUseRushCardRemindDialog extends DialogFragment {

    private String content;
    private Listener listener;
    private FrameLayout fl_ad;

    /**
     * Only this constructor sets the message. An instance built with the no-arg constructor, as on
     * recreation, leaves it null, so the text view is hidden.
     */
    @SuppressLint("ValidFragment")
    public RankingUseRushCardRemindDialog(String content) {
        this.content = content;
    }

    public RankingUseRushCardRemindDialog() {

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
        View view = inflater.inflate(R.layout.ranking_rush_remind_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_ranking_rush_remind_content);
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_rush_remind_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);
        // TextUtils.isEmpty treats null and "" alike, so either one removes the message view from
        // the layout instead of leaving an empty line.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        tvConfirm.setOnClickListener(v -> {
            // State loss is allowed so that a click arriving after the activity saved its state
            // closes the dialog without throwing.
            dismissAllowingStateLoss();
            // Confirm calls the listener only when one has been set, which may not be the case
            // after the system recreates the dialog.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        // The ad is loaded into the container found above; onDestroyView removes its views.
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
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
        // dimAmount 0.8 darkens the screen behind the centred window.
        p.dimAmount = 0.8f;
        p.width = (int) (dm.widthPixels * 1); //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        fl_ad.removeAllViews();
    }

    public interface Listener {
        void onConfirm();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
