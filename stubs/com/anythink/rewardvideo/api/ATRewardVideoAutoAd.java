// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: auto-cached rewarded videos. No network:
// init() makes each placement ready (it stays ready, the cache refilling itself) and reports
// onRewardVideoAutoLoaded; show() reports onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward
// and onRewardedVideoAdClosed. Every callback comes on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATRewardVideoAutoAd {

    private static final String TAG = "ATRewardVideoAutoAd";
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, Object>> LOCAL_EXTRA = new ConcurrentHashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener loadListener) {
        for (String placementId : placementIds) {
            READY.add(placementId);
            post(() -> {
                if (loadListener != null) {
                    loadListener.onRewardVideoAutoLoaded(placementId);
                }
            });
        }
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        LOCAL_EXTRA.put(placementId, new HashMap<>(localExtra));
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        if (!READY.contains(placementId)) {
            return Collections.emptyList();
        }
        // This stub returns one entry with an empty scenario and eCPM 0 whenever the placement is
        // ready, unlike the SDK, which lists the ads actually cached with their network and price.
        List<ATAdInfo> caches = new ArrayList<>();
        caches.add(new ATAdInfo(placementId, "", 0));
        return caches;
    }

    public static void show(Activity activity, String placementId, String scenarioId, ATRewardVideoAutoEventListener eventListener) {
        if (!READY.contains(placementId)) {
            return;
        }
        ATAdInfo info = new ATAdInfo(placementId, scenarioId, 0);
        post(() -> eventListener.onRewardedVideoAdPlayStart(info));
        post(() -> eventListener.onRewardedVideoAdPlayEnd(info));
        post(() -> eventListener.onReward(info));
        post(() -> eventListener.onRewardedVideoAdClosed(info));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
