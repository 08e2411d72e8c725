/*
 * Warns the user about a ranking position held in a TowerPopEntity, with a product image, a
 * message, a confirm button, a countdown close button and an info-flow ad. onCreateView logs a
 * show event, fills the views, picks the message from the position and starts a three-second
 * countdown through mHandler. At zero, the handler sets the close text on tvCancel and initAction
 * gives it its click listener. Confirm calls onConfirm, logs a click event and dismisses; close
 * dismisses and then calls onCancel if a listener is set. onStart sizes the window to full width.
 */
package com.pritania.dialog;

import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.TowerPopEntity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

public class WarnRankingStrongDialog extends DialogFragment {

    private Listener listener;

    /**
     * Null when built with the no-argument constructor; onCreateView then dismisses at once.
     */
    private TowerPopEntity bean;
    /**
     * Shared between onCreateView, the countdown handler and initAction, which update its text and
     * click listener.
     */
    private TextView tvCancel;

    public WarnRankingStrongDialog() {
        super();
    }

    public WarnRankingStrongDialog(TowerPopEntity bean){
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);

        // Logged on every view creation, including the case where bean is null and the dialog
        // dismisses right away.
        StatisticsHelper.onEvent(getContext(), "main_ranking_notice_dialog");

        tvCancel = view.findViewById(R.id.tv_exit);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        FrameLayout flAd = view.findViewById(R.id.view_ad);

        if (bean != null){
            // Only an exact match of the name against this fixed string uses the bundled mipmap;
            // any other name loads bean.getImg(). getName() must not be null here.
            if (!bean.getName().equals("60点券")){
                ImageUtils.loadCornersImage(ivProduct, bean.getImg(), 6);
            } else {
                ImageUtils.loadCornersImage(ivProduct, R.mipmap.ic_exchange_money, 6);
            }

            tvName.setText(bean.getName());
        } else {
            // Returning here skips the confirm listener, the countdown and the ad.
            dismissAllowingStateLoss();
            return view;
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is called without a null check, so setListener must be called
                // before confirm can be tapped.
                listener.onConfirm();
                StatisticsHelper.onEvent(getContext(), "main_ranking_notice_click_continue");
                dismissAllowingStateLoss();
            }
        });

        // Positions above 10 get the first message and 10 or below get the second: 12 picks the
        // first, 10 picks the second.
        if (bean.getPosition() > 10) {
            tvContent.setText("主人，我有楼层可以垒啦");
        } else {
            tvContent.setText("主人，我要被挤出前十啦");
        }
        // 3 秒倒计时后才允许关闭
        mHandler.sendEmptyMessage(3);
        InfoFlowAdHelper.initAd(getActivity(), flAd);


        return view;
    }

    /**
     * Runs only when the countdown reaches zero, so tvCancel has no click listener during the
     * first three seconds.
     */
    private void initAction(){
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Any exception from dismissing is printed and swallowed, so onCancel still runs.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * msg.what holds the seconds left. Starting from 3, it shows "3S", then posts 2 after 1000 ms,
     * then shows "2S" and "1S". The message with value 0 then sets the close text and enables the
     * button, about three seconds after the start.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1){
                tvCancel.setText("关闭");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                // The decremented value is sent as a new empty message, because this message's
                // what is only read before reposting.
                msg.what = -- msg.what;
                mHandler.sendEmptyMessageDelayed(msg.what, 1000);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // Multiplying by 1 gives the full screen width; height is left unchanged.
        params.width = dm.widthPixels * 1;
        win.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm fires on the confirm tap; onCancel fires on the close tap after the countdown,
     * only when a listener is set.
     */
    public interface Listener{
        void onConfirm();
        void onCancel();
    }

}
