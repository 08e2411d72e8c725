/*
 * Full-width dialog that offers to use a rush card, with an ad below and an exit option held back
 * by a three-second countdown. onCreateView inflates the layout and wires confirm, which closes
 * the dialog and then tells the listener. It also starts the countdown on a handler, whose
 * messages carry the seconds left in their what field. When the count reaches zero the exit text
 * changes, and only then does a click on it close the dialog. onStart sizes the window and
 * onDestroyView empties the ad container.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class RankingUseRushCardDialog extends DialogFragment {

    private TextView tvExit;
    private Listener listener;
    private FrameLayout fl_ad;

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
        View view = inflater.inflate(R.layout.ranking_use_rush_card_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tv_ranking_use_rush_card_confirm);
        tvExit = view.findViewById(R.id.tv_ranking_use_rush_card_exit);
        fl_ad = view.findViewById(R.id.fl_ad);
        // Dismisses first, with state loss allowed so a click after the activity saved its state
        // does not throw. It then calls the listener if one was set.
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        tvConfirm.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        // A transparent window background, set again here after onCreateView, lets only the
        // layout's own shapes show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;   //设置位置
        // dimAmount 0.8 darkens the screen behind the dialog.
        p.dimAmount = 0.8f;
        p.width = (int) (dm.widthPixels * 1); //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
    }

    // 倒计时结束前显示剩余秒数，结束后才允许关闭
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from the initial 3: the view shows "3S" and posts 2 one second later, then
            // shows "2S" and "1S". The 0 message calls initAction about three seconds after the
            // start.
            if (msg.what < 1) {
                initAction();
            } else {
                tvExit.setText(msg.what + "S");
                // The decremented value is used only as the what of the next posted message.
                msg.what--;
                mHandler.sendEmptyMessageDelayed(msg.what, 1000);
            }
        }
    };

    /**
     * Until this runs, the exit view only displays the seconds; here it becomes visible and gets
     * its click action.
     */
    private void initAction() {
        tvExit.setText("暂不使用");
        tvExit.setVisibility(View.VISIBLE);
        tvExit.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Removes the ad views from the container after the view hierarchy is torn down.
        fl_ad.removeAllViews();
    }

    public interface Listener {
        void onCancel();
        void onConfirm();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
