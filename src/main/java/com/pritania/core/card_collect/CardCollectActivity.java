/*
 * Runs a card-collecting screen with two modes: a grid where the user picks a prize, and a board
 * of nine piece counters that fill toward that prize. The chosen prize and its piece counts live
 * in a UserCard that is read from and written back to UserInfo after every change, and is mirrored
 * in the userCard field. Pieces come from watching videos, signing in, sharing and a random draw,
 * and a charge bar adds progress or coins. Once all nine counters reach 4, the user moves on to an
 * exchange screen. initUserInfo redraws the board after each change, and a Handler keeps a
 * countdown to the card's expiry running.
 */
package com.pritania.core.card_collect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.CardAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.BaoXiangDialog;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.GetCardDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SignInEvent;
import com.pritania.model.ScoreModel;
import com.pritania.model.bean.CardBean;
import com.pritania.model.bean.UserCard;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.decoration.CardDecoration;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each action that changes the card goes through addCard or addProgress, which save to UserInfo
 * and redraw. Views may be null before binding or after teardown, so most view writes are guarded.
 */
public class CardCollectActivity extends BaseActivity {
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.rl_select_confirm)
    RelativeLayout rlSelectConfirm;
    @BindView(R.id.tv_event_rules)
    TextView tvEventRules;

    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;
    /**
     * Holds the eleven fake-winner lines built once in initMarquee; onResume reuses this list when
     * it restarts the marquee.
     */
    private List<String> marList = new ArrayList<>();

    @BindView(R.id.tv_power_sum)
    TextView tv_power_sum;
    /**
     * Shared source for every random outcome on this screen: coin-or-progress, coin-or-piece,
     * piece choice and progress amounts.
     */
    private Random random = new Random();

    private CardCollectViewModel mCardCollectViewModel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CardAdapter adapter;
    /**
     * Backs the prize grid; the ViewModel observer clears and refills this same list instance, so
     * the adapter keeps its reference.
     */
    private List<CardBean.Data> dataList = new ArrayList<>();
    /**
     * Nine rows, one per piece type, each with five images for counts 0 to 4; the board takes
     * column min(count, 4), so card[3][4] is the full image for piece 4.
     */
    private int[][] card = new int[][]{
            {R.mipmap.ic_patch_1_0,R.mipmap.ic_patch_1_1,R.mipmap.ic_patch_1_2,R.mipmap.ic_patch_1_3,R.mipmap.ic_patch_1_4},
            {R.mipmap.ic_patch_2_0,R.mipmap.ic_patch_2_1,R.mipmap.ic_patch_2_2,R.mipmap.ic_patch_2_3,R.mipmap.ic_patch_2_4},
            {R.mipmap.ic_patch_3_0,R.mipmap.ic_patch_3_1,R.mipmap.ic_patch_3_2,R.mipmap.ic_patch_3_3,R.mipmap.ic_patch_3_4},
            {R.mipmap.ic_patch_4_0,R.mipmap.ic_patch_4_1,R.mipmap.ic_patch_4_2,R.mipmap.ic_patch_4_3,R.mipmap.ic_patch_4_4},
            {R.mipmap.ic_patch_5_0,R.mipmap.ic_patch_5_1,R.mipmap.ic_patch_5_2,R.mipmap.ic_patch_5_3,R.mipmap.ic_patch_5_4},
            {R.mipmap.ic_patch_6_0,R.mipmap.ic_patch_6_1,R.mipmap.ic_patch_6_2,R.mipmap.ic_patch_6_3,R.mipmap.ic_patch_6_4},
            {R.mipmap.ic_patch_7_0,R.mipmap.ic_patch_7_1,R.mipmap.ic_patch_7_2,R.mipmap.ic_patch_7_3,R.mipmap.ic_patch_7_4},
            {R.mipmap.ic_patch_8_0,R.mipmap.ic_patch_8_1,R.mipmap.ic_patch_8_2,R.mipmap.ic_patch_8_3,R.mipmap.ic_patch_8_4},
            {R.mipmap.ic_patch_9_0,R.mipmap.ic_patch_9_1,R.mipmap.ic_patch_9_2,R.mipmap.ic_patch_9_3,R.mipmap.ic_patch_9_4}
    };
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;

    @BindView(R.id.ll_video)
    RelativeLayout mRlVideo;

    @BindView(R.id.ll_sign)
    RelativeLayout mRlSignIn;

    @BindView(R.id.iv_logo_1)
    ImageView iv_logo_1;
    @BindView(R.id.iv_logo_2)
    ImageView iv_logo_2;
    @BindView(R.id.iv_logo_3)
    ImageView iv_logo_3;
    @BindView(R.id.iv_logo_4)
    ImageView iv_logo_4;
    @BindView(R.id.iv_logo_5)
    ImageView iv_logo_5;
    @BindView(R.id.iv_logo_6)
    ImageView iv_logo_6;
    @BindView(R.id.iv_logo_7)
    ImageView iv_logo_7;
    @BindView(R.id.iv_logo_8)
    ImageView iv_logo_8;
    @BindView(R.id.iv_logo_9)
    ImageView iv_logo_9;
    @BindView(R.id.tv_logo_1)
    TextView tv_logo_1;
    @BindView(R.id.tv_logo_2)
    TextView tv_logo_2;
    @BindView(R.id.tv_logo_3)
    TextView tv_logo_3;
    @BindView(R.id.tv_logo_4)
    TextView tv_logo_4;
    @BindView(R.id.tv_logo_5)
    TextView tv_logo_5;
    @BindView(R.id.tv_logo_6)
    TextView tv_logo_6;
    @BindView(R.id.tv_logo_7)
    TextView tv_logo_7;
    @BindView(R.id.tv_logo_8)
    TextView tv_logo_8;
    @BindView(R.id.tv_logo_9)
    TextView tv_logo_9;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_compose)
    TextView tv_compose;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_title_sign)
    TextView tv_title_sign;
    @BindView(R.id.tv_title_share)
    TextView tv_title_share;
    @BindView(R.id.tv_title_video)
    TextView tv_title_video;
    @BindView(R.id.tv_goto_sign)
    TextView tv_goto_sign;
    @BindView(R.id.tv_goto_share)
    TextView tv_goto_share;
    @BindView(R.id.tv_goto_video)
    TextView tv_goto_video;
    /**
     * The user's current collection, or null while the prize grid is shown; most click cases
     * dereference it without a check and assume the board is visible.
     */
    private UserCard userCard;
    private LoadingDialog mLoadingDialog;

    /**
     * Runs on the thread that created the activity and re-sends message 0 every second, so one
     * sendEmptyMessage starts a repeating countdown; the loop ends once userCard or tv_time is
     * null, or when onDestroy clears the queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tv_time != null && userCard != null) {
                // Whole seconds left until expiry; for 90061 seconds the format below shows 1 day
                // and 01:01:01 (90061/86400=1, 3661/3600=1, 61/60=1, 61%60=1).
                long leftTime = (userCard.getExpireDate().getTime() - System.currentTimeMillis()) / 1000;
                tv_time.setText(String.format("%d天%02d:%02d:%02d后活动结束", leftTime / 86400, leftTime % 86400 / 3600, leftTime % 3600 / 60, leftTime % 60));
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_free_card_collect;
    }

    @Override
    protected void initLayout() {
        // Registers for SignInEvent; onDestroy unregisters.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(this);
        // Makes the card_tip flag non-empty before initUserInfo reads it, which lets a new empty
        // collection receive its starter pieces.
        SPUtils.put("card_tip", "1");
        // The observer must be attached before initData so the first grid result is delivered to
        // it.
        mCardCollectViewModel = new ViewModelProvider(this).get(CardCollectViewModel.class);
        initResponseListener();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CardAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CardDecoration());

        // A saved collection opens the board directly; otherwise the prize grid is loaded from the
        // server.
        userCard = UserInfo.getCard();
        if (userCard != null) {
            initUserInfo();
        } else {
            initData();
        }
        initToolBar("集卡领福利", "", null);
        initMarquee();

        // With ads off, the video and sign-in tasks are hidden.
        if (!AdConfig.OPEN_AD) {
            mRlVideo.setVisibility(View.GONE);
            mRlSignIn.setVisibility(View.GONE);
        }

        if (!Constant.OPEN_SHARE) {
            mLlShare.setVisibility(View.GONE);
        }

        if (!Constant.OPEN_SHARE) {
            mLlShare.setVisibility(View.GONE);
        }
    }

    private void initResponseListener() {
        // Bound to this activity's lifecycle, so results arriving after destruction are dropped;
        // the loading dialog closes even on a null result, which leaves the grid unchanged.
        mCardCollectViewModel.getCardCollectResult().observe(this, cardBeanData -> {
            mLoadingDialog.cancel();
            if (cardBeanData != null) {
                dataList.clear();
                dataList.addAll(cardBeanData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 跑马灯
     */
    private void initMarquee() {
        // Marquee prize names; the skin build uses this 11-entry list, and other builds swap in a
        // longer product list.
        String[] nameArray = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个", "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕",
                "孙悟空-全息碎影", "阿斯顿马丁-金", "孙悟空-全息碎影", "武则天-倪克斯神谕"};
        if (!Constant.IS_SKIN) {
            nameArray = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000",
                    "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08",
                    "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
        }
        // Runs eleven times (0 to 10), so only the first eleven names of either array are used.
        for (int i = 0; i <= 10; i++) {
            String str;
            // Pairs a generated uid, masked by DesensitizationUtils, with a prize name.
            str = String.format("恭喜用户%s合成%s", DesensitizationUtils.getShowName(CommonUtil.genUid()), nameArray[i]);
            marList.add(str);
        }
        mMarqueeView.startWithList(marList);
        // Tapping any line opens the same exchange-detail screen as the fl_marquee click case.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent();
            intent.setClass(this, ExchangeDetailActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Switches to prize-selection mode: shows the grid and confirm bar, hides the board and rules,
     * then requests the list for this platform id; the observer hides the loading dialog.
     */
    private void initData() {
        recyclerView.setVisibility(View.VISIBLE);
        rlSelectConfirm.setVisibility(View.VISIBLE);
        clMain.setVisibility(View.GONE);
        tvEventRules.setVisibility(View.GONE);
        mLoadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mCardCollectViewModel.getCardCollect(params);
    }

    /**
     * Rereads the saved card every time, so it always reflects the last UserInfo.setCard, then
     * switches to the board and redraws counters, labels, the countdown, the charge level and the
     * three task buttons.
     */
    private void initUserInfo() {
        userCard = UserInfo.getCard();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            rlSelectConfirm.setVisibility(View.GONE);
        }
        clMain.setVisibility(View.VISIBLE);
        tvEventRules.setVisibility(View.VISIBLE);
        // Starter grant: when the flag is set and the card has no count, four copies of piece 3
        // (index 2) are added through addCard(2, 4).
        if (!TextUtils.isEmpty((String) SPUtils.get("card_tip", ""))) {
            if (userCard == null || userCard.getCount() == 0) {
                addCard(2, 4);
            }
        }
        ImageView[] ivArray = new ImageView[]{
                iv_logo_1,
                iv_logo_2,
                iv_logo_3,
                iv_logo_4,
                iv_logo_5,
                iv_logo_6,
                iv_logo_7,
                iv_logo_8,
                iv_logo_9
        };
        TextView[] tvArray = new TextView[]{
                tv_logo_1,
                tv_logo_2,
                tv_logo_3,
                tv_logo_4,
                tv_logo_5,
                tv_logo_6,
                tv_logo_7,
                tv_logo_8,
                tv_logo_9
        };
        // Fixed at nine, matching the rows of card and the nine bound views; getCards() must hold
        // at least nine entries.
        for (int i = 0; i < 9; i++) {
            int tmpSize = userCard.getCards().get(i);
            if (ivArray[i] != null) {
                // Counts above 4 still show the full image, while the text shows the real count,
                // for example 6/4.
                ivArray[i].setImageResource(card[i][tmpSize > 4 ? 4 : tmpSize]);
                tvArray[i].setText(String.format("%d/4", tmpSize));
            }
        }
        if (tv_tip != null && !TextUtils.isEmpty(userCard.getProd().getName())) {
            tv_tip.setText(String.format("集齐一套可兑换%s", userCard.getProd().getName()));
        }
        if (tv_compose != null && !TextUtils.isEmpty(userCard.getProd().getName())) {
            tv_compose.setText(String.format("集成%s", userCard.getProd().getName()));
        }
        // Starts another countdown tick on every redraw; the handler then reschedules itself each
        // second.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }

        // Shows the charge to two decimals, for example 7.5 becomes 7.50.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (userCard != null) {
            setPower(decimalFormat.format(userCard.getProgress()));
        }
        if (tv_title_sign != null) {
            if (SignInManager.getInstance().isSignIn(this)) {
                tv_title_sign.setText("签到（1/1）");
            } else {
                tv_title_sign.setText("签到（0/1）");
            }
        }
        // Each task button has three states: reward already claimed (done), task finished but not
        // claimed (claim), or task not yet done (go).
        if (tv_goto_sign != null) {
            if (UserInfo.isRewardCardSign()) {
                tv_goto_sign.setText("已完成");
                tv_goto_sign.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                tv_goto_sign.setBackgroundResource(R.mipmap.bg_common_end_complete);
            } else if (SignInManager.getInstance().isSignIn(this)) {
                tv_goto_sign.setText("领取");
                tv_goto_sign.setTextColor(getResources().getColor(R.color.gold_FFF3D9));
                tv_goto_sign.setBackgroundResource(R.mipmap.bg_common_get_reward);
            } else {
                tv_goto_sign.setText("去完成");
                tv_goto_sign.setTextColor(getResources().getColor(R.color.grey_EBE8E8));
                tv_goto_sign.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        }
        if (tv_title_share != null) {
            tv_title_share.setText(String.format("分享应用（%d/1）", UserInfo.isCardShard() ? 1 : 0));
        }
        if (tv_goto_share != null) {
            if (UserInfo.isRewardCardShare()) {
                tv_goto_share.setText("已完成");
                tv_goto_share.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                tv_goto_share.setBackgroundResource(R.mipmap.bg_common_end_complete);
            } else if (UserInfo.isCardShard()) {
                tv_goto_share.setText("领取");
                tv_goto_share.setTextColor(getResources().getColor(R.color.gold_FFF3D9));
                tv_goto_share.setBackgroundResource(R.mipmap.bg_common_get_reward);
            } else {
                tv_goto_share.setText("去完成");
                tv_goto_share.setTextColor(getResources().getColor(R.color.grey_EBE8E8));
                tv_goto_share.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        }
        if (tv_title_video != null) {
            tv_title_video.setText(String.format("看视频（%d/2）", UserInfo.getCardVideoTimes()));
        }
        // The video task counts as finished only after two watches; below that the button stays on
        // go.
        if (tv_goto_video != null) {
            if (UserInfo.isRewardCardVideo()) {
                tv_goto_video.setText("已完成");
                tv_goto_video.setTextColor(getResources().getColor(R.color.gold_FFE9BB));
                tv_goto_video.setBackgroundResource(R.mipmap.bg_common_end_complete);
            } else if (UserInfo.getCardVideoTimes() < 2) {
                tv_goto_video.setText("去完成");
                tv_goto_video.setTextColor(getResources().getColor(R.color.grey_EBE8E8));
                tv_goto_video.setBackgroundResource(R.mipmap.bg_common_go_complete);
            } else {
                tv_goto_video.setText("领取");
                tv_goto_video.setTextColor(getResources().getColor(R.color.gold_FFF3D9));
                tv_goto_video.setBackgroundResource(R.mipmap.bg_common_get_reward);
            }
        }
    }

    @OnClick({R.id.tv_select, R.id.tv_event_rules, R.id.iv_charge_power, R.id.iv_lucky_bag, R.id.tv_finish, R.id.ll_share, R.id.ll_video, R.id.ll_sign, R.id.fl_marquee, R.id.tv_compose})
    public void onclick(View view) {
        // Ignores repeated taps on the same view within FastClickUtil's window.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_marquee:
                Intent intent = new Intent();
                intent.setClass(this, ExchangeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_charge_power:
                // Without ads, charging is capped by a counter in SpCardCollectTimes: the sixth
                // attempt only shows a toast; with ads, charging runs in the reward callback.
                if (!AdConfig.OPEN_AD) {
                    if (SpCardCollectTimes.getChargingTimes() >= 5) {
                        ToastUtil.show("您今天已经充电很多次了，明天再来哦~");
                        return;
                    }
                    SpCardCollectTimes.addChargingTimes();
                    charging();
                    return;
                }
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                        charging();
                    }
                });
                break;
            case R.id.iv_lucky_bag:
                // The lucky-bag dialog's confirm action draws a coin-or-piece result, free up to
                // five times when ads are off, otherwise after a rewarded video.
                BaoXiangDialog dialog = new BaoXiangDialog();
                dialog.setListener(() -> {
                    if (!AdConfig.OPEN_AD) {
                        if (SpCardCollectTimes.getWaKuangTimes() >= 5) {
                            ToastUtil.show("您今天已经抽很多次了，明天再来哦~");
                            return;
                        }
                        SpCardCollectTimes.addWaKuangTimes();
                        videoResult();
                        return;
                    }
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            videoResult();
                        }
                    });
                });
                // Committed with state loss allowed so a click near onSaveInstanceState does not
                // throw; any exception is only printed.
                try {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(dialog, "bx");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_video:
                // Video task flow: each of the first two taps counts one watch (after the reward
                // callback when ads are on); the tap after that grants piece 7 (index 6) and marks
                // the reward claimed.
                if (UserInfo.isRewardCardVideo()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (UserInfo.getCardVideoTimes() < 2) {
                    if (!AdConfig.OPEN_AD) {
                        UserInfo.addCardVideoTimes();
                        initUserInfo();
                        return;
                    }
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                            UserInfo.addCardVideoTimes();
                            initUserInfo();
                        }
                    });
                    return;
                }
                addCard(6);
                UserInfo.rewardCardVideo();
                initUserInfo();
                break;
            case R.id.ll_sign:
                // Sign-in task flow: not signed in opens sign-in; signed in marks the reward
                // claimed and grants piece 8 (index 7).
                if (UserInfo.isRewardCardSign()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!SignInManager.getInstance().isSignIn(this)) {
                    openSignInDialog();
                    return;
                }
                UserInfo.rewardCardSign();
                addCard(7);
                break;
            case R.id.ll_share:
                // Share task flow: not shared starts sharing; shared marks the reward claimed and
                // grants piece 1 (index 0).
                if (UserInfo.isRewardCardShare()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!UserInfo.isCardShard()) {
                    shapeApp();
                    return;
                }
                UserInfo.rewardCardShare();
                addCard(0);
                break;
            case R.id.tv_compose:
                // 九种碎片各集齐4个才能合成
                for (int count : userCard.getCards()) {
                    if (count < 4) {
                        ToastUtil.show("碎片还没集齐哦，继续加油~");
                        return;
                    }
                }
                // Builds the exchange product from the card's prize; the exchange screen receives
                // type 8 and is expected to clear the card, which onResume then detects.
                Product information = new Product();
                information.setAmount(9999);
                information.setName(userCard.getProd().getName());
                information.setPid(userCard.getProd().getId());
                information.setImg(userCard.getProd().getGood_image());
                information.setTypeId(userCard.getProd().getType_id());
                //跳转兑换页面，集卡兑换类型为8，兑换成功后兑换页清除卡片
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(this, 8, information, false, "");
                } else {
                    EntityExchangeInfoActivity.start(this, 8, information, false, "");
                }
                break;
            case R.id.tv_finish:
                // Confirming the cancel dialog drops the card from memory and from UserInfo and
                // goes back to the prize grid.
                CardCancelDialog cardCancelDialog = new CardCancelDialog(userCard.getProd().getGood_image(), () -> {
                    userCard = null;
                    UserInfo.removeCard();
                    initData();
                });
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(cardCancelDialog, "card_cancel");
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.tv_select:
                // A prize must be chosen in the grid first; the confirm button then creates a
                // fresh card tied to that prize and switches to the board.
                if (adapter.getProd() == null) {
                    ToastUtil.show("请选择您喜欢的礼包");
                    return;
                }
                if (!TextUtils.isEmpty(adapter.getProd().getName())) {
                    StatisticsHelper.onEvent(this, "card_collect", adapter.getProd().getName());
                }
                UserCard userCard = new UserCard();
                userCard.init();
                userCard.setProd(adapter.getProd());
                UserInfo.setCard(userCard);
                // The local variable shadows the field here, so the field is set explicitly.
                this.userCard = userCard;
                initUserInfo();
                break;
            case R.id.tv_event_rules:
                FragmentManager fm = getSupportFragmentManager();
                DialogUtil.showRuleDialog(fm, "（1）参与方式 用户可选择商品参与活动，收集碎片，集齐合成，兑换活动商品。 碎片可通过挖矿与任务进行获得，集齐所需碎片点击合成，进行商品兑换。\n" +
                        "（2）充电获得万能卡点击【充电】按钮进行充电，当下方进度条每达100%，都将获得一张珍贵万能卡，可充当任意碎片。\n" +
                        "（3）注意事项 用户合成成功，请填写正确的联系方式，收货地址。工作人员将于3个工作日与中奖用户联系确认收货信息，用户未在48小时内填写相关信息则视为放弃领奖。" +
                        " 活动期间如果发现恶意，不正当的刷奖行为，我方有权取消获奖资格，并封停账号：活动结束后，未兑换的碎片将无法使用。");
                break;
        }
    }

    /**
     * 充电
     */
    private void charging() {
        // nextInt(10) > 6 matches 7, 8 or 9, a 30% chance of coins instead of progress; once
        // progress passes 99.98 every charge gives coins.
        if (random.nextInt(10) > 6 || userCard.getProgress() > 99.98f) {
            int addScore = ScoreManager.getInstance().addRandomScore(this);
            // The coin dialog uses the score returned in the callback, not the local addScore.
            ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(addScore), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                TipDialog tipDialog = new TipDialog("", String.format("恭喜获得<font color='#FFE9BB'> %s </font>金币", String.valueOf(scoreBean.getRewardScore())));
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(tipDialog, "gold_tip");
                fragmentTransaction.commitAllowingStateLoss();
            });
        } else {
            addProgress();
        }
    }

    /**
     * 挖矿
     */
    final void videoResult() {
        try {
            // One chance in three of coins; otherwise one piece chosen by calCard with weight 1.
            if (random.nextInt(3) == 0) {
                int addScore = ScoreManager.getInstance().addRandomScore(this);
                ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(addScore), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                    TipDialog tipDialog = new TipDialog("", String.format("恭喜获得<font color='#FFE9BB'> %s </font>金币", String.valueOf(scoreBean.getRewardScore())));
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(tipDialog, "gold_tip");
                    fragmentTransaction.commitAllowingStateLoss();
                });
            } else {
                addCard(calCard());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a piece index from 0 to 8 for the lucky-bag draw, based on which non-task pieces are
     * still at 3 or fewer.
     */
    private int calCard() {
        List<Integer> tmpList = new ArrayList<>();
        for (int i = 0; i < userCard.getCards().size(); i++) {
            // Skips indices 0, 2, 6 and 7, the pieces granted by share, the starter grant, video
            // and sign-in, so tmpList can only hold 1, 3, 4, 5 or 8.
            if (i == 0 || i == 2 || i == 6 || i == 7) {
                continue;
            }
            if (userCard.getCards().get(i) <= 3) {
                tmpList.add(i);
            }
        }
        // With one candidate, any index except that one is returned, for example tmpList=[5] gives
        // any of 0 to 8 other than 5; with none, any index 0 to 8 can come back.
        if (tmpList.size() < 2) {
            int selectOriIndex;
            do {
                selectOriIndex = random.nextInt(9);
            } while (!tmpList.isEmpty() && selectOriIndex == tmpList.get(0));
            return selectOriIndex;
        }
        int rdIndex = random.nextInt(tmpList.size());
        int selectOriIndex;
        do {
            selectOriIndex = random.nextInt(9);
        } while (selectOriIndex == rdIndex);
        return selectOriIndex;
    }

    /**
     * Adds a random amount that shrinks as the bar fills; for example, at 25% it adds
     * nextFloat()+nextInt(10)+8, a value in [8, 18).
     */
    private void addProgress() {
        float progress = 0;
        if (userCard == null || userCard.getProgress() < 20) {
            progress = random.nextFloat() + random.nextInt(10) + 15;
        } else if (userCard.getProgress() < 30) {
            progress = random.nextFloat() + random.nextInt(10) + 8;
        } else if (userCard.getProgress() < 40) {
            progress = random.nextFloat() + random.nextInt(10) + 5;
        } else if (userCard.getProgress() < 60) {
            progress = random.nextFloat() + random.nextInt(5) + 5;
        } else if (userCard.getProgress() < 80) {
            progress = random.nextFloat() + random.nextInt(5) + 5;
        } else if (userCard.getProgress() < 90) {
            progress = random.nextFloat() + random.nextInt(3) + 1;
        } else if (userCard.getProgress() < 98) {
            // From 90% to 98% each charge adds less than 1, and from 98% on only 0.01.
            progress = random.nextFloat();
        } else {
            progress = 0.01f;
        }
        // Saved to UserInfo right away so the progress survives leaving the screen.
        userCard.setProgress(userCard.getProgress() + progress);
        UserInfo.setCard(userCard);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (userCard != null) {
            setPower(decimalFormat.format(userCard.getProgress()));
        }
        // Shows the amount just added, formatted like the total.
        TipDialog tipDialog = new TipDialog("充电奖励", "充电成功，获得<font color='#FFE9BB'>" + decimalFormat.format(progress) + "</font>%电量");
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(tipDialog, "charging_tip");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 设置电量
     */
    private void setPower(String power) {
        // Appends the percent sign to the already formatted value.
        String power1 = power + "";
        if (tv_power_sum != null) {
            tv_power_sum.setText(power1 + "%");
        }
    }

    /**
     * Single-piece grant used by the task rewards and the lucky-bag draw.
     */
    private void addCard(int index) {
        addCard(index, 1);
    }

    /**
     * 添加卡片
     *
     * @param index
     */
    private void addCard(int index, int weight) {
        // Creates and saves a card if none exists, attaching the grid's selected prize when there
        // is one.
        if (userCard == null) {
            UserCard userCard = new UserCard();
            userCard.init();
            if (adapter.getProd() != null) {
                userCard.setProd(adapter.getProd());
            }
            UserInfo.setCard(userCard);
            this.userCard = userCard;
        }
        // The dialog image is chosen by weight, not by the new count, so a grant of 4 shows the
        // full image for that piece.
        GetCardDialog tipDialog = new GetCardDialog(String.format("%d号碎片", index + 1), card[index][weight]);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(tipDialog, "card");
        fragmentTransaction.commitAllowingStateLoss();
        // Replaces the count in place: remove returns the old value at index, then the sum is
        // inserted back at the same slot, for example 2 + 1 = 3.
        int current = userCard.getCards().remove(index);
        userCard.getCards().add(index, current + weight);
        UserInfo.setCard(this.userCard);
        // Redraws the board, which also rereads the card just saved.
        initUserInfo();
    }

    private void openSignInDialog() {
        // The callback is empty; the board is refreshed by onSignInEvent when a SignInEvent
        // arrives.
        SignHelper.querySignData(this, () -> {
        });
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (mHandler != null) {
            // Clears pending countdown ticks so the one-second loop stops with the activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UmThreePlatformAuthManager, which handles SDK callbacks that return
        // through onActivityResult.
        UmThreePlatformAuthManager authManager = new UmThreePlatformAuthManager(this);
        authManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    private void shapeApp() {
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
                // Marks the share task done only on a successful result; error and cancel leave it
                // open.
                UserInfo.shareCard();
                initUserInfo();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                super.onCancel(platform);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the marquee while the screen is hidden; onResume restarts it with the same list.
        if (!isDestroyed()) {
            if (mMarqueeView != null) {
                mMarqueeView.stopFlipping();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 集卡兑换成功后卡片已清除，重新选择礼包
        if (userCard != null && UserInfo.getCard() == null) {
            userCard = null;
            initData();
        }
        if (mMarqueeView != null) {
            if (!mMarqueeView.isFlipping()) {
                mMarqueeView.startWithList(marList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent event) {
        // Runs on the main thread; it refreshes the task buttons only while the board is shown.
        if (userCard != null) {
            initUserInfo();
        }
    }
}
