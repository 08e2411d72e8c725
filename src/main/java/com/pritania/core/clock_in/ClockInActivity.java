/*
 * Runs a ten-day check-in screen: the user picks one of up to ten reward skins from a server list,
 * then on each day watches a fixed number of rewarded video ads until the day count reaches its
 * target and the skin can be claimed. Progress (the chosen skin, today's ad count and the
 * completed days) lives in SpClockIn, so it persists across launches and every refresh re-reads it
 * rather than keeping its own copy. initLayout creates the ViewModel, registers the list observer
 * and then binds each tile's child views; onResume redraws from SpClockIn and requests the skin
 * list again, and the observer fills the marquee and tile images. Tile clicks only mark a
 * selection, getItNow saves it, watchVideo advances the counters, and exchangeGood opens the
 * exchange screen once the day target is met. initView must run before fillSkin, chooseSkin or
 * clearSkin, because the tile image and cover fields stay null until it assigns them.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.ClockInBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 十日连签
 */
public class ClockInActivity extends BaseActivity {
    /**
     * Scrolling line of winner messages, fed by marList and started or stopped with the activity's
     * resume and stop.
     */
    @BindView(R.id.marquee_view)
    MyMarqueeView mMarqueeView;
    /**
     * The ten tile containers; each includes a layout holding an iv_clock_in image and an iv_cover
     * overlay, which initView looks up inside each container.
     */
    @BindView(R.id.include_clock_in_1)
    FrameLayout mFlClockIn1;
    @BindView(R.id.include_clock_in_2)
    FrameLayout mFlClockIn2;
    @BindView(R.id.include_clock_in_3)
    FrameLayout mFlClockIn3;
    @BindView(R.id.include_clock_in_4)
    FrameLayout mFlClockIn4;
    @BindView(R.id.include_clock_in_5)
    FrameLayout mFlClockIn5;
    @BindView(R.id.include_clock_in_6)
    FrameLayout mFlClockIn6;
    @BindView(R.id.include_clock_in_7)
    FrameLayout mFlClockIn7;
    @BindView(R.id.include_clock_in_8)
    FrameLayout mFlClockIn8;
    @BindView(R.id.include_clock_in_9)
    FrameLayout mFlClockIn9;
    @BindView(R.id.include_clock_in_10)
    FrameLayout mFlClockIn10;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_clock_in_list)
    LinearLayout mLlClockInList;
    @BindView(R.id.ll_clock_in_ing)
    LinearLayout mLlClockInIng;
    @BindView(R.id.ll_clock_in)
    LinearLayout mLlClockIn;
    /**
     * Twelve progress segments; refreshProgress lights the first N of them, where N is today's
     * watched ad count.
     */
    @BindView(R.id.iv_progress_1)
    ImageView mIvProgress1;
    @BindView(R.id.iv_progress_2)
    ImageView mIvProgress2;
    @BindView(R.id.iv_progress_3)
    ImageView mIvProgress3;
    @BindView(R.id.iv_progress_4)
    ImageView mIvProgress4;
    @BindView(R.id.iv_progress_5)
    ImageView mIvProgress5;
    @BindView(R.id.iv_progress_6)
    ImageView mIvProgress6;
    @BindView(R.id.iv_progress_7)
    ImageView mIvProgress7;
    @BindView(R.id.iv_progress_8)
    ImageView mIvProgress8;
    @BindView(R.id.iv_progress_9)
    ImageView mIvProgress9;
    @BindView(R.id.iv_progress_10)
    ImageView mIvProgress10;
    @BindView(R.id.iv_progress_11)
    ImageView mIvProgress11;
    @BindView(R.id.iv_progress_12)
    ImageView mIvProgress12;
    /**
     * Image of the saved skin, shown only in the in-progress panel.
     */
    @BindView(R.id.iv_current_skin)
    ImageView mIvCurrentSkin;
    @BindView(R.id.tv_get_it_now)
    TextView mTvGetItNow;
    @BindView(R.id.tv_watch_video)
    TextView mTvWatchVideo;
    @BindView(R.id.tv_clock_in_days)
    TextView mTvClockInDays;
    @BindView(R.id.tv_time_info)
    TextView mTvTimeInfo;
    @BindView(R.id.tv_skin_name)
    TextView mTvSkinName;

    /**
     * Skin image inside each tile; not bound by annotation but assigned in initView, so null
     * before it runs. Tile k shows mList entry k-1.
     */
    ImageView mIvClockIn1;
    ImageView mIvClockIn2;
    ImageView mIvClockIn3;
    ImageView mIvClockIn4;
    ImageView mIvClockIn5;
    ImageView mIvClockIn6;
    ImageView mIvClockIn7;
    ImageView mIvClockIn8;
    ImageView mIvClockIn9;
    ImageView mIvClockIn10;
    /**
     * Overlay inside each tile; a visible cover means the tile is not selected, and chooseSkin
     * hides the cover of the tapped tile only.
     */
    ImageView mIvCover1;
    ImageView mIvCover2;
    ImageView mIvCover3;
    ImageView mIvCover4;
    ImageView mIvCover5;
    ImageView mIvCover6;
    ImageView mIvCover7;
    ImageView mIvCover8;
    ImageView mIvCover9;
    ImageView mIvCover10;

    /**
     * Marquee lines built by initMarquee; onResume and onStop check that it is non-empty before
     * starting or stopping the marquee.
     */
    private List<String> marList = new ArrayList<>();
    /**
     * Skin list from the latest non-null response, replaced in full on each one; getItNow and
     * fillSkin index it by tile number minus one.
     */
    private List<ClockInBean> mList = new ArrayList<>();
    /**
     * Source of the skin list; requested through getClockInList and delivered through the
     * getClockInResult LiveData.
     */
    private ClockInViewModel mClockInViewModel;
    //选中的下标
    private int mSelectPosition = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        // The ViewModel is scoped to this activity, and it must exist before initResponseListener,
        // which dereferences it.
        mClockInViewModel = new ViewModelProvider(this).get(ClockInViewModel.class);
        // Observer registration comes first; initView then resolves the tile child views the
        // observer later fills.
        initResponseListener();
        initView();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, e.g. after the exchange page or the restart dialog,
        // so layout and progress always match the stored SpClockIn values.
        super.onResume();
        //刷新界面
        refreshView();
        // The list is requested again on each resume; its answer arrives asynchronously through
        // the observer set in initResponseListener.
        getClockInInfo();
        //开始滚动
        if (mMarqueeView != null && !mMarqueeView.isFlipping() && marList.size() != 0) {
            // Restarts scrolling after onStop stopped it; on the first resume marList is still
            // empty, so initMarquee starts the marquee once data arrives.
            mMarqueeView.startWithList(marList);
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // True once getItNow has saved a skin; the picker list is then hidden and the in-progress
        // panel shows the saved skin's image and name.
        if (SpClockIn.checkChooseSkin()) {
            mLlClockInList.setVisibility(View.GONE);
            mLlClockInIng.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByUrl(mIvCurrentSkin, SpClockIn.getClockInInfo().getUrl());
            mTvSkinName.setText(SpClockIn.getClockInInfo().getName());

            // The claim button appears only when both counters sit exactly at their targets; in
            // any other state, including a finished day on a not-yet-finished run, the watch-video
            // button shows.
            if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS && SpClockIn.getTimes() == Constant.CLOCK_IN_TIMES) {
                mTvGetItNow.setVisibility(View.VISIBLE);
                mTvWatchVideo.setVisibility(View.GONE);
            } else {
                mTvGetItNow.setVisibility(View.GONE);
                mTvWatchVideo.setVisibility(View.VISIBLE);
            }

        } else {
            // No skin saved yet, so the picker list is shown.
            mLlClockInList.setVisibility(View.VISIBLE);
            mLlClockInIng.setVisibility(View.GONE);
        }

        // Progress text and bars are refreshed in both branches.
        refreshProgress();
    }

    private void initResponseListener() {
        // A null result is treated as a network failure and only shows a toast; mList and the
        // tiles keep their previous content.
        mClockInViewModel.getClockInResult().observe(this, result -> {
            if (result != null) {
                // initMarquee takes the raw result and appends ten new lines to marList each time
                // a result arrives.
                initMarquee(result);
                mList.clear();
                mList.addAll(result);
                fillSkin();
            } else {
                ToastUtil.show(getString(R.string.error_network));
            }
        });
    }

    /**
     * 立即领取
     */
    private void getItNow() {
        // mSelectPosition is 1-based (1..10, set by the tile click handler), so -1 or 0 means
        // nothing has been picked; mList index is mSelectPosition - 1, e.g. tile 3 maps to
        // mList.get(2). A tile past the end of a short list counts as nothing picked.
        if (mSelectPosition <= 0 || mList.size() < mSelectPosition) {
            ToastUtil.show("请先选择一款限量皮肤哦");
            return;
        }

        // Event reporting is wrapped so that a failure there cannot stop the choice from being
        // saved below.
        try {
            StatisticsHelper.onEvent(this, "clock_in_ten_days", mList.get(mSelectPosition - 1).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saving the skin makes SpClockIn.checkChooseSkin true, which is what makes refreshView
        // swap the picker for the in-progress panel.
        SpClockIn.saveSkinInfo(mList.get(mSelectPosition - 1));

        //刷新界面
        refreshView();
    }

    /**
     * 清空进度
     */
    private void clearProgress() {
        // Resets all twelve segments to the dim color; refreshProgress calls this only when
        // today's count is zero.
        mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress9.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress10.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress11.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
        mIvProgress12.setBackgroundColor(getResources().getColor(R.color.gold_99CEC4AF));
    }

    /**
     * 刷新任务完成进度
     */
    private void refreshProgress() {
        if (mTvClockInDays != null) {
            // Shows completed days over the target, e.g. 3 days done with a target of 10 gives
            // "3/10".
            mTvClockInDays.setText(String.format("%d/%d", SpClockIn.getDays(), Constant.CLOCK_IN_DAYS));
        }

        //刷新提示
        if (mTvTimeInfo != null) {
            // The remaining count is the target minus the ads watched today, e.g. a target of 5
            // with 2 watched gives "再看3次广告完成今日打卡(2/5)".
            if (SpClockIn.getTimes() < Constant.CLOCK_IN_TIMES) {
                mTvTimeInfo.setText(String.format("再看%d次广告完成今日打卡(%d/%d)", Constant.CLOCK_IN_TIMES - SpClockIn.getTimes(), SpClockIn.getTimes(), Constant.CLOCK_IN_TIMES));
            } else {
                mTvTimeInfo.setText("已完成今日打卡任务");
            }
        }

        // The one null check on the first segment stands for all twelve, which are bound together;
        // this method is also called from the ad reward callback.
        if (mIvProgress1 != null) {
            // Each case paints segments 1 through N bright and never dims any, so segments lit
            // earlier stay lit; a count outside 0 to 12 matches no case and leaves the bars as
            // they are.
            switch (SpClockIn.getTimes()) {
                case 0:
                    clearProgress();
                    break;
                case 1:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 2:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 3:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 4:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 5:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 6:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 7:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 8:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 9:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress9.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 10:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress9.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress10.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 11:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress9.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress10.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress11.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
                case 12:
                    mIvProgress1.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress2.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress3.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress4.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress5.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress6.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress7.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress8.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress9.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress10.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress11.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    mIvProgress12.setBackgroundColor(getResources().getColor(R.color.gold_FFE9BB));
                    break;
            }
        }
    }

    /**
     * 观看激励视频
     */
    private void watchVideo() {
        // An ad is offered only while today's count is below its target.
        if (SpClockIn.getTimes() < Constant.CLOCK_IN_TIMES) {
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {

                @Override
                public void onReward() {
                    // The reward event is reported before the counters change.
                    StatisticsHelper.onEventObject(ClockInActivity.this, "reward_ad_clock_in");
                    // Each reward adds one watch; the day count rises only on the watch that makes
                    // today's count exactly equal the target, so one day is added per finished
                    // day.
                    SpClockIn.addTimes();
                    if (SpClockIn.getTimes() == Constant.CLOCK_IN_TIMES) {
                        SpClockIn.addDays();
                    }

                    // Wrapped so that an exception while redrawing cannot skip the claim check
                    // below.
                    try {
                        refreshProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //提示领取
                    if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS) {
                        // Once the day target is reached, the reward goes straight to the exchange
                        // screen without waiting for a claim tap.
                        exchangeGood();
                    }
                }

            });
        } else {
            // Today's quota is full: either the whole run is done and the exchange opens, or the
            // user is told to return tomorrow.
            if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS) {
                exchangeGood();
            } else {
                ToastUtil.show("今日打卡已完成，明天再来哦~");
            }
        }
    }

    /**
     * 领取物品
     */
    private void exchangeGood() {
        // Buttons are switched at once, and refreshView applies the same rule again on resume.
        mTvGetItNow.setVisibility(View.VISIBLE);
        mTvWatchVideo.setVisibility(View.GONE);

        // The product handed to the exchange screen is built entirely from the skin saved in
        // SpClockIn, so a skin must have been saved before this runs.
        Product information = new Product();
        information.setAmount(9999);
        information.setName(SpClockIn.getClockInInfo().getName());
        information.setPid(SpClockIn.getClockInInfo().getId());
        information.setImg(SpClockIn.getClockInInfo().getUrl());
        information.setTypeId(SpClockIn.getClockInInfo().getType_id());

        //跳转兑换页面，打卡界面兑换类型为4
        if (Constant.IS_SKIN) {
            // Constant.IS_SKIN decides which exchange screen opens; both get the same arguments.
            SkinExchangeInfoActivity.start(this, 4, information, false, "");
        } else {
            EntityExchangeInfoActivity.start(this, 4, information, false, "");
        }
    }

    /**
     * One handler serves the claim, watch-video, restart and ten tile views, bound through
     * ButterKnife's OnClick.
     */
    @OnClick({R.id.iv_get_it_now, R.id.rl_watch_video, R.id.include_clock_in_1, R.id.include_clock_in_2, R.id.include_clock_in_3,
            R.id.include_clock_in_4, R.id.include_clock_in_5, R.id.include_clock_in_6, R.id.include_clock_in_7,
            R.id.include_clock_in_8, R.id.include_clock_in_9, R.id.include_clock_in_10, R.id.tv_restart})
    public void onViewClicked(View view) {
        // FastClickUtil drops a repeat click on the same view id that arrives too soon, so an ad
        // or dialog is not opened twice.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_restart:
                // Stored progress is cleared only after the dialog's confirm callback runs;
                // refreshView then finds no saved skin and shows the picker again.
                DialogUtil.showClockInChangeSkinDialog(getSupportFragmentManager(), () -> {
                    SpClockIn.clear();
                    refreshView();
                });
                break;
            case R.id.iv_get_it_now:
                // Saves the currently selected tile as the chosen skin.
                getItNow();
                break;
            case R.id.rl_watch_video:
                watchVideo();
                break;
            // Tile clicks only record the 1-based tile number and show it as selected; nothing is
            // saved until getItNow.
            case R.id.include_clock_in_1:
                mSelectPosition = 1;
                chooseSkin();
                break;
            case R.id.include_clock_in_2:
                mSelectPosition = 2;
                chooseSkin();
                break;
            case R.id.include_clock_in_3:
                mSelectPosition = 3;
                chooseSkin();
                break;
            case R.id.include_clock_in_4:
                mSelectPosition = 4;
                chooseSkin();
                break;
            case R.id.include_clock_in_5:
                mSelectPosition = 5;
                chooseSkin();
                break;
            case R.id.include_clock_in_6:
                mSelectPosition = 6;
                chooseSkin();
                break;
            case R.id.include_clock_in_7:
                mSelectPosition = 7;
                chooseSkin();
                break;
            case R.id.include_clock_in_8:
                mSelectPosition = 8;
                chooseSkin();
                break;
            case R.id.include_clock_in_9:
                mSelectPosition = 9;
                chooseSkin();
                break;
            case R.id.include_clock_in_10:
                mSelectPosition = 10;
                chooseSkin();
                break;
        }
    }

    /**
     * 选中领取限定皮肤
     */
    private void chooseSkin() {
        // Every cover is reset first, so at most one tile is shown uncovered; INVISIBLE hides the
        // cover but keeps its space in the layout.
        clearSkin();
        if (mSelectPosition == 1) {
            mIvCover1.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 2) {
            mIvCover2.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 3) {
            mIvCover3.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 4) {
            mIvCover4.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 5) {
            mIvCover5.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 6) {
            mIvCover6.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 7) {
            mIvCover7.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 8) {
            mIvCover8.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 9) {
            mIvCover9.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 10) {
            mIvCover10.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 清除所有选择
     */
    private void clearSkin() {
        // Needs the covers assigned by initView; called from chooseSkin before it uncovers the
        // selected tile.
        mIvCover1.setVisibility(View.VISIBLE);
        mIvCover2.setVisibility(View.VISIBLE);
        mIvCover3.setVisibility(View.VISIBLE);
        mIvCover4.setVisibility(View.VISIBLE);
        mIvCover5.setVisibility(View.VISIBLE);
        mIvCover6.setVisibility(View.VISIBLE);
        mIvCover7.setVisibility(View.VISIBLE);
        mIvCover8.setVisibility(View.VISIBLE);
        mIvCover9.setVisibility(View.VISIBLE);
        mIvCover10.setVisibility(View.VISIBLE);
    }

    /**
     * 填充图片
     */
    private void fillSkin() {
        // An empty list leaves the tiles untouched; a list with fewer than 10 entries fills only
        // the tiles it has entries for.
        if (mList == null || mList.size() == 0) {
            return;
        }

        // Tile images follow list order, so mList entry 0 goes to tile 1 and entry 9 goes to tile
        // 10.
        ImageUtils.loadImg(mIvClockIn1, mList.get(0).getUrl());
        if (mList.size() > 1) ImageUtils.loadImg(mIvClockIn2, mList.get(1).getUrl());
        if (mList.size() > 2) ImageUtils.loadImg(mIvClockIn3, mList.get(2).getUrl());
        if (mList.size() > 3) ImageUtils.loadImg(mIvClockIn4, mList.get(3).getUrl());
        if (mList.size() > 4) ImageUtils.loadImg(mIvClockIn5, mList.get(4).getUrl());
        if (mList.size() > 5) ImageUtils.loadImg(mIvClockIn6, mList.get(5).getUrl());
        if (mList.size() > 6) ImageUtils.loadImg(mIvClockIn7, mList.get(6).getUrl());
        if (mList.size() > 7) ImageUtils.loadImg(mIvClockIn8, mList.get(7).getUrl());
        if (mList.size() > 8) ImageUtils.loadImg(mIvClockIn9, mList.get(8).getUrl());
        if (mList.size() > 9) ImageUtils.loadImg(mIvClockIn10, mList.get(9).getUrl());
    }

    /**
     * 获取皮肤集合
     */
    private void getClockInInfo() {
        // The only request parameter is the platform id; the answer comes back through the
        // getClockInResult observer, not as a return value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mClockInViewModel.getClockInList(params);
    }

    /**
     * 填充中奖信息
     */
    private void initMarquee(List<ClockInBean> list) {
        // Always builds ten lines; when the list has fewer than ten entries, the missing positions
        // use the fixed name "虎啸骄阳", e.g. a 3-item list gives three real names and seven fixed
        // ones.
        for (int i = 0; i < 10; i++) {
            String skinName = "虎啸骄阳";
            if (list.size() >= i + 1) {
                skinName = list.get(i).getName();
            }
            // Each line pairs a uid from CommonUtil.genUid, passed through
            // DesensitizationUtils.getShowName, with a skin name.
            marList.add(String.format("恭喜 %s 成功获得 %s", DesensitizationUtils.getShowName(CommonUtil.genUid()), skinName));
        }
        // Starts scrolling as soon as the lines exist, which covers the first resume, when marList
        // was still empty.
        mMarqueeView.startWithList(marList);

        // Tapping any marquee line opens ExchangeDetailActivity.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            toLinkPageNormal(ExchangeDetailActivity.class);
        });
    }

    private void initView() {
        //标题栏返回
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The toolbar's back arrow closes the activity through OnFastClickListener's
                // onViewClick.
                finish();
            }
        });

        //初始化item中的id
        mIvClockIn1 = mFlClockIn1.findViewById(R.id.iv_clock_in);
        mIvClockIn2 = mFlClockIn2.findViewById(R.id.iv_clock_in);
        mIvClockIn3 = mFlClockIn3.findViewById(R.id.iv_clock_in);
        mIvClockIn4 = mFlClockIn4.findViewById(R.id.iv_clock_in);
        mIvClockIn5 = mFlClockIn5.findViewById(R.id.iv_clock_in);
        mIvClockIn6 = mFlClockIn6.findViewById(R.id.iv_clock_in);
        mIvClockIn7 = mFlClockIn7.findViewById(R.id.iv_clock_in);
        mIvClockIn8 = mFlClockIn8.findViewById(R.id.iv_clock_in);
        mIvClockIn9 = mFlClockIn9.findViewById(R.id.iv_clock_in);
        mIvClockIn10 = mFlClockIn10.findViewById(R.id.iv_clock_in);

        // findViewById is scoped to each tile container, so the same iv_cover id resolves to a
        // different overlay per tile.
        mIvCover1 = mFlClockIn1.findViewById(R.id.iv_cover);
        mIvCover2 = mFlClockIn2.findViewById(R.id.iv_cover);
        mIvCover3 = mFlClockIn3.findViewById(R.id.iv_cover);
        mIvCover4 = mFlClockIn4.findViewById(R.id.iv_cover);
        mIvCover5 = mFlClockIn5.findViewById(R.id.iv_cover);
        mIvCover6 = mFlClockIn6.findViewById(R.id.iv_cover);
        mIvCover7 = mFlClockIn7.findViewById(R.id.iv_cover);
        mIvCover8 = mFlClockIn8.findViewById(R.id.iv_cover);
        mIvCover9 = mFlClockIn9.findViewById(R.id.iv_cover);
        mIvCover10 = mFlClockIn10.findViewById(R.id.iv_cover);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scrolling stops only while the activity is not destroyed and has lines, and onResume
        // restarts it because isFlipping is then false.
        if (!isDestroyed() && mMarqueeView != null && marList.size() != 0) {
            mMarqueeView.stopFlipping();
        }
    }
}
