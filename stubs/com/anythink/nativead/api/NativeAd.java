// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: one loaded native (info-flow) ad. It has
// no creative: rendering puts an empty View of a small fixed height into the container.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {

    private final ATAdInfo adInfo;
    private ATNativeDislikeListener dislikeListener;
    private View adView;
    private ATNativeAdView preparedView;

    public NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = new View(view.getContext());
        int height = Math.round(60 * view.getResources().getDisplayMetrics().density);
        view.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public void prepare(ATNativeAdView view, FrameLayout.LayoutParams layoutParams) {
        preparedView = view;
    }

    public void destory() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        preparedView = null;
        dislikeListener = null;
    }
}
