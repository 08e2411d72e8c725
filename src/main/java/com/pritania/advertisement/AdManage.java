package com.pritania.advertisement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.pritania.advertisement.config.AdConfigManager;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.cache.scenario.SpScenarioId;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * The app's one entry to ads. Every format goes to the TopOn plug with the ids of the current app
 * variant (AdConfigManager). With AdConfig.OPEN_AD off no ad is shown: a reward video grants its
 * reward at once and a splash ends at once, so the flows behind them still complete.
 */
public class AdManage {

    /** Height of the small banners, in dp. */
    public static final int BANNER_SMALL_HEIGHT = 60;

    /**
     * Volatile so the double-checked lock never hands out a partly built instance.
     */
    private static volatile AdManage instance;

    public static AdManage getInstance() {
        if (instance == null) {
            synchronized (AdManage.class) {
                // Checked again under the lock, since another thread may have created it
                // meanwhile.
                if (instance == null) {
                    instance = new AdManage();
                }
            }
        }
        return instance;
    }

    private AdManage() {
    }

    public void init(Application application) {
        // AdConfigManager.app must be set before this, or getInstance fails on a null variant.
        AdConfig config = AdConfigManager.getInstance();
        TopOnPlug.getInstance().init(application, config.getTopOnAppId(), config.getTopOnAppKey());
    }

    public void showSplashAd(Activity activity, ViewGroup container, SplashAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            // Reporting a dismissal lets the splash flow continue with no ad.
            callBack.onAdDismissed();
            return;
        }
        AdConfig config = AdConfigManager.getInstance();
        TopOnPlug.getInstance().showSplashAd(activity, config.getTopOnSplash(), config.getTopOnAppId(),
                config.getTopOnDefaultSplashConfig(), container, callBack);
    }

    /**
     * Plays a reward video; the caller grants its reward in callBack.onReward(). A failed video
     * falls back to the reward half-screen interstitial (see RewardListener).
     */
    public void showRewardVideoAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            callBack.onReward();
            return;
        }
        AdConfig config = AdConfigManager.getInstance();
        TopOnPlug.getInstance().showRewardVideoAd(activity, config.getTopOnRewardVideo(),
                config.getTopOnRewardHalfInsert(), SpScenarioId.getScenarioId(), callBack);
    }

    /**
     * Half-screen interstitial; callBack may be null. Callers on a timer thread are moved to the
     * main thread.
     */
    public void showInsertAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            // Unlike the reward video, callBack is not called when ads are off.
            return;
        }
        String posId = AdConfigManager.getInstance().getTopOnInsert();
        // Posted to the main thread; a caller already on it runs at once.
        activity.runOnUiThread(() ->
                TopOnPlug.getInstance().showInsertFullAd(activity, posId, callBack, false, false, true));
    }

    /**
     * Banner across the screen width, height in dp; callBack may be null.
     */
    public void showBannerAd(Activity activity, ViewGroup container, int height, BaseAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            // Hidden so no empty banner space stays on screen.
            container.setVisibility(View.GONE);
            return;
        }
        // Converts dp to px and truncates, e.g. 60 dp at density 2.75 gives 165 px.
        int heightPx = (int) (height * activity.getResources().getDisplayMetrics().density);
        TopOnPlug.getInstance().showBannerAd(activity, AdConfigManager.getInstance().getTopOnBanner(),
                container, heightPx, callBack);
    }

    /**
     * Native ad in container: the plug renders into an ATNativeAdView put in the container. Sized
     * to the screen width at the 5:3 shape of the plug's default 300×180.
     */
    public void showInfoFlowAd(Activity activity, FrameLayout container) {
        if (!AdConfig.OPEN_AD) {
            container.setVisibility(View.GONE);
            return;
        }
        ATNativeAdView adView = new ATNativeAdView(activity);
        // Cleared first so repeated calls don't stack ad views.
        container.removeAllViews();
        container.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // 5:3 by integer division, e.g. 1080 px wide gives 648 px high.
        TopOnPlug.getInstance().loadInfoFlowAd(activity, AdConfigManager.getInstance().getTopOnInfoFlow(),
                adView, null, width, width * 3 / 5);
    }

    /**
     * Preloads what the server's preload config asks for (reward: reward videos, flow: info-flow
     * ads). TopOn keeps one ready ad per placement (and per native size), so one request of each
     * kind fills its cache; parallelNum and interval, a batching of many requests, have nothing to
     * batch here. The native request goes to a detached view, so a native that is already ready is
     * taken without being shown anywhere.
     */
    public void preloadAds(Activity activity, int reward, int flow, int parallelNum, int interval) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        AdConfig config = AdConfigManager.getInstance();
        // Only whether reward is above zero matters; one request fills the cache.
        if (reward > 0) {
            TopOnPlug.getInstance().initDiyAutoAd(activity, config.getTopOnRewardVideo());
        }
        if (flow > 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            TopOnPlug.getInstance().loadInfoFlowAd(activity, config.getTopOnInfoFlow(),
                    new ATNativeAdView(activity), null, width, width * 3 / 5);
        }
    }

    /**
     * Starts the SDK's automatic caching of the reward video and of both interstitials.
     */
    public void initAutoAd(Activity activity) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        AdConfig config = AdConfigManager.getInstance();
        // First array: reward videos; second array: interstitials.
        TopOnPlug.getInstance().initAutoAd(activity,
                new String[]{config.getTopOnRewardVideo()},
                new String[]{config.getTopOnInsert(), config.getTopOnRewardHalfInsert()});
    }

    /**
     * Loads one reward video of a server-configured placement into the SDK's cache.
     */
    public void initDiyAutoAd(Context context, String posId) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        TopOnPlug.getInstance().initDiyAutoAd(context, posId);
    }
}
