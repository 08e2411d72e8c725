// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: an interstitial ad. No network: load()
// fills the placement's cache and reports onInterstitialAdLoaded; show() reports onInterstitialAdShow then
// onInterstitialAdClose. Every callback comes on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATInterstitial {

    private static final String TAG = "ATInterstitial";

    /** The cache is per placement, shared by every ATInterstitial of that placement. */
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /** A load that finds the cache filled reports loaded without filling it again. */
    public void load() {
        boolean cached = READY.contains(placementId);
        handler.post(() -> {
            if (!cached) {
                READY.add(placementId);
            }
            if (listener != null) {
                listener.onInterstitialAdLoaded();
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
        ATAdInfo info = new ATAdInfo(placementId, scenarioId, 0);
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(info);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
