/*
 * Starts up the app process and acts as a global holder. onCreate stores the instance and sets up
 * storage, toasts and logging. It then picks the app variant from the package name, configures
 * HTTP and pre-initialises sharing. It then runs initSDK, which starts the remaining SDKs only
 * once SpFirst.isKnow is true, and finally registers the lifecycle callbacks that exitApp relies
 * on. Screens register their score and activity TextViews through static setters, and updateScore
 * and updateActive refresh each registered view from SpScore and SpActive.
 */
package com.pritania;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.silas.toast.ToastUtil;
import com.silas.toast.style.BlackToastStyle;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.http.HttpConfig;
import com.pritania.plugs.bugly.BuglyPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.AppUtils;
import com.pritania.util.DeviceUtils;
import com.pritania.util.NeverCrash;
import com.pritania.util.log.KLog;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.ks.KsAdPlug;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_active.RangersAppLogHelper;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;

public class MyApplication extends BaseApplication {
    /**
     * Set at the start of onCreate; getAppContext returns null and the static SDK setup would use
     * null before then.
     */
    private static MyApplication instance;

    /**
     * One instance for the process, created at the end of onCreate; getActivityLifecycleHelper
     * exposes it to other classes.
     */
    private static MyActivityLifecycleCallbacks mActivityLifecycleHelper;

    public static Context getAppContext() {
        return instance;
    }
    public static MyActivityLifecycleCallbacks getActivityLifecycleHelper() {
        return mActivityLifecycleHelper;
    }

