/*
 * Shows a reward offer with a random coin amount and an active amount, and lets the user watch a
 * rewarded video for the full reward or take 20 coins without one. On the full path, control runs
 * from the click to the video's onReward, then ScoreModel.addScore, then
 * ActiveModel.addActiveCheckLogin. Only that last callback dismisses the dialog and calls
 * Listener.onGetAll. The no-video path makes a single addScore call, then dismisses and calls
 * onGetNoAd. An info-flow ad is loaded into adView while the view is built, and onDestroy empties
 * that container.
 */
package com.pritania.core.ad_content;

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

import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.Callable;
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.Random;

public class AdContentRewardDialog extends DialogFragment {

    /**
     * Container handed to InfoFlowAdHelper.initAd, kept as a field so onDestroy can empty it.
     */
    private FrameLayout adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout shows; onStart sets the
        // same background again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_ad_content_reward, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Sent each time the view is built, so a recreated view reports the event again.
        StatisticsHelper.onEvent(getContext(),"open_video_3_count_reward_dialog");
        //活跃数量
        Random random = new Random();
        int rewardActive = 2;
        if (random.nextInt(2)+1>=3){
            rewardActive = 3;
        }
        //随机大红包金币数 160-229
        final int rewardScore = new Random().nextInt(70)+160;
        // rewardActive is reassigned above, so this effectively-final copy is what the anonymous
        // callbacks capture; it and rewardScore are the numbers shown on screen and later sent to
        // ActiveModel, ScoreModel and onGetAll.
        final int finalRewardActive = rewardActive;
        TextView tvGetNoAd = view.findViewById(R.id.tv_get_no_ad);
        FrameLayout getAllLayout = view.findViewById(R.id.fl_get_all);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvActive = view.findViewById(R.id.tv_active);

        // The shown score matches the awarded one: if nextInt(70) returned 40, the dialog shows
        // 200 and addScore later receives "200".
        tvScore.setText(String.valueOf(rewardScore));
        tvActive.setText(String.valueOf(rewardActive));

        adView = view.findViewById(R.id.view_ad);

        getAllLayout.startAnimation(AnimationUtil.scaleOneLine());

        // The click itself awards nothing; onReward is the only callback overridden here, so the
        // award chain starts only when the ad reports a reward.
        getAllLayout.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // 播放视频
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEvent(getContext(),"reward_ad_video");
                        // The score is passed as a string, and the active award is requested only
                        // inside this callback, so it runs only after the score call has answered.
                        ScoreModel.getInstance().addScore(getContext(), ScoreModel.AD_CONTENT_GET_ALL_COIN, String.valueOf(rewardScore), ScoreModel.ID_ADD_SCORE_4, new Callable<ScoreBean>() {
                            @Override
                            public void call(ScoreBean scoreBean) {
                                MyApplication.updateScore();
                                ActiveModel.getInstance().addActiveCheckLogin(getContext(), ActiveModel.TYPE_AD_CONTENT_GET_ALL, finalRewardActive, true, new Callable<ActiveBean>() {
                                    @Override
                                    public void call(ActiveBean activeBean) {
                                        MyApplication.updateActive();
                                        // dismissAllowingStateLoss lets the dismissal go ahead
                                        // even if the host has already saved its state, which can
                                        // happen when this callback arrives late; the catch keeps
                                        // a failing dismiss from skipping the listener call below.
                                        try {
                                            dismissAllowingStateLoss();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // The listener may be unset; when onGetAll runs, the
                                        // dialog has already been dismissed.
                                        if (mListener!=null){
                                            mListener.onGetAll(rewardScore,finalRewardActive);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // No video on this path: a fixed "20" is added under a different score type than the full
        // reward, with the same ID_ADD_SCORE_4.
        tvGetNoAd.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.AD_CONTENT_20_COIN, "20", ScoreModel.ID_ADD_SCORE_4, new Callable<ScoreBean>() {
                    @Override
                    public void call(ScoreBean scoreBean) {
                        // The event, dismissal, listener call and score refresh all wait for
                        // addScore's callback, so the dialog stays open until that callback runs.
                        StatisticsHelper.onEvent(getContext(),"video_3_count_reward_select_20_coin");
                        try {
                            dismissAllowingStateLoss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (mListener!=null){
                            mListener.onGetNoAd();
                        }
                        MyApplication.updateScore();
                    }
                });
            }
        });

        //触发信息流广告
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    /**
     * A plain field that is not saved in arguments, so a dialog recreated by the system has no
     * listener until setListener is called again; every call site checks for null.
     */
    private Listener mListener;
    public void setListener(Listener listener){
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Display metrics are read through the host activity, so this needs the fragment attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 0.8 strongly dims what lies behind the window; the width is the full display width in
        // pixels, and the height keeps whatever the window attributes already hold.
        params.dimAmount = 0.8f;
        params.width = 1 * (dm.widthPixels);
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null only if initView never ran; removing its children drops any ad views
        // placed in it.
        if (adView!=null){
            adView.removeAllViews();
        }
    }

    public interface Listener{
        void onGetAll(int rewardScore, int rewardActive);
        void onGetNoAd();
    }
}
