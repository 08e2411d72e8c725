// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the banner view. It stays an empty
// FrameLayout; loadAd() reports onBannerLoaded then onBannerShow on the main looper. No network.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ATBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra.clear();
        this.localExtra.putAll(localExtra);
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(placementId, "", 0));
            }
        });
    }
}
