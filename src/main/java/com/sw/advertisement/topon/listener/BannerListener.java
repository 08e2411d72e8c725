/*
 * Relays banner events from the AnyThink SDK to a BaseAdCallBack, and hides the banner's container
 * when the ad fails or is closed. Load, auto-refresh, deeplink and download-confirm events are
 * ignored, so the container's visibility changes only on failure or close.
 */
package com.sw.advertisement.topon.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;

/**
 * Banner监听
 */
public class BannerListener implements ATBannerExListener {

    private BaseAdCallBack mCallBack;
    private ViewGroup mContainer;

    /**
     * Either argument may be null, because every handler checks before use.
     */
    public BannerListener(ViewGroup container, BaseAdCallBack callBack) {
        mContainer = container;
        mCallBack = callBack;
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailed(AdError adError) {
        // Reports the SDK's full error text. Setting the container to GONE then removes it from
        // layout, so no empty banner space is left.
        if (mCallBack != null) {
            mCallBack.onError(adError.getFullErrorInfo());
        }
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        if (mCallBack != null) {
            mCallBack.onAdClicked();
        }
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        if (mCallBack != null) {
            mCallBack.onAdShow();
        }
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        // Closing the banner hides the container but sends no callback.
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }

    @Override
    public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }
}
