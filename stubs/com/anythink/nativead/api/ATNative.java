// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the native (info-flow) ad loader. No
// network: makeAdRequest() fills this loader's cache with one ad and reports onNativeAdLoaded on the main
// looper; getNativeAd takes it out.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashMap;
import java.util.Map;

public class ATNative {

    private static final String TAG = "ATNative";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra.clear();
        this.localExtra.putAll(localExtra);
    }

    public void makeAdRequest() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public NativeAd getNativeAd(String scenarioId) {
        if (!ready) {
            return null;
        }
        ready = false;
        return new NativeAd(new ATAdInfo(placementId, scenarioId, 0));
    }
}
