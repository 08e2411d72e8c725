/*
 * Hosts the main tabbed screen and runs its startup work. It picks a layout by style, logs in a
 * tourist account when no user is stored, sends reporting and config calls, and starts a
 * one-second java.util.Timer that reloads auto ads and shows an insert ad after enough visible
 * seconds. Overlay guides run in a chain: the main guide, then the exchange guide, then the
 * bidding guide. onResume decides which guide to start, and click handlers move it forward. A
 * tower popup repeats through initTowerPop and a five-minute countdown, which onPause and onResume
 * pause and resume.
 */
package com.pritania.core.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.silas.advertisement.utils.waterfall_flow_group.AnalysisGMSDKExtraInfoUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.update.UpdateViewModel;
import com.pritania.core.zero_bidding.MyBiddingService;
import com.pritania.core.zero_bidding.exchange.ExchangeBiddingViewModel;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.LoginBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.event.SwitchMainTabbEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.login.LoginUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SignHelper;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.cpm_bind_ks.CpmBindKsInfoHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.utils.AppStoreHelper;
import com.yanzhenjie.permission.AndPermission;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.tv_main_coin_num)
    TextView tvMainCoinNum;
    @BindView(R.id.tv_current_price3)
    TextView tvCurrentPrice3;

    @BindView(R.id.cl_guide)
    ConstraintLayout clGuide;
    @BindView(R.id.cl_guide0)
    ConstraintLayout clGuide0;
    @BindView(R.id.cl_guide1)
    ConstraintLayout clGuide1;
    @BindView(R.id.cl_guide2)
    ConstraintLayout clGuide2;
    @BindView(R.id.cl_guide3)
    ConstraintLayout clGuide3;
    @BindView(R.id.cl_guide4)
    ConstraintLayout clGuide4;

    @BindView(R.id.cl_guide_exchange_record)
    ConstraintLayout clGuideExchange;
    @BindView(R.id.cl_guide_exchange_bidding_record)
    ConstraintLayout clGuideExchangeBidding;

    @BindView(R.id.cl_guide_my)
    ConstraintLayout clGuideMy;
    @BindView(R.id.cl_guide_bidding_my)
    ConstraintLayout clGuideMyBidding;

    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;

    /**
     * Five-minute countdown between tower popups. It is non-null only while a countdown exists,
     * which is how initTimer avoids starting a second one.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Set in onResume when the exchange list is non-empty and the exchange guide is not yet done.
     * It means the exchange guide is waiting for the main guide to finish.
     */
    private boolean guideExchange = false;
    /**
     * Same as guideExchange, but for the bidding list. The bidding guide waits for both the main
     * guide and any pending exchange guide.
     */
    private boolean guideExchangeBidding = false;
    private int coinCount;
    private ExchangeBiddingViewModel viewModel;

    /**
     * Seconds counted by the app timer while the screen is visible. It is reset to 0 each time it
     * reaches Config.INSERT_TIME.
     */
    private int mInsertTime = 0;
    private Timer mAppTimer;
    private TimerTask mAppTimerTask;
    /**
     * Cleared in onPause and set in onResume, so insert-ad seconds only accumulate while this
     * screen is in front.
     */
    private boolean isMainVisible = true;
    /**
     * True from an insert ad's onAdShow until its onReward or onError. While it is true, a due
     * insert ad is skipped.
     */
    private boolean isInsertVisible = false;

    private MainTabHelper mainTabHelper;

    @BindView(R.id.ll_guide_bidding_my_index_0)
    LinearLayout mLlGuideBiddingMyIndex0;

    @Override
    protected int getLayout() {
        // Any of the three vertical style checks selects the vertical layout. Otherwise the
        // default main layout is used.
        if (ConfigStyleHelper.useVerticalAndHasAdContentStyle() | ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            return R.layout.activity_main_vertical;
        }
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {
        // Registration must come before any event can arrive. onDestroy removes it.
        EventBusHelper.register(this);
        CsjActivationAnalysisReportHelper.reportActivation(this);
        AdManage.getInstance().initAutoAd(this);
        // MainTabHelper binds the tabs to the ViewPager2. The page indices used below (1, 2, 3 or
        // 4) depend on the style it sets up.
        mainTabHelper = new MainTabHelper(this);
        mainTabHelper.init(mTabLayout, mViewPager);

        if (AdConfig.OPEN_AD) {
            // Outside app-store builds the required reward-video count drops to 0, so the location
            // prompt can appear without any rewarded ad having been watched.
            if (!AppStoreHelper.isAppStore(this)) {
                Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0;
            }
            // The location prompt appears only when SpPermission allows it, enough reward videos
            // have been shown, and fine location is not already granted. The show time is saved
            // first.
            if (SpPermission.isShowLocationPermission() && SpAdShowTimes.getRewardVideoShowTime() >= Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES && !AndPermission.hasPermissions(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                SpPermission.saveShowLocationPermissionTime();
                DialogUtil.showSimpleTipDialog(MainActivity.this, "为了展示附近的福利商品及相关信息需要开启定位信息权限", "", "立即开启", new SimpleTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // If the system prompt was already shown once and the permission is now
                        // always denied, a runtime request would show nothing. So the app details
                        // settings page is opened instead.
                        if (SpPermission.isShowOriginLocationPermission() && AndPermission.hasAlwaysDeniedPermission(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + AppUtils.getPackageName(MainActivity.this))));
                        } else {
                            AndPermission.with(MainActivity.this)
                                    .runtime()
                                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .onGranted(permissions -> {

                                    })
                                    .onDenied(permissions -> {

                                    }).start();
                            // Records that the system prompt has been shown. On the next confirm
                            // this lets the always-denied check route to settings.
                            SpPermission.saveIsShowOriginLocationPermission();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // The sign-in popup and the tower popup chain only start when the location prompt
                // was not shown, and only for a logged-in user who has finished the main guide.
                if (SpUser.checkLogin() && SpGuide.isGuide()) {
                    SignHelper.openSignAtMain(this, () -> initTowerPop());
                }
            }
        }

        if (!SpUser.checkLogin()) {
            // With no stored user, a tourist login is built from the device id, a freshly
            // generated uid and a fixed default avatar URL.
            ThreePlatformUserInfoEntity data = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://www.avatar-host.example/static/head/black_head.png", LoginPlatform.Tourist);
            login(data);
        } else {
            // An existing session passes its stored token to the reporters. The empty callbacks
            // mean only the models' own handling of the score and activity results applies here.
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            BindPlatformInfoHelper.bindInfo(this, SpToken.getToken());
            ScoreModel.getInstance().getUserScoreInfo(bean -> {

            });
            ActiveModel.getInstance().getUserActivity(bean -> {

            });
        }

        // MyBiddingService is started only when Constant.IS_SKIN is set.
        if (Constant.IS_SKIN) {
            Intent intent = new Intent(this, MyBiddingService.class);
            startService(intent);
        }

        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.getCommonConfig();
        mainViewModel.getWaterfallFlowGroup();

        /**
         * 绑定信息接口
         */
        CpmBindKsInfoHelper.report(this, ConfigManager.getInstance().getAD_ID(), SpToken.getToken());

        // The bidding guide's first hint container is only shown in the vertical style that has ad
        // content.
        if (ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
            mLlGuideBiddingMyIndex0.setVisibility(View.VISIBLE);
        } else {
            mLlGuideBiddingMyIndex0.setVisibility(View.GONE);
        }

        // A Handler created on the main thread runs the version check 2.5 seconds after layout
        // setup, on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateViewModel updateViewModel = new ViewModelProvider(MainActivity.this).get(UpdateViewModel.class);
                updateViewModel.getVersionInfo(MainActivity.this);
            }
        }, 2500);

        // The app timer is created only when INSERT_TIME is positive. It ticks every 1000 ms
        // starting at once, on the Timer's own background thread.
        if (Config.INSERT_TIME > 0) {
            if (null == mAppTimer) {
                mAppTimer = new Timer();
            }
            mAppTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick adds 1 to every ad entry's cacheTime. When an entry reaches the
                    // config's cacheTime, it is reset to 0 and its posId is reloaded. For example,
                    // with cacheTime 30 each posId reloads about every 30 ticks. The updated list
                    // is then saved back.
                    if (SpInitConfig.openTopOn() && SpInitConfig.openDiyAutoReward()) {
                        List<DiyAutoRewardBean> adList = SpInitConfig.getInitConfig().getAdList();
                        for (DiyAutoRewardBean bean : adList) {
                            bean.setCacheTime(bean.getCacheTime() + 1);
                            if (bean.getCacheTime() >= SpInitConfig.getInitConfig().getCacheTime()) {
                                bean.setCacheTime(0);
                                AdManage.getInstance().initDiyAutoAd(MainActivity.this, bean.posId);
                            }
                        }
                        SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(adList));
                    }
                    // Seconds are counted only while the screen is visible. For example, with
                    // INSERT_TIME 60 an insert ad is due after 60 visible seconds, however long
                    // the screen was paused in between.
                    if (isMainVisible) {
                        mInsertTime++;
                    }
                    if (mInsertTime >= Config.INSERT_TIME) {
                        mInsertTime = 0;
                        // The counter is reset before this check. So when an insert ad is still
                        // showing, this round is dropped and the next try comes a full INSERT_TIME
                        // later.
                        if (isInsertVisible) {
                            return;
                        }
                        AdManage.getInstance().showInsertAd(MainActivity.this, new RewardVideoAdCallBack() {
                            @Override
                            public void onReward() {
                                isInsertVisible = false;
                            }

                            @Override
                            public void onAdShow() {
                                isInsertVisible = true;
                            }

                            @Override
                            public void onAdComplete() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onError(String msg) {
                                isInsertVisible = false;
                            }
                        });
                    }
                }
            };
            // Delay 0 and period 1000 ms, so the first tick runs right away and the counters move
            // in one-second steps.
            mAppTimer.schedule(mAppTimerTask, 0, 1000);
        }

        // 上报GM
        AnalysisGMSDKExtraInfoUtil.analysis();

        // 快手开屏上报
        KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP);

        // TtEventReportHelper gets its own open-app report next to the KsEventReportHelper
        // reports.
        TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp);

        // 快手激活上报
        KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE);
    }

    /**
     * Posts the third-party or tourist login data to app/appLogin. Only resultCode 1 with a
     * non-null body counts as success. Any other code or a network error saves nothing and posts
     * no event.
     */
    private void login(ThreePlatformUserInfoEntity data) {
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(data, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                if (null != response && response.getResultCode() == 1) {
                    if (null != response.getResultBody()) {
                        // The uid, registration time, name and phone come from the server. The
                        // avatar URL and login platform come from the data passed in.
                        SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUid(), response.getResultBody().getRegTime(), response.getResultBody().getName(), response.getResultBody().getTelephone(), data.getIconUrl(), data.getLoginPlatform()));
                        SpToken.saveToken(response.getResultBody().getToken());
                        BindPlatformInfoHelper.bindInfo(MainActivity.this, SpToken.getToken());
                        // After storing score and activity, MyApplication is told to refresh its
                        // copies. LoginStatusEvent(true) is posted last, once everything is saved.
                        SpScore.saveScore(response.getResultBody().getIntegral());
                        MyApplication.updateScore();
                        SpActive.saveActive(response.getResultBody().getActivity());
                        MyApplication.updateActive();
                        EventBusHelper.post(new LoginStatusEvent(true));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * One handler serves every guide overlay. Each click either moves a guide one step forward or
     * finishes it, and finishing one guide can start the next in the chain.
     */
    @OnClick({R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4, R.id.cl_guide_my, R.id.cl_guide_exchange_record, R.id.cl_guide_bidding_my, R.id.cl_guide_exchange_bidding_record})
    public void onViewClicked(View view) {
        // FastClickUtil debounces by view id, so a quick repeat tap on the same overlay is
        // ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_guide_my:
                // Moves to the "my" page, which is index 4 in the vertical style with ad content
                // and 3 otherwise. Then the record hint is shown.
                mViewPager.setCurrentItem(ConfigStyleHelper.useVerticalAndHasAdContentStyle() ? 4 : 3);
                initGuideExchangeStep(1);
                break;
            case R.id.cl_guide_bidding_my:
                mViewPager.setCurrentItem(ConfigStyleHelper.useVerticalAndHasAdContentStyle() ? 4 : 3);
                initGuideExchangeBiddingStep(1);
                break;
            // Steps 0 and 1 are two different opening hints, and both lead to step 2. Then 2 leads
            // to 3, 3 to 4, and 4 ends the guide.
            case R.id.cl_guide0:
            case R.id.cl_guide1:
                initGuideStep(2);
                break;
            case R.id.cl_guide2:
                initGuideStep(3);
                break;
            case R.id.cl_guide3:
                initGuideStep(4);
                break;
            case R.id.cl_guide4:
                // Finishing the main guide is saved. If onResume already found exchange records,
                // the exchange guide starts here instead of there.
                SpGuide.setGuide(true);
                clGuide.setVisibility(View.GONE);
                if (guideExchange) {
                    initGuideExchangeStep(0);
                }
                break;
            case R.id.cl_guide_exchange_record:
                // Finishing the exchange guide is saved, its pending flag is cleared and both of
                // its hints are hidden. A pending bidding guide then starts.
                SpGuide.setGuideExchange(true);
                guideExchange = false;
                initGuideExchangeStep(2);
                if (guideExchangeBidding) {
                    initGuideExchangeBiddingStep(0);
                }
                break;
            case R.id.cl_guide_exchange_bidding_record:
                SpGuide.setGuideExchangeBidding(true);
                guideExchangeBidding = false;
                initGuideExchangeBiddingStep(2);
                break;
        }
    }

    /**
     * Shows the guide container with all five steps hidden, fills in the stored score and the
     * given coin count, then opens step 0 for new-user welfare or step 1 otherwise.
     */
    private void guide(int coin) {
        clGuide.setVisibility(View.VISIBLE);
        clGuide0.setVisibility(View.INVISIBLE);
        clGuide1.setVisibility(View.INVISIBLE);
        clGuide2.setVisibility(View.INVISIBLE);
        clGuide3.setVisibility(View.INVISIBLE);
        clGuide4.setVisibility(View.INVISIBLE);
        tvMainCoinNum.setText(SpScore.getNoZeroScoreStr());
        tvCurrentPrice3.setText(coin + "");

        if (SpNewUser.isNewUserWelfare()) {
            initGuideStep(0);
        } else {
            initGuideStep(1);
        }
    }

    /**
     * Makes exactly one of the five step overlays visible and the rest GONE. An index outside 0 to
     * 4 changes nothing.
     */
    private void initGuideStep(int index) {
        switch (index) {
            case 0:
                clGuide0.setVisibility(View.VISIBLE);
                clGuide1.setVisibility(View.GONE);
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.GONE);
                clGuide4.setVisibility(View.GONE);
                break;
            case 1:
                clGuide0.setVisibility(View.GONE);
                clGuide1.setVisibility(View.VISIBLE);
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.GONE);
                clGuide4.setVisibility(View.GONE);
                break;
            case 2:
                clGuide0.setVisibility(View.GONE);
                clGuide1.setVisibility(View.GONE);
                clGuide2.setVisibility(View.VISIBLE);
                clGuide3.setVisibility(View.GONE);
                clGuide4.setVisibility(View.GONE);
                break;
            case 3:
                clGuide0.setVisibility(View.GONE);
                clGuide1.setVisibility(View.GONE);
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.VISIBLE);
                clGuide4.setVisibility(View.GONE);
                break;
            case 4:
                clGuide0.setVisibility(View.GONE);
                clGuide1.setVisibility(View.GONE);
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.GONE);
                clGuide4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Step 0 shows the "my" tab hint, step 1 shows the exchange record hint, and step 2 hides
     * both.
     */
    private void initGuideExchangeStep(int index) {
        switch (index) {
            case 0:
                clGuideMy.setVisibility(View.VISIBLE);
                clGuideExchange.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same three steps as initGuideExchangeStep, applied to the bidding hints.
     */
    private void initGuideExchangeBiddingStep(int index) {
        switch (index) {
            case 0:
                clGuideMyBidding.setVisibility(View.VISIBLE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to a new UmThreePlatformAuthManager so a third-party login
        // flow can finish.
        new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches a tower popup. Closing its dialog either way, or a fetch error, starts the
     * five-minute countdown, whose finish calls this method again. A null bean shows nothing and
     * starts no countdown, so the repeating cycle stops there.
     */
    private void initTowerPop() {
        RankingModel.getInstance().getTowerPop(this, new CommonCallBack<TowerPopEntity>() {

            @Override
            public void onCallBack(TowerPopEntity bean) {
                if (bean != null) {
                    DialogUtil.showWarnRankingStrongDialog(MainActivity.this, bean, new WarnRankingStrongDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            initTimer();
                            // Confirming also opens RankingActivity with the popup's id and pid,
                            // after the countdown has been started.
                            RankingActivity.start(MainActivity.this, bean.getId(), bean.getPid());
                        }

                        @Override
                        public void onCancel() {
                            initTimer();
                        }
                    });
                }
            }

            @Override
            public void onError() {
                initTimer();
            }
        });
    }

    /**
     * Creates and starts a countdown only if none exists. The values 300000 and 1000 give five
     * minutes with one-second ticks.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new CountDownTimerSupport(300000, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The field is cleared before initTowerPop runs, so the next popup's close can
                    // create a fresh countdown.
                    mTimer = null;
                    initTowerPop();
                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the insert-ad counter run again, refreshes the red point, and resumes any paused
        // countdown.
        isMainVisible = true;
        initRedPoint();
        EventBusHelper.post(new ResetFloatEvent());
        if (mTimer != null) {
            mTimer.resume();
        }
        // While the exchange guide is unfinished, a non-empty exchange list marks it pending. It
        // is shown now only if the main guide is done; otherwise clicking cl_guide4 starts it
        // later.
        if (!SpGuide.isGuideExchange()) {
            ExchangeModel.getInstance().getExchangeList(this, false, new CommonCallBack<MyExchangeBean>() {
                @Override
                public void onCallBack(MyExchangeBean bean) {
                    if (bean == null) {
                        return;
                    }
                    if (bean.getList().size() > 0) {
                        guideExchange = true;
                        if (SpGuide.isGuide()) {
                            initGuideExchangeStep(0);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
        if (!SpGuide.isGuideExchangeBidding()) {
            // While the bidding guide is unfinished, a non-empty bidding list marks it pending. It
            // is shown now only if the main guide is done and no exchange guide is waiting.
            // Otherwise cl_guide_exchange_record starts it.
            viewModel = new ViewModelProvider(this).get(ExchangeBiddingViewModel.class);
            viewModel.getBiddingList();
            viewModel.getBiddingListResult().observe(this, list -> {
                if (list != null && list.size() > 0) {
                    guideExchangeBidding = true;
                    if (SpGuide.isGuide() && (SpGuide.isGuideExchange() || !guideExchange)) {
                        initGuideExchangeBiddingStep(0);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Stops insert-ad counting and pauses the tower countdown if it is running. Both resume in
        // onResume.
        isMainVisible = false;
        if (mTimer != null && mTimer.isStart()) {
            mTimer.pause();
        }
        super.onPause();
    }

    /**
     * hasTowerCount's onCall shows the red point and posts RedPointEvent(true). Its onError hides
     * the point and posts RedPointEvent(false). The view is null-checked before use.
     */
    private void initRedPoint() {
        ExchangeModel.getInstance().hasTowerCount(new NormalCallBack() {
            @Override
            public void onCall() {
                if (tvRedPoint != null) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                }
                EventBusHelper.post(new RedPointEvent(true));
            }

            @Override
            public void onError(String msg) {
                if (tvRedPoint != null) {
                    tvRedPoint.setVisibility(View.GONE);
                }
                EventBusHelper.post(new RedPointEvent(false));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When ads are enabled, back shows the quit dialog instead of closing the activity.
        if (AdConfig.OPEN_AD) {
            DialogUtil.showQuitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
        // The activity tab is index 2 in the vertical style with ad content and 1 otherwise. Both
        // the tab and the page are set so they stay in step.
        int index = ConfigStyleHelper.useVerticalAndHasAdContentStyle() ? 2 : 1;
        mTabLayout.selectTab(mTabLayout.getTabAt(index));
        mViewPager.setCurrentItem(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        // The coin value is kept in coinCount and shown in the guide's price text.
        coinCount = event.getItemOneCoin();
        guide(coinCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainTabbEvent(SwitchMainTabbEvent event) {
        // Jumps straight to the requested page without a scroll animation.
        mViewPager.setCurrentItem(event.getPosition(), false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops the countdown, and cancels the app timer so no tick
        // runs against a destroyed activity.
        EventBusHelper.unregister(this);
        if (mTimer != null) {
            mTimer.stop();
        }
        if (mAppTimer != null) {
            mAppTimer.cancel();
            mAppTimer = null;
        }
        super.onDestroy();
    }

}
