// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a rewarded video. No network and no
// video: load() fills the placement's cache and reports onRewardedVideoAdLoaded; show() plays the cached
// ad at once, reporting onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward and
// onRewardedVideoAdClosed. Every callback comes on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATRewardVideoAd {

    private static final String TAG = "ATRewardVideoAd";

    /** The cache is per placement, shared by every ATRewardVideoAd of that placement. */
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoExListener listener;
    private boolean showing;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra.clear();
        this.localExtra.putAll(localExtra);
    }

    /**
     * A load asked for while this ad is playing (the app preloads at play start) refills the cache
     * without a callback; otherwise the app's listener, which shows on every load callback, would play
     * ads without end, since the stand-in answers at once. A load that finds the cache filled reports
     * loaded without filling it again.
     */
    public void load() {
        if (showing) {
            READY.add(placementId);
            return;
        }
        boolean cached = READY.contains(placementId);
        handler.post(() -> {
            if (!cached) {
                READY.add(placementId);
            }
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenarioId) {
        if (!READY.remove(placementId)) {
            return;
        }
        showing = true;
        ATAdInfo info = new ATAdInfo(placementId, scenarioId, 0);
        handler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(info);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayEnd(info);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onReward(info);
            }
        });
        handler.post(() -> {
            showing = false;
            if (listener != null) {
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