    static {
        // Runs at class load, before onCreate; the creator is invoked only when a refresh layout
        // builds its header, and it reads instance at that point.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.black);//全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context);
                // Hides the last-refresh time line.
                header.setEnableLastTime(false);
                // If the color lookup throws, the error is printed and the header keeps its
                // default accent.
                try {
                    int color =ContextCompat.getColor(instance, R.color.gold_FFE9BB);
                    header.setAccentColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return header;
            }
        });
    }

    public static void initSDK() {
        // Nothing below runs while SpFirst.isKnow is false; the method is public and static, so it
        // can be invoked again after onCreate.
        if(SpFirst.isKnow()) {
            MMKV.initialize(instance);
            //初始化X5
            initTbs();
            //友盟分享
            UmSharePlug.getInstance().init(instance);
            //bugly
            BuglyPlug.getInstance().init(instance);

            AdManage.getInstance().init(instance);
            // These ids come from ConfigManager and AdConfigManager, whose app field initApp sets
            // earlier in onCreate.
            RangersAppLogHelper.getInstance().init(instance, AdConfigManager.getInstance().getApplogAppID());
            CsjActivationAnalysisReportHelper.init(ChannelHelper.getChannel(instance), ConfigManager.getInstance().getAD_ID());
            KsAdPlug.init(instance, AdConfig.IS_DEBUG, AdConfigManager.getInstance().getKsAppId());

            //捕获崩溃
            NeverCrash.getInstance()
                    .setDebugMode(AdConfig.IS_DEBUG)
                    .setMainCrashHandler((thread, throwable) -> {
                        // Both crash handlers report the same throwable twice, to UMCrash under a
                        // custom log tag and to Bugly's CrashReport; debug mode follows
                        // AdConfig.IS_DEBUG.
                        UMCrash.generateCustomLog(throwable, "UmengException");
                        CrashReport.postCatchedException(throwable);
                    })
                    .setUncaughtCrashHandler((thread, throwable) -> {
                        UMCrash.generateCustomLog(throwable, "UmengException");
                        CrashReport.postCatchedException(throwable);})
                    .register(instance);
            // Statistics are keyed by the device id from DeviceUtils.
            StatisticsHelper.init(DeviceUtils.getDeviceId(instance));
            KsEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            // Both event reporters get the same ad id from ConfigManager.
            TtEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
        }

    }

    /**
     * 预初始化
     */
    private void preInitSDK() {
        //友盟
        UmSharePlug.getInstance().preInit(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so every later step that reads instance or getAppContext sees this
        // object.
        instance = this;
        //保存上下文
        SPUtils.initContext(instance);
        //初始化 Toast
        ToastUtil.init(instance);
        // ChannelHelper is set up here because initSDK later reads the channel from it.
        ChannelHelper.init(instance);
        ToastUtil.setStyle(new BlackToastStyle());
        KLog.init(false,"APP_LOG");
        // initApp must run before initSDK so the app variant is set before ids are read from the
        // config managers.
        initApp();
        //初始化网络请求
        new HttpConfig().initHttp();
        // Pre-initialisation runs on every launch, unlike initSDK, which is gated by
        // SpFirst.isKnow.
        preInitSDK();
        initSDK();
        // Kept in a static field so exitApp can reach it.
        mActivityLifecycleHelper = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper);
    }

    /**
     * 腾讯X5webview初始化
     */
    private static void initTbs() {
        // Gives the X5 WebView a data directory suffix named after the current process, so each
        // process uses its own directory.
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(getAppContext()));
        HashMap<String, Object> map = new HashMap<>();
        // Both loader options are switched on before the X5 environment is initialised; the null
        // callback means no completion notice is received.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //预加载 x5 内核
        QbSdk.initX5Environment(getAppContext(), null);
    }

    /**
     * 初始化App
     */
    private void initApp(){
        // The package name picks the variant, and each case sets ConfigManager.app and
        // AdConfigManager.app to the same constant.
        String appId = AppUtils.getPackageName(instance);

        // A package that is not listed leaves both fields as they were; a build whose package is
        // com.sw.app62, the APPLICATION_ID in BuildConfig, takes that case.
        switch (appId){
            case "com.sw.app39":
                ConfigManager.app = APP.GameBox;
                AdConfigManager.app = APP.GameBox;
                break;
            case "com.sw.app49":
                ConfigManager.app = APP.ChouDuoDuo;
                AdConfigManager.app = APP.ChouDuoDuo;
                break;
            case "com.sw.app62":
                ConfigManager.app = APP.QuYouXia;
                AdConfigManager.app = APP.QuYouXia;
                break;
            case "com.sw.app666":
                ConfigManager.app = APP.V8God;
                AdConfigManager.app = APP.V8God;
                break;
            case "com.sw.app75":
                ConfigManager.app = APP.DreamSkin;
                AdConfigManager.app = APP.DreamSkin;
                break;
            case "com.sw.app121":
                ConfigManager.app = APP.SkinHappyGlory;
                AdConfigManager.app = APP.SkinHappyGlory;
                break;
            case "com.sw.app130":
                ConfigManager.app = APP.GreatGodPlayer;
                AdConfigManager.app = APP.GreatGodPlayer;
                break;
            case "com.sw.app131":
                ConfigManager.app = APP.WelfareCat;
                AdConfigManager.app = APP.WelfareCat;
                break;
            case "com.sw.app134":
                ConfigManager.app = APP.SuperStar;
                AdConfigManager.app = APP.SuperStar;
                break;
            case "com.sw.app136":
                ConfigManager.app = APP.OuHuangCamp;
                AdConfigManager.app = APP.OuHuangCamp;
                break;
            case "com.sw.app139":
                ConfigManager.app = APP.V8GodVivo;
                AdConfigManager.app = APP.V8GodVivo;
                break;
            case "com.sw.app148":
                ConfigManager.app = APP.WishingStar;
                AdConfigManager.app = APP.WishingStar;
                break;
        }
    }
    /**
     * Static view slots: each screen hands its score label in through a setter, and updateScore
     * writes into whichever are non-null, so a slot left null is skipped.
     */
    private static TextView newUserWelfareTv;

    public static void setNewUserWelfareScoreTv(TextView newUserWelfareTv) {
        MyApplication.newUserWelfareTv = newUserWelfareTv;
    }

    public static TextView getNewUserWelfareTv() {
        return newUserWelfareTv;
    }


    private static TextView freeTakeScoreTv;

    public static TextView getFreeTakeScoreTv() {
        return freeTakeScoreTv;
    }

    public static void setFreeTakeScoreTv(TextView freeTakeScoreTv) {
        MyApplication.freeTakeScoreTv = freeTakeScoreTv;
    }

    private static TextView welfareScoreTv;

    public static TextView getWelfareScoreTv() {
        return welfareScoreTv;
    }

    public static void setWelfareScoreTv(TextView welfareScoreTv) {
        MyApplication.welfareScoreTv = welfareScoreTv;
    }

    private static TextView biddingDialogScoreTv;

    public static TextView getBidingDialogScoreTv() {
        return biddingDialogScoreTv;
    }

    public static void setBidingDialogScoreTv(TextView biddingDialogScoreTv) {
        MyApplication.biddingDialogScoreTv = biddingDialogScoreTv;
    }

    private static TextView biddingScoreTv;

    public static TextView getBidingScoreTv() {
        return biddingScoreTv;
    }

    public static void setBidingScoreTv(TextView biddingScoreTv) {
        MyApplication.biddingScoreTv = biddingScoreTv;
    }

    private static TextView mineScoreTv;

    public static TextView getMineScoreTv() {
        return mineScoreTv;
    }

    public static void setMineScoreTv(TextView mineScoreTv) {
        MyApplication.mineScoreTv = mineScoreTv;
    }

    /**
     * Labels of the ad content view; tvAdContentScore is refreshed by updateScore and
     * tvAdContentActive by updateActive.
     */
    private static TextView tvAdContentScore;

    public static TextView getTvAdContentScore() {
        return tvAdContentScore;
    }

    public static void setTvAdContentScore(TextView tvAdContentScore) {
        MyApplication.tvAdContentScore = tvAdContentScore;
    }

    private static TextView tvAdContentActive;

    public static TextView getTvAdContentActive() {
        return tvAdContentActive;
    }

    public static void setTvAdContentActive(TextView tvAdContentActive) {
        MyApplication.tvAdContentActive = tvAdContentActive;
    }

    /**
     * 更新当前积分余额
     */
    public static void updateScore() {
        // Each registered score label gets the same SpScore.getNoZeroScoreStr text; rateTv and the
        // activity labels are not touched here.
        TextView mineScore = getMineScoreTv();
        if(mineScore!=null){
            mineScore.setText(SpScore.getNoZeroScoreStr());
        }
        TextView welfare = getWelfareScoreTv();
        if(welfare!=null){
            welfare.setText(SpScore.getNoZeroScoreStr());
        }
        TextView freeTake =  getFreeTakeScoreTv();
        if(freeTake!=null){
            freeTake.setText(SpScore.getNoZeroScoreStr());
        }
        TextView newUser = getNewUserWelfareTv();
        if(newUser!=null){
            newUser.setText(SpScore.getNoZeroScoreStr());
        }

        TextView bidingDialog = getBidingDialogScoreTv();
        if(bidingDialog!=null){
            bidingDialog.setText(SpScore.getNoZeroScoreStr());
        }
        TextView biding = getBidingScoreTv();
        if(biding!=null){
            biding.setText(SpScore.getNoZeroScoreStr());
        }


        TextView adContentScore =getTvAdContentScore();
        if(adContentScore!=null){
            adContentScore.setText(SpScore.getNoZeroScoreStr());
        }
    }
    /**
     * 更新当前活跃度
     */
    public static void updateActive() {
        // The four activity labels each show SpActive.getActive() as plain decimal text; unset
        // labels are skipped.
        TextView mineActive = getTvActiveMine();
        if(mineActive!=null){
            mineActive.setText(String.valueOf(SpActive.getActive()));
        }
        TextView freeTake = getTvActiveFreeTake();
        if(freeTake!=null){
            freeTake.setText(String.valueOf(SpActive.getActive()));
        }
        TextView cat = getTvActiveCat();
        if(cat!=null){
            cat.setText(String.valueOf(SpActive.getActive()));
        }

        TextView adContentActive =getTvAdContentActive();
        if(adContentActive!=null){
            adContentActive.setText(String.valueOf(SpActive.getActive()));
        }
    }

    /**
     * Slots read by updateActive, filled through the setters below in the same way as the score
     * slots.
     */
    private static TextView tvActiveMine;

    public static TextView getTvActiveMine() {
        return tvActiveMine;
    }

    public static void setTvActiveMine(TextView tvActiveMine) {
        MyApplication.tvActiveMine = tvActiveMine;
    }

    private static TextView tvActiveFreeTake;

    public static TextView getTvActiveFreeTake() {
        return tvActiveFreeTake;
    }

    public static void setTvActiveFreeTake(TextView tvActiveFreeTake) {
        MyApplication.tvActiveFreeTake = tvActiveFreeTake;
    }


    private static TextView tvActiveCat;

    public static TextView getTvActiveCat() {
        return tvActiveCat;
    }

    public static void setTvActiveCat(TextView tvActiveCat) {
        MyApplication.tvActiveCat = tvActiveCat;
    }

    /**
     * Held like the others but refreshed by neither update method.
     */
    private static TextView rateTv;

    public static TextView getRateTv() {
        return rateTv;
    }

    public static void setRateTv(TextView rateTv) {
        MyApplication.rateTv = rateTv;
    }



    /**
     * Delegates the exit to the lifecycle callbacks created in onCreate, so it needs onCreate to
     * have run.
     */
    public static void exitApp() {
        //退出程序
        mActivityLifecycleHelper.exitApp();

    }
}
