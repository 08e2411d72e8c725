/*
 * Runs a vertical home screen: a vertical tab list that switches a swipe-locked ViewPager2 of
 * category pages, plus a coin counter, an exchange marquee, a new-user welfare entry with its own
 * countdown, and three floating widgets (prize countdown, puzzle-piece fragment and an SVGA "go
 * draw" animation). init() sets up the screen once. It shows skeleton placeholders, attaches the
 * LiveData observer and then requests the category types. Their arrival replaces the skeleton with
 * tabs or with the reload view. The floats are refetched on every onResume and again on EventBus
 * events, and each callback updates views and timers kept in fields. The bus registration and both
 * countdown timers live until onDestroy, which stops the timers and unregisters.
 */
package com.pritania.core.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.adapter.IndexVerticalTabAdapter;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.login.LoginActivity;
import com.pritania.model.FragmentModel;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class IndexVerticalFragment extends BaseFragment {
    @BindView(R.id.rl_new_user_welfare)
    RelativeLayout rlNewUserWelfare;
    @BindView(R.id.tv_new_user_welfare_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.tv_main_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    /**
     * Latest message queued by mHandler. Its arg1 is the number of new-user welfare seconds left,
     * which the welfare entry click reads to pass on the time left. It stays null until the first
     * tick has run.
     */
    private Message mMessage;
    @BindView(R.id.iv_clock_in)
    ImageView mIvClockIn;

    @BindView(R.id.iv_one_line)
    ImageView ivCardCollect;

    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;

    @BindView(R.id.ll_404)
    LinearLayout mLl404;

    @BindView(R.id.ll_event_list)
    LinearLayout mLlEventList;

    /**
     * Last non-null type list delivered by the ViewModel; a later null result checks it so tabs
     * already shown are not replaced by the 404 view.
     */
    private List<Type> mTypeList = new ArrayList<>();
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;

    @BindView(R.id.v_skeleton_title)
    View mViewSkeletonTitle;

    /**
     * mSkeleton covers mViewSkeleton until the types answer, mSkeleton2 covers mViewSkeleton2
     * until HideFirstWelfareSkeletonEvent or a failed load with no tabs, and mSkeletonTitle covers
     * the title until the welfare status answers.
     */
    private SkeletonScreen mSkeletonTitle;
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    private IndexViewModel mIndexViewModel;
    LoadingDialog mLoadingDialog;

    @BindView(R.id.tv_prize_count_down)
    TextView tvPrizeCountDown;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    /**
     * Recreated on each successful getHitRecord; the previous timer is paused rather than stopped
     * before the field is replaced.
     */
    private CountDownTimerSupport timer;
    /**
     * Drives the puzzle-piece countdown; it is only created when the fragment countdown is between
     * zero and one day.
     */
    private CountDownTimerSupport timerFragment;
    /**
     * Milliseconds left on the prize float, kept by hand. It is set from the bean and lowered by
     * 1000 on each tick, so a tap can hand the same remaining time to the dialog. For example,
     * 5000 becomes 2000 after three ticks.
     */
    private int countDown = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index_vertical;
    }

    @Override
    protected void initLayout() {
        init();
    }

    private void init() {
        // Registration here is paired with the unregister in onDestroy; the subscriber methods can
        // fire at any point in between.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // With ads off, search, marquee and clock-in are hidden.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.INVISIBLE);
            mTvMarquee.setVisibility(View.GONE);
            mIvClockIn.setVisibility(View.GONE);

            // Only the V8God app on the "qq" channel also hides the event list.
            if (ConfigManager.app == APP.V8God) {
                if (TextUtils.equals("qq", ChannelHelper.getChannel(getContext()))) {
                    mLlEventList.setVisibility(View.GONE);
                }
            }

        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            mIvClockIn.setVisibility(View.VISIBLE);
        }

        // Coin text starts from the stored score, and the same view is handed to
        // MyApplication.setWelfareScoreTv.
        tvCoinNum.setText(String.valueOf(SpScore.getScore()));
        MyApplication.setWelfareScoreTv(tvCoinNum);

        // The observer is attached before the request goes out. A later queryType from the reload
        // button reports through this same observer.
        initResponseListener();
        queryType();
        showSkeletonScreen();
        // Only users flagged for new-user welfare query its status. Others drop the title skeleton
        // at once because no answer will come to hide it.
        if (SpNewUser.isNewUserWelfare()) {
            getNewcomerWelfareStatus();
        } else {
            hideSkeletonScreenTitle();
        }
        initMarquee();
    }

    /**
     * Fetches the latest fragment exchange and drives the puzzle-piece float. Above one day it
     * shows whole days left, and below one day it runs a per-second countdown. Otherwise it hides
     * the text but keeps the piece. It is called from onResume and on ResetFloatEvent.
     */
    private void getLastExchangeFragment() {
        FragmentModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentBean>() {
            @Override
            public void onCallBack(LastExchangeFragmentBean bean) {
                if (bean == null) {
                    return;
                }
                // Nothing is changed while the prize timer exists, so after the first
                // getHitRecord() success only the click target is refreshed.
                if (timer == null) {
                    // 1000*60*60*24 is 86,400,000 ms, one day. For example, 190,000,000 ms is
                    // about 2.2 days, floored to 2. A value of exactly 86,400,000 matches neither
                    // of the first two branches and falls to the else.
                    if (bean.getCountDown() > 1000 * 60 * 60 * 24) {
                        tvDrawFragment.setText("剩余天数:" + (int) (Math.floor(bean.getCountDown() / 1000 / 60 / 60 / 24)) + "天");
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        reportIndexFloatShowDrawFragment();
                    } else if (bean.getCountDown() < 1000 * 60 * 60 * 24 && bean.getCountDown() > 0) {
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        reportIndexFloatShowDrawFragment();
                        // Any earlier fragment timer is stopped so two timers do not both write
                        // the same text view.
                        if (timerFragment != null) {
                            timerFragment.stop();
                        }
                        timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                        timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Milliseconds become hh:mm:ss by whole seconds; for example,
                                // 3,725,000 ms is 3725 s, shown as 01:02:05.
                                tvDrawFragment.setText(String.format("%02d:%02d:%02d",
                                        millisUntilFinished / 1000 / 3600,
                                        (millisUntilFinished / 1000 % 3600) / 60,
                                        (millisUntilFinished / 1000 % 3600) % 60));
                            }

                            @Override
                            public void onFinish() {
                                // On finish both float views hide until a later fetch shows them
                                // again.
                                timerFragment.stop();
                                tvDrawFragment.setVisibility(View.GONE);
                                svgaPuzzlePiece.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                            }
                        });
                        timerFragment.start();
                    } else {
                        // Zero or negative countdowns, and exactly one day, hide the text but keep
                        // its layout space, and the piece stays visible and clickable.
                        tvDrawFragment.setVisibility(View.INVISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                    }
                }
                // The click listener is reset on every success, even when the timer guard skipped
                // the text update, so taps open the compound page for the newest pid.
                svgaPuzzlePiece.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentCompoundActivity.start(getActivity(), bean.getPid(), "");
                        StatisticsHelper.onEvent(getActivity(), "click_index_float_draw_fragment");
                    }
                });
            }

            @Override
            public void onError() {
                // The null check skips the update when the bound view field is null.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the last draw info, loads a rounded bitmap for it off the main thread, and plays
     * welfare_go_draw.svga with that bitmap inside; tapping the animation opens the ranking page
     * for the bean's queue and pid.
     */
    private void getLastDrawInfo() {
        FragmentModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfoBean>() {
            @Override
            public void onCallBack(LastDrawInfoBean bean) {
                Context context = getActivity();
                if (bean != null && context != null) {
                    // Glide's submit().get() blocks until the bitmap is ready, so the load runs on
                    // a plain worker thread. A load failure arrives as ExecutionException or
                    // InterruptedException, is only printed, and leaves the float as it was.
                    new Thread(() -> {
                        try {
                            Bitmap bitmap;
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .transform(new GlideRoundTransform(12));
                            // Type 2 uses the bundled money icon instead of the bean's image.
                            if (bean.getType() == 2) {
                                // The context is read on the UI thread before the worker starts,
                                // so a later detach does not leave it null here.
                                bitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(R.mipmap.ic_float_money)
                                        .apply(options)
                                        .submit().get();
                            } else {
                                bitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(bean.getImg())
                                        .apply(options)
                                        .submit().get();
                            }
                            // View updates and SVGA parsing are posted back to the UI thread; a
                            // parse error does nothing, so the float keeps its earlier state.
                            ThreadHelper.runOnUiThread(() -> new SVGAParser(context).decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                                            // The loaded bitmap is put into the SVGA image slot,
                                            // so the animation frames show the prize picture.
                                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            // The key must match the image slot name inside the
                                            // SVGA asset, or the frames keep their built-in
                                            // picture.
                                            dynamicEntity.setDynamicImage(bitmap, "img_2017");
                                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                            svgaGoDraw.setLoops(0);
                                            svgaGoDraw.setImageDrawable(drawable);
                                            svgaGoDraw.startAnimation();
                                            svgaGoDraw.setOnClickListener(new OnFastClickListener() {
                                                @Override
                                                public void onViewClick(View view) {
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    RankingActivity.start(getActivity(), bean.getQueueId(), bean.getPid());
                                                    StatisticsHelper.onEvent(getActivity(), "click_index_float_go_draw");
                                                }
                                            });
                                            // The show event is reported at most once per fragment
                                            // instance, then the animation is made visible.
                                            reportIndexFloatShowGoDraw();
                                            svgaGoDraw.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    }, list -> {
                                    }
                            ));
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }

            @Override
            public void onError() {
                // Hiding on error is wrapped so that an exception from the view update is only
                // printed.
                try {
                    if (svgaGoDraw != null) svgaGoDraw.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the critical-hit record and stores it in ScoreManager, storing null when there is
     * none. It then runs the prize countdown float. It is called on resume, on RefreshFlowEvent,
     * and from its own timer's onFinish, so a newer record is fetched when the current one runs
     * out.
     */
    private void getHitRecord() {
        ScoreModel.getInstance().getHitRecord(getActivity(), new CommonCallBack<GetHitBean>() {
            @Override
            public void onCallBack(GetHitBean bean) {
                if (bean == null) {
                    tvPrizeCountDown.setVisibility(View.GONE);
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                    return;
                }
                ScoreManager.getInstance().saveHitRecordBean(getActivity(), bean);
                tvPrizeCountDown.setVisibility(View.VISIBLE);
                countDown = bean.getCountDown();
                // Only a running timer is paused before the field is overwritten by the new one.
                if (timer != null && timer.isStart()) {
                    timer.pause();
                }
                timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
                timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Keeps the field countDown in step with the timer for the tap handler
                        // below.
                        countDown = countDown - 1000;
                        tvPrizeCountDown.setText(String.format("%02d:%02d:%02d",
                                millisUntilFinished / 1000 / 3600,
                                (millisUntilFinished / 1000 % 3600) / 60,
                                (millisUntilFinished / 1000 % 3600) % 60));
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the float hides, a new fetch is started, and the stored record
                        // is cleared.
                        tvPrizeCountDown.setVisibility(View.GONE);
                        timer.stop();
                        getHitRecord();
                        ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                timer.start();
                // Status 1 and 2 choose the float's background; any other status hides the float
                // and stops the timer that was just started.
                if (bean.getStatus() == 1) {
                    tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_prize_flow);
                } else if (bean.getStatus() == 2) {
                    tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_flow_get);
                } else {
                    tvPrizeCountDown.setVisibility(View.GONE);
                    timer.stop();
                }
            }

            @Override
            public void onError() {
                tvPrizeCountDown.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared click handler for the bound ids; FastClickUtil.isFastClick, keyed by view id, drops
     * repeated taps before any branch runs.
     */
    @OnClick({R.id.iv_clock_in, R.id.tv_reload, R.id.fl_search, R.id.iv_card_collect, R.id.iv_one_line, R.id.tv_marquee, R.id.tv_main_coin_num, R.id.tv_prize_count_down})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_card_collect:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ZeroBiddingActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.tv_main_coin_num:
                // The coin tap acts only with ads on and a logged-in user. Confirming the dialog
                // adds a random amount through ScoreManager and reports that amount with
                // ID_ADD_SCORE_4. On the reply it plays the coin sound and shows the loop dialog
                // with the same amount.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_score, "大量金币", R.mipmap.ic_simple_tip_coin, "立即获取", true, o -> {
                        double aDouble = ScoreManager.getInstance().addRandomScore(getActivity());
                        ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(aDouble), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            if (getContext() != null) {
                                // MediaPlayer.create returns null when it cannot build a player,
                                // so the sound is then skipped; a created player releases itself
                                // when playback completes.
                                MediaPlayer coinDrop = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                if (coinDrop != null) {
                                    coinDrop.setOnCompletionListener(MediaPlayer::release);
                                    coinDrop.start();
                                }
                            }
                            DialogUtil.showLoopDialog((BaseActivity) getContext(), aDouble, false);
                        });
                    });
                }
                break;
            case R.id.iv_clock_in:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_search");
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.fl_search:
                StatisticsHelper.onEvent(getContext(), "index_search");
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.tv_prize_count_down:
                StatisticsHelper.onEvent(getContext(), "ten_critical_hit_float_click");
                // The record is fetched fresh on tap, and its countdown is then overwritten with
                // the locally kept countDown so the dialog matches the float. A dialog status
                // below 3 opens the share page, and 3 or more opens the receive page with the
                // source "critical".
                ScoreModel.getInstance().getHitRecord(getContext(), new CommonCallBack<GetHitBean>() {
                    @Override
                    public void onCallBack(GetHitBean bean) {
                        if (bean == null) {
                            return;
                        }
                        bean.setCountDown(countDown);
                        DialogUtil.showCriticalPrizeDialog(getActivity(), bean, status -> {
                            if (status < 3) {
                                toLinkPageNormal(ShareActivity.class);
                            } else {
                                ZeroBiddingReceiveActivity.start(getContext(), bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
                break;
            case R.id.iv_one_line:
                if (SpUser.checkLogin()) {
                    StatisticsHelper.onEvent(getContext(), "index_one_line");
                    toLinkPageNormal(OneLineActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_reload:
                // The reload button repeats the type request, and the observer then hides the 404
                // view if data arrives.
                queryType();
                break;
        }
    }

    /**
     * Builds one marquee line from seven entries. Each entry is a name made by
     * DesensitizationUtils.getShowName from CommonUtil.genUid(), followed by an item name.
     */
    private void initMarquee() {
        if (mTvMarquee == null) return;
        StringBuilder builder = new StringBuilder();

        String[] names = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};

        // When Constant.IS_SKIN is false a longer item list replaces the default one; the loop
        // reads only indices 0 to 6 of whichever array is in use.
        if (!Constant.IS_SKIN) {
            names = new String[]{"iPhone13 Pro", "SK-II 臻致铂金套装", "iPad Pro", "iPad Pro", "Phone13", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro", "小米笔记本 Pro X14", "MacBook Pro 新款", "米家扫地机器人2", "戴森吹风机Supersonic HD08", "戴森套装hs01自动美发造型器", "飞天茅台 53度 500ml", "HUAWEI 50 Pro", "iPhone12 Pro Max"};
        }
        for (int i = 0; i <= 6; i++) {

            String str = String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i]);
            builder.append(str);
        }
        // The marquee is made visible only with ads on, since init() hid it otherwise.
        if (AdConfig.OPEN_AD) {
            mTvMarquee.setVisibility(View.VISIBLE);
        }
        mTvMarquee.setText(builder.toString());

        // A TextView marquee scrolls only while the view is selected or focused, hence the
        // selection and focus requests.
        mTvMarquee.setFocusable(true);
        mTvMarquee.setFocusableInTouchMode(true);
        mTvMarquee.setSelected(true);
        mTvMarquee.requestFocus();
        mTvMarquee.requestFocusFromTouch();
        mTvMarquee.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });
    }

    /**
     * Requests category types for the platform appId; the result comes back through the observer
     * set up in initResponseListener.
     */
    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(map);
    }


    /**
     * The observer is bound to the view lifecycle. A non-null list hides the 404 view and rebuilds
     * the tabs. A null result shows the 404 view only when no tabs were loaded before, so a failed
     * refresh keeps the pages already shown.
     */
    private void initResponseListener() {
        mIndexViewModel.getWelfareTypeResult().observe(getViewLifecycleOwner(), mTypeList -> {
            // The skeleton and the loading dialog are cleared on either outcome.
            hideSkeletonScreen();
            if (mLoadingDialog != null) mLoadingDialog.cancel();
            if (mTypeList != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (mLl404.getVisibility() == View.VISIBLE) {
                                mLl404.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lambda parameter shadows the field, so the field is written through this.
                this.mTypeList = mTypeList;
                setViewPager(mTypeList);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (this.mTypeList == null || this.mTypeList.size() == 0) {
                                hideSkeletonScreen2();
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * A null or empty list leaves the current pager untouched. Otherwise the tab list and the
     * pager are built from the same list, and each is kept in step with the other.
     */
    private void setViewPager(List<Type> mTypeList) {
        if (mTypeList == null || mTypeList.size() == 0) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mRvTab.setLayoutManager(linearLayoutManager);
        IndexVerticalTabAdapter indexVerticalTabAdapter = new IndexVerticalTabAdapter(mTypeList);
        mRvTab.setAdapter(indexVerticalTabAdapter);
        // The offscreen limit equals the tab count, so created pages are kept instead of being
        // rebuilt when switching.
        mViewPager.setOffscreenPageLimit(mTypeList.size());
        // Swiping is disabled, so pages change only through setCurrentItem, as called by tab taps.
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new IndexTabAdapter(requireActivity(), mTypeList, false));

        // Any page selection checks the matching tab and scrolls it into view; the scroll is
        // posted so it runs after pending layout.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indexVerticalTabAdapter.setCheck(position);
                try {
                    mRvTab.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRvTab != null)
                                mRvTab.smoothScrollToPosition(position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        indexVerticalTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tab tap checks the tab and switches the page; the page callback above then
                // checks and scrolls to the same position again.
                indexVerticalTabAdapter.setCheck(position);
                mViewPager.setCurrentItem(position);
                mRvTab.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvTab.smoothScrollToPosition(position);
                    }
                });
            }
        });
    }


    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    private void hideSkeletonScreenTitle() {
        if (mViewSkeletonTitle != null) {
            mSkeletonTitle.hide();
        }
    }


    /**
     * Earlier skeletons are hidden before new ones are bound, so repeated calls do not stack them.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index_vertical)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare_vertical)
                .shimmer(false)
                .show();

        mSkeletonTitle = Skeleton.bind(mViewSkeletonTitle)
                .load(R.layout.skeleton_index_title)
                .shimmer(false)
                .show();
    }

    /**
     * Fetches the new-user welfare status and sets the welfare entry, the card icon, the countdown
     * text and the saved flag to match. The title skeleton is hidden on any reply or error.
     */
    private void getNewcomerWelfareStatus() {
        WelfareModel.getInstance().getNewcomerWelfareStatus(getContext(), new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean bean) {
                hideSkeletonScreenTitle();
                if (bean != null) {
                    try {
                        // Status -1 shows the entry without a countdown and keeps the saved flag
                        // true, so the next init() queries again.
                        if (bean.getStatus() == -1) {
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) rlNewUserWelfare.setVisibility(View.VISIBLE);
                            if (ivCardCollect != null) ivCardCollect.setVisibility(View.GONE);
                            if (tvCountDown != null) tvCountDown.setVisibility(View.GONE);
                        } else if (bean.getStatus() == 1) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) rlNewUserWelfare.setVisibility(View.GONE);
                            if (ivCardCollect != null) ivCardCollect.setVisibility(View.VISIBLE);
                            if (tvCountDown != null) tvCountDown.setVisibility(View.VISIBLE);
                        } else if (bean.getStatus() == 2) {
                            SpNewUser.saveNewUserWelfare(false);
                            if (rlNewUserWelfare != null) rlNewUserWelfare.setVisibility(View.GONE);
                            if (ivCardCollect != null) ivCardCollect.setVisibility(View.VISIBLE);
                            if (tvCountDown != null) tvCountDown.setVisibility(View.VISIBLE);
                        } else {
                            SpNewUser.saveNewUserWelfare(true);
                            if (rlNewUserWelfare != null) rlNewUserWelfare.setVisibility(View.VISIBLE);
                            if (ivCardCollect != null) ivCardCollect.setVisibility(View.GONE);
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                if (message != null) {
                                    message.arg1 = bean.getCountDown() / 1000;
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.sendMessageDelayed(message, 1000);
                                }
                            }
                            if (tvCountDown != null) tvCountDown.setVisibility(View.VISIBLE);
                        }
                        // The tap passes the seconds left from mMessage when above zero and
                        // otherwise passes 0; any exception still opens the page with 0. A zoom
                        // transition then runs.
                        rlNewUserWelfare.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (getActivity() != null) {
                                    try {
                                        StatisticsHelper.onEvent(getContext(), "index_new_user");
                                        if (mMessage != null && mMessage.arg1 > 0) {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), mMessage.arg1);
                                        } else {
                                            NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        }
                                    } catch (Exception e) {
                                        NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                                        e.printStackTrace();
                                    }
                                    getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                hideSkeletonScreenTitle();
            }
        });

    }


    // Counts the new-user welfare timer down once per second; arg1 holds the remaining seconds.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Shows arg1 as hh:mm:ss, then queues a new message with arg1 minus one for one second
        // later, and the decrement also writes back into msg. Starting from 3 it shows 00:00:03
        // and then 00:00:02. At 1 the next value is 0, so 00:00:00 is shown in the same call and
        // the queue is cleared. Nothing happens while tvCountDown is null.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (tvCountDown != null) {
                tvCountDown.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, (msg.arg1 % 3600) / 60, (msg.arg1 % 3600) % 60));
                mMessage = obtainMessage();
                mMessage.arg1 = --msg.arg1;
                if (mMessage.arg1 <= 0) {
                    tvCountDown.setText("00:00:00");
                    if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
                } else {
                    sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };

    /**
     * Refetches the welfare status so the entry and countdown follow the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        getNewcomerWelfareStatus();
    }

    /**
     * Reloads the draw and fragment floats; the prize float is refreshed through RefreshFlowEvent
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFloatEvent event) {
        getLastDrawInfo();
        getLastExchangeFragment();
    }


    /**
     * Both countdown timers are stopped here together with unregistering from the bus.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (timer != null) {
            timer.stop();
        }
        if (timerFragment != null) {
            timerFragment.stop();
        }
        super.onDestroy();
    }

    /**
     * Opens the login page with a callback that posts LoginStatusEvent(true).
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        // Hides only the second skeleton, the one left visible after the types have loaded.
        hideSkeletonScreen2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFlowEvent(RefreshFlowEvent event) {
        // Refetches the hit record, which replaces the prize timer with one built from the new
        // countdown.
        getHitRecord();
    }

    @Override
    public void onResume() {
        // All three floats are refetched on every resume, before the superclass call.
        getLastExchangeFragment();
        getLastDrawInfo();
        getHitRecord();
        super.onResume();
    }

    /**
     * Once set, the fragment-float show event is not reported again by this fragment instance.
     */
    private boolean isReportIndexFloatShowDrawFragment;

    /**
     * Skips reporting when the fragment has no context, leaving the flag unset so a later call can
     * still report.
     */
    private void reportIndexFloatShowDrawFragment() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowDrawFragment) {
            return;
        }
        isReportIndexFloatShowDrawFragment = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_draw_fragment");
    }

    /**
     * Once set, the go-draw show event is not reported again by this fragment instance.
     */
    private boolean isReportIndexFloatShowGoDraw;

    /**
     * Same once-only rule as reportIndexFloatShowDrawFragment, for the go-draw animation.
     */
    final void reportIndexFloatShowGoDraw() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowGoDraw) {
            return;
        }
        isReportIndexFloatShowGoDraw = true;
        StatisticsHelper.onEvent(getContext(), "index_float_show_go_draw");
    }

    private void guide(boolean isNewUserWelfare) {
    }


}
