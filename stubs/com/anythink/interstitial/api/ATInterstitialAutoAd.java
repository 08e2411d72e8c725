// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: auto-cached interstitials. No network:
// init() makes each placement ready (it stays ready, the cache refilling itself) and reports
// onInterstitialAutoLoaded; show() reports onInterstitialAdShow then onInterstitialAdClose. Every callback
// comes on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATInterstitialAutoAd {

    private static final String TAG = "ATInterstitialAutoAd";
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener loadListener) {
        for (String placementId : placementIds) {
            READY.add(placementId);
            post(() -> {
                if (loadListener != null) {
                    loadListener.onInterstitialAutoLoaded(placementId);
                }
            });
        }
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId, String scenarioId, ATInterstitialAutoEventListener eventListener) {
        if (!READY.contains(placementId)) {
            return;
        }
        ATAdInfo info = new ATAdInfo(placementId, scenarioId, 0);
        post(() -> eventListener.onInterstitialAdShow(info));
        post(() -> eventListener.onInterstitialAdClose(info));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
