/*
 * Tells the user that gold spent on exchanges in an older version is being returned. It shows the
 * returned amount and a fixed message built around the app name read from MetaDataPlug. The
 * confirm button runs the OnKnowCallBack, if one is set, and then dismisses the dialog. An
 * info-flow ad loads into a frame under the content.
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

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.meta.MetaDataPlug;

public class RankingHistoryDialog extends DialogFragment {

    private FrameLayout mFlAd;
    /**
     * Set only by the one-argument constructor; a dialog recreated through the empty constructor
     * shows 0.0.
     */
    private double mReturnGold;
    private OnKnowCallBack mOnKnowCallBack;

    public RankingHistoryDialog(double mReturnGold) {
        this.mReturnGold = mReturnGold;
    }

    public RankingHistoryDialog() {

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
        View view = inflater.inflate(R.layout.ranking_history_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView goldCount = view.findViewById(R.id.tv_ranking_result_gold_count);
        TextView know = view.findViewById(R.id.tv_ranking_result_confirm);
        TextView tvResult = view.findViewById(R.id.tv_ranking_result);
        // The app name is read twice through MetaDataPlug, and the rest of the message is fixed
        // text.
        tvResult.setText("亲爱的" + MetaDataPlug.getAppName(getContext()) + "用户: " + "\n\n"
                + "    " + MetaDataPlug.getAppName(getContext()) + "新版本已正式上线！我们对排队模式进行了调整完善，对于更新版本给大家造成的体验困扰我们深感歉意。\n\n"
                + "    我们将退还您在旧版中兑换商品所消耗的金币（不影响您重新兑换商品）请点击领取查收。");
        // Concatenating a double always prints a decimal part, so a return of 100 gold shows as
        // 100.0.
        goldCount.setText("金币*" + mReturnGold);

        mFlAd = view.findViewById(R.id.fl_ad);
        know.setOnClickListener(v -> {
            // The callback runs before dismissal and is skipped when setOnnKnowListener has not
            // been called, as after the dialog is recreated.
            if (mOnKnowCallBack != null) {
                mOnKnowCallBack.onClick();
            }
            this.dismissAllowingStateLoss();
        });

        // The ad loads after the click listener is attached, into the frame taken from this
        // layout.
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
        // The width is taken from the activity's display metrics, so the dialog spans the whole
        // screen width.
        lp.width = dm.widthPixels * 1;
        dialogWindow.setAttributes(lp);
    }

    /**
     * This is the only way to set the callback, and it is not kept when the dialog is recreated.
     */
    public void setOnnKnowListener(OnKnowCallBack onKnowCallBack) {
        mOnKnowCallBack = onKnowCallBack;
    }

    public interface OnKnowCallBack {
        void onClick();
    }
}
