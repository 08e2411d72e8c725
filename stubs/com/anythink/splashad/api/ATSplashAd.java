// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a splash ad. No network: loadAd() reports
// onAdLoaded(false) and show() reports onAdShow then onAdDismiss, all on the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    /**
     * This stub ignores fetchAdTimeout and defaultAdSourceConfig, which the SDK uses as the load
     * timeout and fallback source, so a load here never times out.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "", 0);
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(info);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
    }
}
