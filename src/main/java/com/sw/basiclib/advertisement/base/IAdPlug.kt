/*
 * Declares the contract an ad-network plug-in fulfils: a one-time init with app credentials, then
 * one show or load call per ad format, each reporting through its own callback type, and release
 * calls per format. Callers pass an Activity or Context plus ad position ids, and defaults fill
 * the optional ids, flags and sizes.
 */
package com.sw.basiclib.advertisement.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack

interface IAdPlug {

    fun init(context: Context, adAppId: String, adAppKey: String = "")

    fun showSplashAd(
        context: Activity,
        adPosId: String,
        adAppId: String = "",
        defaultSplashConfig: String = "",
        adContainer: ViewGroup,
        callBack: SplashAdCallBack
    )

    /**
     * Needs both a reward-video and an interstitial position id, and shares its callback type with
     * showInsertFullAd.
     */
    fun showRewardVideoAd(
        context: Activity,
        rewardVideoAdPosId: String,
        interstitialAdPosId: String,
        scenarioId: String = "",
        callBack: RewardVideoAdCallBack
    )

    /**
     * Both the container and the callback may be null here, and the size defaults to 300 by 180.
     */
    fun loadInfoFlowAd(
        context: Context,
        adPosId: String,
        container: ViewGroup? = null,
        callBack: InfoFlowAdCallBack?,
        width: Int = 300,
        height: Int = 180
    )

    fun showInsertFullAd(
        context: Activity,
        adPosId: String,
        callBack: RewardVideoAdCallBack?,
        fromRewardVideo: Boolean = false,
        reportEcpm: Boolean = false,
        halfInsert: Boolean = true
    )

    fun showBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack?,
    )

    fun release()

    fun releaseRewardVideoAd()

    fun releaseInfoFlowAd()

    fun releaseInsertAd()

    fun releaseBannerAd()
}
