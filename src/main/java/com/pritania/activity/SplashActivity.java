/*
 * Runs the launch screen. It shows a disclaimer on first launch, may ask for runtime permissions,
 * fetches the ad switch from the server, logs in as a guest when no user is saved, and then shows
 * a splash ad before opening the next screen. Control passes from initLayout to checkPermission,
 * request, init, showSplashAd and toMainLayout, with network and ad callbacks driving each step.
 * The flags errorTry and splashLoadErrored let the ad-switch request and the splash ad each be
 * retried once. The navigated flag makes sure the next screen is started once, even when the
 * 5-second timeout and an ad callback both fire.
 */
package com.pritania.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.silas.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainViewModel;
import com.pritania.entity.LoginBean;
import com.pritania.entity.PreloadConfigBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.login.LoginUtil;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.cache.scenario.SpScenarioId;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.EmulatorUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Requested together; checkPermission skips the prompt when all of them are already held.
     */
    private static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Holds the splash ad and also carries the 5-second fallback timer posted in init.
     */
    @BindView(R.id.splashContainer)
    FrameLayout mFlContainer;

    /**
     * splashLoadErrored is set on the first ad error so a second error navigates instead of
     * retrying; splashAdShow is set once an ad appears and stops the timeout from navigating.
     */
    private boolean splashLoadErrored = false;
    private boolean splashAdShow = false;

    /**
     * Set after the first failed ad-switch request, so a later failure turns ads on and continues
     * instead of retrying again.
     */
    private boolean errorTry = false;

    /**
     * Filled by getPreloadConfig if its response arrives; toMainLayout preloads ads only when this
     * is not null.
     */
    private PreloadConfigBean mPreloadConfigBean;

    /**
     * Set once navigation has started, so the main or emulator screen is opened only once.
     */
    private boolean navigated = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        // On first launch the disclaimer must be accepted before SDKs start and permissions are
        // asked. Later launches go on directly and ask for permissions only when
        // SpPermission.isShowPermission says so.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(() -> {
                    // runOnUiThread runs initSDK at once if already on the main thread, otherwise
                    // posts it there.
                    MyApplication.initSDK();
                });
                checkPermission();
            });
        } else {
            if (SpPermission.isShowPermission()) {
                checkPermission();
            } else {
                request();
            }
        }
    }

    private void checkPermission(){
        // The prompt is skipped when every permission is held, for app-store builds, or for one
        // named channel; the flow continues to request in each case.
        if (AndPermission.hasPermissions(this, permissions) || AppStoreHelper.isAppStore(this) || TextUtils.equals("bytedance", ChannelHelper.getChannel(this))) {
            request();
        }else  {
            // Granted or denied, both callbacks go on to request, so refusing a permission never
            // blocks launch.
            AndPermission.with(this).runtime()
                    .permission(permissions)
                    .onGranted(permissions1 -> {
                        request();
                    })
                    .onDenied(permissions1 -> {
                        request();
                    })
                    .start();
            // Records when the prompt was shown; initLayout reads SpPermission.isShowPermission on
            // later launches.
            SpPermission.saveShowPermissionTime();
        }
    }

    private void request() {
        OaidHelper.getOaid(this);
        // Common config and the waterfall group are requested through MainViewModel alongside the
        // ad switch; their results are not read in this class.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getCommonConfig();
        viewModel.getWaterfallFlowGroup();
        // Body holds channel, the sub-channel only when it is not empty, the ad app id, and the
        // app version code as a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel(this));
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))) {
            map.put("childChannel", ChannelHelper.getSubChannel(this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
        MyHttpUtil.post("config/showNewAd3", map)
                .execute(new ClassCallBack<Result2<OpenAdBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The first failure switches hosts and calls request again; the next
                        // failure gives up, turns ads on and continues to init.
                        if (errorTry) {
                            AdConfig.OPEN_AD = true;
                            init();
                        } else {
                            // Switch to the backup host and retry once
                            BaseHttpConfig.BASE_URL = "https://miniapp.example/";
                            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
                            request();
                            errorTry = true;
                        }
                    }

                    @Override
                    public void onResponse(Result2<OpenAdBean> response, int id) {
                        // Only code 1 with data applies the server's ad switch and insertion time;
                        // any other response turns ads on. init runs after every response.
                        if (response != null && response.getCode() == 1) {
                            OpenAdBean openAdBean = response.getData();
                            if (openAdBean != null) {
                                AdConfig.OPEN_AD = openAdBean.isOpen();
                                Config.INSERT_TIME = openAdBean.getInsertionTime();
                                SpInitConfig.saveInitConfig(openAdBean);
                                // If the saved config enables an ad network whose app id is empty
                                // in AdConfigManager, that network is switched off again.
                                if (SpInitConfig.openTopOn() && TextUtils.isEmpty(AdConfigManager.getInstance().getTopOnAppId())) {
                                    SpInitConfig.closeTopOn();
                                }
                            } else {
                                AdConfig.OPEN_AD = true;
                            }
                        } else {
                            AdConfig.OPEN_AD = true;
                        }
                        init();
                    }
                });
    }

    private void init() {
        if (mFlContainer != null) {
            // Fallback: if no ad has been shown 5 seconds after init, go to the next screen; once
            // an ad shows, its dismiss or error callback navigates instead.
            mFlContainer.postDelayed(() -> {
                if (!splashAdShow) {
                    toMainLayout();
                }
            }, 5000);
        }
        OaidHelper.getOaid(this);
        CsjActivationAnalysisReportHelper.reportActivation(this);
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(this))) {
            Constant.OPEN_NORMAL_LOGOUT = false;
        }
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime();
        }
        // Outside app-store builds ads are forced on, overriding the server value; app-store
        // builds keep the server value and enable the download dialog.
        if (!AppStoreHelper.isAppStore(this)) {
            AdConfig.OPEN_AD = true;
        }
        AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore(this);
        // Without a saved login, a guest login with the device id and a new uid runs in the
        // background, and startup does not wait for it.
        if (!SpUser.checkLogin()) {
            ThreePlatformUserInfoEntity threePlatformUserInfoEntity = new ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(this),
                    CommonUtil.genUid(),
                    "http://static.example/static/head/black_head.png",
                    LoginPlatform.Tourist);
            login(threePlatformUserInfoEntity);
        }

        // With ads off, go straight on and skip the preload fetch, splash ad, retention reports
        // and scenario choice.
        if (!AdConfig.OPEN_AD) {
            toMainLayout();
            return;
        }

        getPreloadConfig();
        showSplashAd();

        // The chain sends at most one day-count event: next-day first, then register day 2 to 7,
        // 14 or 30. The 24-hour event is checked separately. Example: register day 3 with
        // isRegisterSecondDay false sends only Retained3Day.
        if (SpRetained.isRegisterSecondDay()) {
            KsEventReportHelper.apiReport(this, KsEventEnum.RetainedNextDay);
            TtEventReportHelper.apiReport(this, TtEventEnum.RetainedNextDay);
        } else if (SpRetained.getRegisterDay() == 2) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained2Day);
        } else if (SpRetained.getRegisterDay() == 3) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained3Day);
        } else if (SpRetained.getRegisterDay() == 4) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained4Day);
        } else if (SpRetained.getRegisterDay() == 5) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained5Day);
        } else if (SpRetained.getRegisterDay() == 6) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained6Day);
        } else if (SpRetained.getRegisterDay() == 7) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained7Day);
        } else if (SpRetained.getRegisterDay() == 14) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained14Day);
        } else if (SpRetained.getRegisterDay() == 30) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained30Day);
        }
        if (SpRetained.isRegister24H()) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained24H);
        }
        // A scenario id is picked once, nextInt(2) giving 0 for the B value and 1 for the C value,
        // and then reused while it stays saved.
        if (TextUtils.isEmpty(SpScenarioId.getScenarioId())) {
            SpScenarioId.saveScenarioId((new Random().nextInt(2) == 0) ? AdConfigManager.getInstance().getTopOnScenarioB() : AdConfigManager.getInstance().getTopOnScenarioC());
        }
    }

    private void showSplashAd() {
        // OPEN_AD is checked again because the error callback below calls this method a second
        // time.
        if (AdConfig.OPEN_AD) {
            if (mFlContainer != null) {
                AdManage.getInstance().showSplashAd(this, mFlContainer, new SplashAdCallBackImpls() {
                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        splashAdShow = true;
                    }

                    @Override
                    public void onError(String msg) {
                        // The first ad error retries showSplashAd once; a second error navigates
                        // to the next screen.
                        if (splashLoadErrored) {
                            toMainLayout();
                        } else {
                            splashLoadErrored = true;
                            showSplashAd();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        toMainLayout();
                    }
                });
            }else {
                toMainLayout();
            }
        } else {
            toMainLayout();
        }
    }

    private void toMainLayout() {
        // The timeout, ad dismissal and ad errors can each call this; the flag stops the next
        // screen from being started twice.
        if (navigated) {
            return;
        }
        navigated = true;
        // Emulators are sent to EmulatorActivity instead of MainActivity.
        if (!EmulatorUtil.isEmulator(this)){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            startActivity(new Intent(this, EmulatorActivity.class));
        }
        finish();
        // Preloading runs after finish with this activity as context, and only if the preload
        // config arrived before navigation.
        if (mPreloadConfigBean != null){
            AdManage.getInstance().preloadAds(this, mPreloadConfigBean.getReward(), mPreloadConfigBean.getFlow(), mPreloadConfigBean.getParallelNum(), mPreloadConfigBean.getInterval());
        }
    }

    private void login(ThreePlatformUserInfoEntity tpuEntity) {
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(tpuEntity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // User info, token, score and the activity value are saved only for result
                        // code 1 with a body; other responses and errors leave nothing saved.
                        if (response != null) {
                            if (response.getResultCode() == 1) {
                                if (response.getResultBody() != null) {
                                    UserInfoEntity userInfoEntity = new UserInfoEntity(
                                            response.getResultBody().getUid(),
                                            response.getResultBody().getRegTime(),
                                            response.getResultBody().getName(),
                                            response.getResultBody().getTelephone(),
                                            tpuEntity.getIconUrl(),
                                            tpuEntity.getLoginPlatform());
                                    SpUser.saveUserInfo(userInfoEntity);
                                    SpToken.saveToken(response.getResultBody().getToken());
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    MyApplication.updateScore();
                                    SpActive.saveActive(response.getResultBody().getActivity());
                                    MyApplication.updateActive();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void getPreloadConfig() {
        // The query string is built by hand, and the values are appended as they are.
        String result = "config/get_preload_config?pkg=" + getPackageName() + "&channel=" + ChannelHelper.getChannel(this);
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))) {
            result += "&childChannel=" + ChannelHelper.getSubChannel(this);
        }
        MyHttpUtil.get(result)
                .execute(new ClassCallBack<Result2<PreloadConfigBean>>() {

                    @Override
                    public void onResponse(Result2<PreloadConfigBean> response, int id) {
                        if (response != null){
                            if (response.getCode() == 1){
                                if (response.getData() != null){
                                    mPreloadConfigBean = response.getData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Left empty so the back key does nothing while the splash screen runs.
     */
    @Override
    public void onBackPressed() {
    }
}
