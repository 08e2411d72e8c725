/*
 * Drives a reward screen of seven tappable balls whose per-ball state is stored in BallManager: 0
 * is gray (not yet earned), 1 is lit (ready to claim) and 2 is claimed and hidden. Balls 1 to 5
 * are earned by watching a rewarded video, ball 6 through the sign-in flow and ball 7 by sharing.
 * Tapping a lit ball plays a disappear animation, then stores state 2 and grants activity points.
 * State changes are followed by initAllBallStatus, which redraws every enabled ball from the
 * stored states. The screen also converts between coins and activity points at tiered rates, shows
 * a shuffled marquee, and redraws when a BallStatusEvent arrives on the event bus.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.MiaoshaActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.SpUser;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.login.LoginActivity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SignHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免费拿模块
 */
public class FreeFragment extends BaseFragment {
    @BindView(R.id.tv_active_title_str)
    TextView mLlClickReceive;
    @BindView(R.id.cl_cat)
    ConstraintLayout mClCat;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    /**
     * Balls 1 to 5 (layouts A to E) are the video balls; each has a container, a ball label, a
     * side caption and a claimable marker, and all four are passed together to initBallStatus.
     */
    @BindView(R.id.ll_watch_video1) // A
    ConstraintLayout mLlWatchVideo1;
    @BindView(R.id.tv_watch_video1)
    TextView mTvWatchVideo1;
    @BindView(R.id.tv_watch_video1_text)
    TextView mTvWatchVideo1Text;
    @BindView(R.id.iv_get_video1)
    ImageView ivGetVideo1;
    @BindView(R.id.ll_watch_video2) // B
    ConstraintLayout mLlWatchVideo2;
    @BindView(R.id.tv_watch_video2)
    TextView mTvWatchVideo2;
    @BindView(R.id.tv_watch_video2_text)
    TextView mTvWatchVideo2Text;
    @BindView(R.id.iv_get_video2)
    ImageView ivGetVideo2;
    @BindView(R.id.ll_watch_video3) // C
    ConstraintLayout mLlWatchVideo3;
    @BindView(R.id.tv_watch_video3)
    TextView mTvWatchVideo3;
    @BindView(R.id.tv_watch_video3_text)
    TextView mTvWatchVideo3Text;
    @BindView(R.id.iv_get_video3)
    ImageView ivGetVideo3;
    @BindView(R.id.ll_watch_video4) // D
    ConstraintLayout mLlWatchVideo4;
    @BindView(R.id.tv_watch_video4)
    TextView mTvWatchVideo4;
    @BindView(R.id.tv_watch_video4_text)
    TextView mTvWatchVideo4Text;
    @BindView(R.id.iv_get_video4)
    ImageView ivGetVideo4;
    @BindView(R.id.ll_watch_video5) // E
    ConstraintLayout mLlWatchVideo5;
    @BindView(R.id.tv_watch_video5)
    TextView mTvWatchVideo5;
    @BindView(R.id.tv_watch_video5_text)
    TextView mTvWatchVideo5Text;
    @BindView(R.id.iv_get_video5)
    ImageView ivGetVideo5;
    /**
     * Scrolling ticker fed from marList; it is stopped in onStop and restarted in onResume.
     */
    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;
    /**
     * Ball 6, the sign-in ball; tapping it while gray only offers the sign-in flow.
     */
    @BindView(R.id.ll_sign_in)
    ConstraintLayout mLlSignIn;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_sign_in_text)
    TextView mTvSignInText;
    @BindView(R.id.iv_get_sign_in)
    ImageView ivGetSignIn;
    /**
     * Ball 7, the share ball; it is hidden when both ads and sharing are off, and on one
     * distribution channel.
     */
    @BindView(R.id.ll_share)
    ConstraintLayout mLlShare;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_share_text)
    TextView mTvShareText;
    @BindView(R.id.iv_get_share)
    ImageView ivGetShare;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    /**
     * After a rewarded video, this icon resets claimed video balls so they can be earned again; it
     * is invisible when ads are off.
     */
    @BindView(R.id.iv_refresh_ball)
    ImageView mIvRefreshBall;

    /**
     * Marquee lines are built once in initLayout and reused by onResume to restart the marquee
     * after onStop stopped it.
     */
    private List<String> marList = new ArrayList<>();

    private Random random = new Random();

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    /**
     * Runs once the layout is bound. It registers for bus events (undone in onDestroy) and gives
     * MyApplication this screen's score and activity TextViews, so its update calls write into
     * them. It then draws the balls, fills the marquee and applies the ad, share and channel
     * switches.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);

        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();

        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();

        initAllBallStatus();

        //滚动跑马灯
        marList.add("七天轻松拿10000金币");
        // The list ends with nine lines: one fixed slogan, one line at 15 activity for 1000 coins,
        // and seven from the loop, where entry i pairs i*10 activity with i*1000 coins (i = 3
        // gives 30 and 3000); each line uses a masked name built from a generated uid.
        marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), 15, 1000));
        for (int i = 1; i < 8; i++) {
            marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), i * 10, i * 1000));
        }
        // The order changes on each creation, and clicking any line, whatever its position, opens
        // the exchange details page.
        Collections.shuffle(marList);
        mMarqueeView.startWithList(marList);
        mMarqueeView.setOnItemClickListener((position, textView) -> toLinkPageNormal(ExchangeDetailActivity.class));


        // With ads on, the five video balls are forced visible and then redrawn from stored state,
        // and a small-height banner ad is placed in mFlAd.
        if (AdConfig.OPEN_AD) {
            mLlWatchVideo1.setVisibility(View.VISIBLE);
            mLlWatchVideo2.setVisibility(View.VISIBLE);
            mLlWatchVideo3.setVisibility(View.VISIBLE);
            mLlWatchVideo4.setVisibility(View.VISIBLE);
            mLlWatchVideo5.setVisibility(View.VISIBLE);
            // balls claimed earlier today stay hidden
            initAllBallStatus();
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        } else {
            mLlWatchVideo1.setVisibility(View.GONE);
            mLlWatchVideo2.setVisibility(View.GONE);
            mLlWatchVideo3.setVisibility(View.GONE);
            mLlWatchVideo4.setVisibility(View.GONE);
            mLlWatchVideo5.setVisibility(View.GONE);
            // Without ads, the share ball is removed only if sharing is also switched off.
            if (!Constant.OPEN_SHARE) {
                mLlShare.setVisibility(View.GONE);
            }
        }

        // This check runs after the switch checks, so for this channel the share ball is hidden
        // whatever the ad and share switches say.
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(getContext()))) {
            mLlShare.setVisibility(View.GONE);
        }

        // Without ads the refresh icon keeps its layout space (INVISIBLE rather than GONE); with
        // ads it gets a scaling animation.
        if (!AdConfig.OPEN_AD) {
            mIvRefreshBall.setVisibility(View.INVISIBLE);
        } else {
            mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
        }
    }

    /**
     * The marquee is stopped only while the activity is alive; onResume restarts it if it is not
     * flipping, so the two calls stay paired.
     */
    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            if (mMarqueeView != null) {
                mMarqueeView.stopFlipping();
            }
        }
    }

    /**
     * Restarts the marquee and gives each currently visible ball a shake animation; balls that are
     * hidden (state 2 or switched off) get none.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeView != null) {
            if (!mMarqueeView.isFlipping()) {
                mMarqueeView.startWithList(marList);
            }
        }
        if (mLlSignIn.getVisibility() == View.VISIBLE) {
            mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo1.getVisibility() == View.VISIBLE) {
            mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo2.getVisibility() == View.VISIBLE) {
            mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo3.getVisibility() == View.VISIBLE) {
            mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo4.getVisibility() == View.VISIBLE) {
            mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo5.getVisibility() == View.VISIBLE) {
            mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlShare.getVisibility() == View.VISIBLE) {
            mLlShare.setAnimation(AnimationUtil.shakeBall());
        }
    }

    /**
     * Clears the shake on every ball, visible or not, so onResume always starts from no animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        mLlSignIn.clearAnimation();
        mLlWatchVideo1.clearAnimation();
        mLlWatchVideo2.clearAnimation();
        mLlWatchVideo3.clearAnimation();
        mLlWatchVideo4.clearAnimation();
        mLlWatchVideo5.clearAnimation();
        mLlShare.clearAnimation();
    }

    /**
     * Delivered on the main thread whenever a BallStatusEvent is posted, so ball state saved
     * elsewhere shows up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(BallStatusEvent event) {
        initAllBallStatus();
    }

    /**
     * Redraws from BallManager the video balls 1 to 5 only when ads are on, the sign-in ball
     * always, and the share ball only when sharing is on, then refreshes the activity display.
     * ShareResultListener in the same package also calls it.
     */
    final void initAllBallStatus() {
        if (AdConfig.OPEN_AD) {
            initBallStatus(1, mLlWatchVideo1, mTvWatchVideo1, mTvWatchVideo1Text, ivGetVideo1);
            initBallStatus(2, mLlWatchVideo2, mTvWatchVideo2, mTvWatchVideo2Text, ivGetVideo2);
            initBallStatus(3, mLlWatchVideo3, mTvWatchVideo3, mTvWatchVideo3Text, ivGetVideo3);
            initBallStatus(4, mLlWatchVideo4, mTvWatchVideo4, mTvWatchVideo4Text, ivGetVideo4);
            initBallStatus(5, mLlWatchVideo5, mTvWatchVideo5, mTvWatchVideo5Text, ivGetVideo5);
        }
        initBallStatus(6, mLlSignIn, mTvSignIn, mTvSignInText, ivGetSignIn);
        if (Constant.OPEN_SHARE) {
            initBallStatus(7, mLlShare, mTvShare, mTvShareText, ivGetShare);
        }
        MyApplication.updateActive();
    }

    /**
     * 刷新球状态
     */
    private void refreshBallStatus() {
        // Only video balls are reset, and only from state 2 to 0: a claimed ball 3 becomes gray
        // and can be earned with another video, while a lit ball keeps its unclaimed reward. The
        // sign-in and share balls are untouched.
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2) {
                BallManager.getInstance().saveBallStatus(1, 0);
            }
            if (BallManager.getInstance().getBallStatus(2) == 2) {
                BallManager.getInstance().saveBallStatus(2, 0);
            }
            if (BallManager.getInstance().getBallStatus(3) == 2) {
                BallManager.getInstance().saveBallStatus(3, 0);
            }
            if (BallManager.getInstance().getBallStatus(4) == 2) {
                BallManager.getInstance().saveBallStatus(4, 0);
            }
            if (BallManager.getInstance().getBallStatus(5) == 2) {
                BallManager.getInstance().saveBallStatus(5, 0);
            }
        }
        // The redraw comes first so that reset balls are VISIBLE again. Each visible ball then has
        // its old animation cleared and its view invalidated before a fresh shake is attached.
        initAllBallStatus();
        if (mLlSignIn.getVisibility() == View.VISIBLE) {
            mLlSignIn.clearAnimation();
            mLlSignIn.invalidate();
            mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo1.getVisibility() == View.VISIBLE) {
            mLlWatchVideo1.clearAnimation();
            mLlWatchVideo1.invalidate();
            mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo2.getVisibility() == View.VISIBLE) {
            mLlWatchVideo2.clearAnimation();
            mLlWatchVideo2.invalidate();
            mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo3.getVisibility() == View.VISIBLE) {
            mLlWatchVideo3.clearAnimation();
            mLlWatchVideo3.invalidate();
            mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo4.getVisibility() == View.VISIBLE) {
            mLlWatchVideo4.clearAnimation();
            mLlWatchVideo4.invalidate();
            mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo5.getVisibility() == View.VISIBLE) {
            mLlWatchVideo5.clearAnimation();
            mLlWatchVideo5.invalidate();
            mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlShare.getVisibility() == View.VISIBLE) {
            mLlShare.clearAnimation();
            mLlShare.invalidate();
            mLlShare.setAnimation(AnimationUtil.shakeBall());
        }
    }


    /**
     * 初始化球状态
     *
     * @param ball      哪个球
     * @param llBall    动态球
     * @param textView  球说明文字
     * @param tev       右边的文字
     * @param imageView 可领取标识
     */
    private void initBallStatus(int ball, ConstraintLayout llBall, TextView textView, TextView tev, ImageView imageView) {
        // Null view arguments are skipped. State 0 shows a gray ball with gray text and hides the
        // marker; 1 shows a lit ball with white text and a pulsing marker; 2 hides every part. Any
        // other stored value leaves the views as they were.
        switch (BallManager.getInstance().getBallStatus(ball)) {
            case 0://球灰色态
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (textView != null) {
                    textView.setBackgroundResource(R.mipmap.ic_ball_gray);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(getResources().getColor(R.color.gray_888888));
                }
                if (tev != null) {
                    tev.setVisibility(View.VISIBLE);
                }
                if (imageView != null) {
                    // Clearing the marker's animation stops any pulse left from an earlier lit
                    // drawing before the marker is hidden.
                    imageView.clearAnimation();
                    imageView.invalidate();
                    imageView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1://球出现态
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (textView != null) {
                    textView.setBackgroundResource(R.mipmap.ic_ball_light);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                if (tev != null) {
                    tev.setVisibility(View.VISIBLE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setAnimation(AnimationUtil.scaleCentre());
                }
                break;
            case 2://球领取态/消失
                if (llBall != null) {
                    llBall.setVisibility(View.GONE);
                }
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                if (tev != null) {
                    tev.setVisibility(View.GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 展示广告视频
     *
     * @param ball 哪个球
     */
    private void showVideo(int ball) {
        // The reward only promotes state 0 to 1, so a ball that is already lit or claimed keeps
        // its state; the redraw runs in both cases.
        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                if (BallManager.getInstance().getBallStatus(ball) == 0) {
                    BallManager.getInstance().saveBallStatus(ball, 1);
                }
                initAllBallStatus();
            }
        });
    }

    /**
     * Repeated taps on the same view are dropped by FastClickUtil. Every branch except the
     * strategy page and the MiaoshaActivity link requires login and opens the login screen
     * instead.
     */
    @OnClick({2131232770, 2131232777, 2131232778, 2131232779, 2131232780, 2131232781, 2131232767, 2131233662,
            2131231470, 2131231564, 2131233863, 2131233504})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // onReward is the only callback overridden here, so only a rewarded view leads to
            // refreshBallStatus.
            case R.id.iv_refresh_ball: //座位上下动风车标识
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        refreshBallStatus();
                    }
                });
                break;
            // Claims every lit ball at once through catchAllMatureBall.
            case R.id.ll_current_active: //兑换中心标识
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                catchAllMatureBall();
                break;
            // Records a statistics event and opens the strategy page in the in-app web view; no
            // login is needed.
            case R.id.tv_get_strategy:
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                startActivity(new Intent(getContext(), H5Activity.class).putExtra(H5Activity.KEY_URL, "http://www.app-host.example/static/html/activity/index.html#/"));
                break;
            // The stored state picks the action: 0 plays a rewarded video to light the ball, 1
            // claims it, and 2 does nothing. Balls 2 to 5 below follow the same pattern with their
            // own index.
            case R.id.ll_watch_video1: // A
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(1)) {
                    case 0:
                        showVideo(1);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo1, 1);
                        break;
                }
                break;
            case R.id.ll_watch_video2: // B
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(2)) {
                    case 0:
                        showVideo(2);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo2, 2);
                        break;
                }
                break;
            case R.id.ll_watch_video3: // C
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(3)) {
                    case 0:
                        showVideo(3);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo3, 3);
                        break;
                }
                break;
            case R.id.ll_watch_video4: // D
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(4)) {
                    case 0:
                        showVideo(4);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo4, 4);
                        break;
                }
                break;
            case R.id.ll_watch_video5: // E
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(5)) {
                    case 0:
                        showVideo(5);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo5, 5);
                        break;
                }
                break;
            // Nothing in this screen lights ball 6; state 0 only offers a dialog that opens the
            // sign-in flow, and state 1 claims the ball.
            case R.id.ll_sign_in://签到
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(6)) {
                    case 0:
                        DialogUtil.showFreeDialog(getContext(), "完成签到才可领取", "立即签到", new CallBack() {
                            @Override
                            public void call(Object o) {
                                openSignInDialog();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlSignIn, 6);
                        break;
                }
                break;
            // State 0 offers a dialog that starts a share; ShareResultListener lights ball 7 from
            // the share reward callback.
            case R.id.ll_share: //分享App
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                switch (BallManager.getInstance().getBallStatus(7)) {
                    case 0://灰色
                        DialogUtil.showFreeDialog(getContext(), "完成一次分享才可领取", "立即分享", new CallBack() {
                            @Override
                            public void call(Object o) {
                                shapeApp();
                            }
                        });
                        break;
                    case 1://亮色
                        catchBall(mLlShare, 7);
                        break;
                }
                break;
            case R.id.tv_active_exchange_score: //活跃度兑换金币
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                // The activity cost of 1000 coins rises with the coin balance: below 7000 it is
                // 10, from 7000 to 8499 it is 15, from 8500 to 9499 it is 30, and 9500 or more
                // costs 50. For example, 8000 coins means 15 activity.
                int exchangeActive;//兑换需要的活跃度
                if (ScoreManager.getInstance().getScore() < 7000) {
                    exchangeActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    exchangeActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                    exchangeActive = 30;
                } else {
                    exchangeActive = 50;
                }
                int finalExchangeActive = exchangeActive;
                // With too little activity, only an explanatory dialog with a no-op button is
                // shown.
                if (SpActive.getActive() < exchangeActive) {
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成金币", exchangeActive), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {
                        }
                    });
                    break;
                }
                String fromat = String.format("确定使用%d活跃度兑换1000金币吗", exchangeActive);
                DialogUtil.showFreeDialog(getContext(), fromat, "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // The balance is rechecked on confirm because it can change while the
                        // dialog is open. The activity request runs first, and only its callback
                        // issues the 1000-coin request, whose returned reward score is shown in
                        // the loop dialog.
                        if (SpActive.getActive() < finalExchangeActive) {
                            ToastUtil.show(String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive));
                            return;
                        }
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE
                                , finalExchangeActive, false,
                                activeBean -> ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "1000",
                                        ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE,
                                        scoreBean -> DialogUtil.showLoopDialog((BaseActivity) getContext(), scoreBean.getRewardScore(), false)));
                    }
                });
                break;
            case R.id.tv_score_exchange_active: //金币兑换活跃度
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    break;
                }
                // The coin cost of 10 activity rises with current activity: below 70 it is 1000,
                // 70 to 119 is 1500, 120 to 169 is 2000, 170 to 219 is 2500, and 220 or more is
                // 3000. For example, 150 activity means 2000 coins.
                int exchangeScore;//兑换需要的分数
                if (SpActive.getActive() < 70) {
                    exchangeScore = 1000;
                } else if (SpActive.getActive() < 120) {
                    exchangeScore = 1500;
                } else if (SpActive.getActive() < 170) {
                    exchangeScore = 2000;
                } else if (SpActive.getActive() < 220) {
                    exchangeScore = 2500;
                } else {
                    exchangeScore = 3000;
                }
                int finalExchangeScore = exchangeScore;
                if (ScoreManager.getInstance().getScore() < exchangeScore) {
                    DialogUtil.showFreeDialog(getContext(), String.format("金币达到%d后才可兑换成活跃", exchangeScore), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {
                        }
                    });
                    break;
                }
                String fromatScoreExchange = String.format("确定使用%d金币兑换10活跃吗", exchangeScore);
                DialogUtil.showFreeDialog(getContext(), fromatScoreExchange, "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // The balance is rechecked at confirm time. Coins are consumed first, and
                        // only that callback adds the 10 activity, whose own callback shows the
                        // activity dialog.
                        if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                            ToastUtil.show(String.format("金币达到%d后才可兑换成活跃度", finalExchangeScore));
                            return;
                        }
                        ScoreModel.getInstance().consumeScore(getActivity(), "1",
                                String.valueOf(finalExchangeScore)
                                , scoreBean -> ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE
                                        , 10, true, activeBean -> DialogUtil.showActiveLoopDialog(getContext(), 10, true)));
                    }
                });
                break;
            case R.id.iv_free_go_choujiang: //拆盲盒
                toLinkPageNormal(MiaoshaActivity.class);
                break;
        }
    }

    /**
     * Starts the sign-in flow with an empty completion callback, so this screen does nothing when
     * it finishes.
     */
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * @param ball 领取第几个球
     */
    private void catchBall(ConstraintLayout llBall, int ball) {
        // Nothing is saved until the disappear animation ends, so the stored state stays 1 while
        // the animation runs.
        Animation animation = AnimationUtil.disappear();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //球变成领取后消失状态
                llBall.setVisibility(View.GONE);
                // State 2 is saved locally before the activity request is made and does not depend
                // on that request's outcome.
                BallManager.getInstance().saveBallStatus(ball, 2);

                //加入活跃度统计
                final int score;
                // Points per ball: video ball n gives n (ball 4 gives 4), sign-in gives 3, and
                // share and any other index give 2.
                switch (ball) {
                    case 1:
                        score = 1;
                        break;
                    case 2:
                        score = 2;
                        break;
                    case 3:
                        score = 3;
                        break;
                    case 4:
                        score = 4;
                        break;
                    case 5:
                        score = 5;
                        break;
                    case 6://签到数据
                        score = 3;
                        break;
                    case 7://分享数据
                    default:
                        score = 2;
                        break;
                }
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_FREE
                        , score, true, obj -> {
                            //刷新球状态
                            initAllBallStatus();
                        });
            }
        });
        // setAnimation attaches the animation so that it runs when the view is next drawn, unlike
        // startAnimation, which starts it at once.
        llBall.setAnimation(animation);
    }

    /**
     * Claims each ball stored in state 1, including sign-in and share, regardless of the ad and
     * share switches. The final redraw runs before any animation ends, so claimed balls disappear
     * and save state 2 through each catchBall listener.
     */
    private void catchAllMatureBall() {
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            catchBall(mLlWatchVideo1, 1);
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            catchBall(mLlWatchVideo2, 2);
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            catchBall(mLlWatchVideo3, 3);
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            catchBall(mLlWatchVideo4, 4);
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            catchBall(mLlWatchVideo5, 5);
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            catchBall(mLlSignIn, 6);
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            catchBall(mLlShare, 7);
        }
        initAllBallStatus();
    }

    /**
     * The listener holds this fragment so that it can light the share ball and show the reward
     * after a share.
     */
    private void shapeApp() {
        UmSharePlug.getInstance().share(getActivity(), new ShareResultListener(this, getActivity()));
    }

    /**
     * The callback passed to LoginActivity posts a LoginStatusEvent(true) on the bus for other
     * subscribers.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    /**
     * Unregisters the bus subscription made in initLayout, so events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
