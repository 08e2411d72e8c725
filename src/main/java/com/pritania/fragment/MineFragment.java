/*
 * Drives the user's "mine" tab. It shows the profile, score and activeness counters, an image
 * carousel that links to mini-games, and three daily tasks. Those tasks advance with reward-video
 * views or wheel draws and then pay out coins or activeness. initLayout registers this fragment on
 * the event bus and hands the score and activeness TextViews to MyApplication, and onDestroy
 * unregisters it, so bus events and global counter updates reach these views only between those
 * two calls. Each task button runs a handler that reads the same UserInfo and SpLuckyWheelTimes
 * counters that initTask uses to draw the rows. So every state change is followed by initTask, to
 * keep label and behaviour in step.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MiaoshaActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.login.LoginActivity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideImageLoader;
import com.pritania.util.ImageUtils;
import com.pritania.util.SignHelper;
import com.pritania.util.freeskin.FreeSkinHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile fragment whose annotated view fields are filled by ButterKnife from the layout that
 * getLayout returns. Code that touches them directly assumes binding has already happened.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_mine_head)
    ShapeableImageView mIvHead;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.tv_mine_score)
    TextView mTvScore;
    @BindView(R.id.tv_mine_active)
    TextView mTvActive;
    @BindView(R.id.rl_watch_video)
    RelativeLayout mRlWatchVideo;
    @BindView(R.id.rl_watch_video_times)
    RelativeLayout mRlWatchVideoTimes;
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.tv_watch_video_desc)
    TextView mTvWatchVideoDesc;
    @BindView(R.id.tv_watch_video_times_desc)
    TextView mTvWatchVideoTimesDesc;
    /**
     * Badge shown or hidden only by onRedPointEvent.
     */
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    /**
     * The task row title and "goto" button views below are each null-checked in initTask before
     * use.
     */
    @BindView(R.id.tv_watch_video_times_title)
    TextView tvWatchVideoTimesTitle;
    @BindView(R.id.tv_watch_video_times_goto)
    TextView tvWatchVideoTimesGoto;
    @BindView(R.id.tv_sign_times_title)
    TextView tvSignTimesTitle;
    @BindView(R.id.tv_sign_times_goto)
    TextView tvSignTimesGoto;
    @BindView(R.id.tv_watch_video_goto)
    TextView tvWatchVideoGoto;

    /**
     * Setup order matters: the score and activeness views are handed to MyApplication before the
     * matching update calls, so those updates write into this fragment's views. With ads off, the
     * carousel and both video-task rows are hidden, so only the wheel task stays reachable from
     * the task list.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        MyApplication.setMineScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();
        if (AdConfig.OPEN_AD) {
            mBanner.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mBanner.setVisibility(View.GONE);
            mRlWatchVideoTimes.setVisibility(View.GONE);
            mRlWatchVideo.setVisibility(View.GONE);
        }
        initTask();
        //积分超过10000时奖励活跃度，否则奖励金币
        if (SpScore.getScore() > 10000) {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得20活跃度"));
        } else {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得1000金币"));
        }
        // These two descriptions are fixed, whatever the score.
        mTvWatchVideoDesc.setText(Html.fromHtml("最高可获得1000金币"));
        mTvWatchVideoTimesDesc.setText(Html.fromHtml("最高可获得50活跃度"));
    }

    //轮播图
    private void initBanner() {
        // The order of this list sets the click positions handled in OnBannerClick, so reordering
        // images changes which activity each slide opens.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.ic_game_list_jika);
        list.add(R.mipmap.ic_game_list_luck_wheel);
        list.add(R.mipmap.ic_game_list_one_line);
        list.add(R.mipmap.ic_game_list_dati);
        list.add(R.mipmap.ic_game_list_daka);
        list.add(R.mipmap.ic_game_list_bidding);
        // When FreeSkinHelper.isShow() is false, only six images exist, positions run 0 to 5, and
        // case 6 is never reached.
        if (FreeSkinHelper.isShow()) {
            list.add(R.mipmap.ic_game_list_choujiang);
        }
        // Any exception during carousel setup is only printed, leaving the banner without working
        // slides while the rest of the page still loads.
        try {
            //设置图片加载器
            mBanner.setImages(list)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerAnimation(Transformer.Tablet)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Every slide requires login; when signed out, the login flow opens
                            // instead and the slide position is ignored.
                            if (!SpUser.checkLogin()) {
                                showLoginDialog();
                                return;
                            }
                            // The position indexes the image list built above: for example,
                            // position 2 is the third image, ic_game_list_one_line, and opens
                            // OneLineActivity.
                            switch (position) {
                                case 0:
                                    toLinkPageNormal(CardCollectActivity.class);
                                    break;
                                case 1:
                                    toLinkPageNormal(LuckyWheelActivity.class);
                                    break;
                                case 2:
                                    toLinkPageNormal(OneLineActivity.class);
                                    break;
                                case 3:
                                    toLinkPageNormal(AnswerActivity.class);
                                    break;
                                case 4:
                                    toLinkPageNormal(ClockInActivity.class);
                                    break;
                                case 5:
                                    toLinkPageNormal(ZeroBiddingActivity.class);
                                    break;
                                case 6:
                                    toLinkPageNormal(MiaoshaActivity.class);
                                    break;
                            }
                        }
                    })
                    .start();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @OnClick({R.id.iv_call_service, R.id.iv_mine_head, R.id.tv_mine_name, R.id.tv_mine_my_bag,
            R.id.iv_feedback, R.id.rl_mine_sign_in, R.id.iv_setting, R.id.rl_watch_video
            , R.id.rl_exchange_record, R.id.rl_mine_exchange_code
            , R.id.rl_watch_video_times, R.id.rl_mine_exchange_detail, R.id.rl_sign_times, R.id.ll_active, R.id.ll_mini_coin})
    public void onViewClicked(View view) {
        // A repeated tap on the same view id, as judged by FastClickUtil, is dropped before any
        // action runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_active://活跃度广告
                // Unlike most entries below, this one does nothing at all when ads are off or the
                // user is signed out; no login prompt is shown.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_active,
                            "大量活跃度", R.mipmap.ic_simple_tip_active, "立即获取", true, o -> {
                                // Grants 1 activeness of the mine-video type after the dialog's
                                // confirm button; the loop dialog shows that same 1 once the grant
                                // callback runs.
                                ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                                        ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, bean -> {
                                            DialogUtil.showActiveLoopDialog(getContext(), 1, true);
                                        });
                            });
                }
                break;
            case R.id.ll_mini_coin:// 赚金币
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    //获取激励视频奖励
                    DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_score,
                            "大量金币", R.mipmap.ic_simple_tip_coin, "立即获取", true, o -> {
                                // The random amount is computed once and reused both as the string
                                // sent to addScore and as the value shown in the loop dialog, so
                                // the two always match.
                                double score = ScoreManager.getInstance().addRandomScore(getActivity());
                                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                                    if (getContext() != null) {
                                        // MediaPlayer.create can return null, so the sound is
                                        // skipped then; releasing on completion frees the player
                                        // without keeping a reference to it.
                                        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                        if (mediaPlayer != null) {
                                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                            mediaPlayer.start();
                                        }
                                    }
                                    DialogUtil.showLoopDialog(getContext(), score, false);
                                });
                            });
                }
                break;
            case R.id.iv_call_service://客服
                startCustomerService();
                break;
            case R.id.iv_mine_head:
            case R.id.tv_mine_name:
                // Head and name only act when signed out; for a logged-in user the tap has no
                // effect.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                }
                break;
            case R.id.tv_mine_my_bag:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                Intent intent = new Intent(getContext(), MyBagActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_sign_times://转三次转盘
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                doDrawLuckyWheelThreeTimes();
                break;
            case R.id.rl_watch_video://前往领取金币 看1个视频
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                doDailyTask1();
                break;
            case R.id.rl_watch_video_times: //前往领取活跃度  看10个视频
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                doDailyTask2();
                break;
            case R.id.rl_mine_exchange_code://积分兑换码
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // Opens the exchange-code dialog on the host activity's fragment manager, so it
                // needs the fragment to be attached.
                DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                break;
            case R.id.rl_mine_exchange_detail://查看兑换信息
                // Exchange details, feedback and settings open without any login check.
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.rl_mine_sign_in://签到
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                openSignInDialog();
                break;

            case R.id.iv_feedback://反馈
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.iv_setting://设置
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.rl_exchange_record://兑换记录
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                startActivity(new Intent(getContext(), NewExchangeActivity.class));
                break;
        }
    }

    //看一次视频 领取金币 每日可领取一次
    private void doDailyTask1() {
        // Single-video task with three states. If already rewarded today, it shows a notice. If
        // fewer than 1 view is counted, it plays an ad, or with ads off counts the view directly.
        // Otherwise it grants 300 coins.
        if (UserInfo.isRewardMineVideo()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Example: the count starts at 0, so this branch plays an ad; onReward raises it to 1 and
        // initTask turns the button into "领取", and the next tap takes the grant branch.
        if (UserInfo.getMineVideoTimes() < 1) {//去完成任务
            if (AdConfig.OPEN_AD) {
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideoTimes();
                initTask();
            }
        } else {//领取奖励
            // The task is marked rewarded only inside the grant callback, so until that callback
            // runs the task stays claimable and the button keeps showing "领取".
            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300), ScoreModel.TYPE_SCORE_1, bean -> {
                // The dialog shows the reward amount from the response bean, not the literal 300
                // that was sent.
                DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                UserInfo.rewardMineVideo();
                initTask();
            });
        }
    }

    //每日看10个视频领取活跃度
    private void doDailyTask2() {
        // Same three-state flow as doDailyTask1, with a target of 10 views and a payout of 20
        // activeness of the daily-mission type.
        if (UserInfo.isRewardMineVideos()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Example: with 9 views counted, one more rewarded ad brings the count to 10, and the next
        // tap grants instead of playing another ad. The count only increments while below 10, so
        // from here it stops at 10.
        if (UserInfo.getMineVideosTimes() < 10) {//去完成任务
            if (AdConfig.OPEN_AD) {
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideosTimes();
                        initTask();
                    }
                });
            } else {
                UserInfo.addMineVideosTimes();
                initTask();
            }
        } else {//领取奖励
            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 20, true, bean -> {
                DialogUtil.showActiveLoopDialog(getContext(), 20, true);
                UserInfo.rewardMineVideos();
                initTask();
            });
        }
    }

    //每天转三次转盘领取一次奖励
    private void doDrawLuckyWheelThreeTimes() {
        // The draw count is read before the rewarded check, and the check uses the
        // isRewardMineSignIns flag, which this wheel task shares with initTask's wheel row.
        int times = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }
        // Three or more draws unlock the payout; with fewer, the tap just opens LuckyWheelActivity
        // so the user can keep drawing.
        if (times >= 3) {//完成任务，领取奖励
            //积分超过10000时奖励活跃度，否则奖励金币
            if (SpScore.getScore() > 10000) {
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 5, true, bean -> {
                    DialogUtil.showActiveLoopDialog(getContext(), 5, true);
                    UserInfo.rewardMineSignIns();
                    initTask();
                });
            } else {
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300), ScoreModel.TYPE_SCORE_1, bean -> {
                    DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                    UserInfo.rewardMineSignIns();
                    initTask();
                });
            }

        } else {
            toLinkPageNormal(LuckyWheelActivity.class);
        }
    }

    //更新每日任务
    private void initTask() {
        // The view null checks let this run even when binding has not filled a view; colour
        // lookups still go through getContext().
        if (tvWatchVideoGoto != null) {
            if (UserInfo.isRewardMineVideo()) {
                tvWatchVideoGoto.setText("已完成");
                tvWatchVideoGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
            } else {
                if (UserInfo.getMineVideoTimes() < 1) {
                    tvWatchVideoGoto.setText("去完成");
                    tvWatchVideoGoto.setTextColor(getContext().getResources().getColor(R.color.grey_EBE8E8));
                    tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
                } else {
                    tvWatchVideoGoto.setText("领取");
                    tvWatchVideoGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFF3D9));
                    tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                }
            }
        }
        int times = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        // The title is capped at 3/3 once the target is met: 5 draws show "（3/3）", while 2 draws
        // show "（2/3）" with the "去转盘" button.
        if (times >= 3) {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setText("领取");
                    tvSignTimesGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFF3D9));
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                } else {
                    tvSignTimesGoto.setText("已完成");
                    tvSignTimesGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘（%d/3）", times));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setText("去转盘");
                tvSignTimesGoto.setTextColor(getContext().getResources().getColor(R.color.grey_EBE8E8));
                tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        }
        if (tvWatchVideoTimesTitle != null) {
            // Shows the raw count against 10, for example "（4/10）".
            tvWatchVideoTimesTitle.setText(String.format("观看10个精彩视频（%d/10）", UserInfo.getMineVideosTimes()));
        }
        if (tvWatchVideoTimesGoto != null) {
            if (UserInfo.isRewardMineVideos()) {
                tvWatchVideoTimesGoto.setText("已完成");
                tvWatchVideoTimesGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFE9BB));
                tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                // Refreshes the shared activeness display whenever the 10-video task is shown as
                // done, so the new total appears after the grant.
                MyApplication.updateActive();
            } else {
                if (UserInfo.getMineVideosTimes() < 10) {
                    tvWatchVideoTimesGoto.setText("去完成");
                    tvWatchVideoTimesGoto.setTextColor(getContext().getResources().getColor(R.color.grey_EBE8E8));
                    tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
                } else {
                    tvWatchVideoTimesGoto.setText("领取");
                    tvWatchVideoTimesGoto.setTextColor(getContext().getResources().getColor(R.color.gold_FFF3D9));
                    tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code are both 33 triggers the 500-coin grant
        // of the bind-phone type; any other result is only passed to the superclass.
        if (requestCode == 33 && resultCode == 33) {
            ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                // With ads on, the reward is shown in the loop dialog; otherwise a plain dialog
                // reads "获得金币" plus the amount, and its callback does nothing.
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                } else {
                    DialogUtil.showFreeDialog(getContext(), "获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 登录
     */
    private void showLoginDialog() {
        // After login completes, the callback fills in the name and avatar from SpUser. Score and
        // activeness text are refreshed elsewhere, by initUserInfo through LoginStatusEvent or
        // onResume.
        LoginActivity.start(getActivity(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }

    /**
     * 咨询客服
     */
    private void startCustomerService() {
        // With ads on, the "vivo" channel opens customer service directly, while other channels
        // must first confirm a dialog; with ads off it always opens directly.
        if (AdConfig.OPEN_AD) {
            if (TextUtils.equals(ChannelHelper.getChannel(getContext()), "vivo")) {
                openCustomer();
            } else {
                DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_service,
                        "观看广告进入客服中心", R.mipmap.ic_simple_tip_service, "立即观看", false, o -> {
                            openCustomer();
                        });
            }
        } else {
            openCustomer();
        }
    }

    private void openCustomer() {
        toLinkPageNormal(CustomerServiceActivity.class);
    }

    /**
     * 初始化用户数据
     */
    private void initUserInfo() {
        // Called from onResume and on LoginStatusEvent. Signed-out users see "点击登录" and the
        // default avatar, while score and activeness text are refreshed either way.
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
        }
        mTvScore.setText(SpScore.getNoZeroScoreStr());
        mTvActive.setText(String.valueOf(SpActive.getActive()));
    }

    //签到
    private void openSignInDialog() {
        // Delegates the whole sign-in flow to SignHelper; the completion callback is empty, so
        // nothing on this page is refreshed from here.
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * Bus handlers run on the main thread because each one updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyTaskStatusEvent(DailyTaskStatusEvent event) {
        initTask();
    }

    //显示红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(RedPointEvent event) {
        // The badge becomes fully GONE, not just invisible, so it takes no layout space when
        // hidden.
        if (event.isRedPoint()) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // The profile is refreshed every time the fragment resumes. Autoplay restarts only with
        // ads on, because the carousel is set up only in that case.
        super.onResume();
        initUserInfo();
        try {
            if (AdConfig.OPEN_AD) {
                mBanner.startAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Stops autoplay to pair with onResume, so the carousel does not keep cycling while the
        // fragment is not visible.
        super.onStop();
        try {
            if (AdConfig.OPEN_AD) {
                mBanner.stopAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initLayout; without it the event bus
        // would keep delivering events to this destroyed fragment.
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayout() {
        // The layout whose ids the @BindView and @OnClick annotations refer to.
        return R.layout.fragment_mine;
    }
}
