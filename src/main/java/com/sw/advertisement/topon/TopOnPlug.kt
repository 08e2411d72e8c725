/*
 * Connects the IAdPlug calls to the AnyThink SDK (com.anythink packages) through one lazily
 * created instance. init configures the SDK and pushes the custom map before ATSDK.init. Each show
 * or load method builds the SDK object for a placement, attaches a listener, and either shows an
 * ad that is already cached or starts a load. Reward video and interstitial first try the SDK's
 * auto-cache, which initAutoAd fills, and fall back to a one-off ad object. Calls share three
 * pieces of state: the loading dialog handed to the reward and interstitial listeners, the
 * per-size ATNative cache, and the one native ad on screen.
 */
package com.sw.advertisement.topon

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.anythink.network.toutiao.TTATInitManager
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.splashad.api.ATSplashAd
import com.pritania.util.log.KLog
import com.sw.advertisement.topon.listener.AutoInterstitialListener
import com.sw.advertisement.topon.listener.AutoInterstitialLoadListener
import com.sw.advertisement.topon.listener.AutoRewardListener
import com.sw.advertisement.topon.listener.AutoRewardLoadListener
import com.sw.advertisement.topon.listener.BannerListener
import com.sw.advertisement.topon.listener.InterstitialListener
import com.sw.advertisement.topon.listener.RewardListener
import com.sw.advertisement.topon.listener.SplashListener
import com.sw.advertisement.topon.utils.UserDataUtil
import com.sw.basiclib.advertisement.base.IAdPlug
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.pritania.cache.user.SpUser
import com.sw.basiclib.event.anim.AnimStatusEvent
import com.pritania.event.EventBusHelper
import com.sw.basiclib.utils.AppStoreHelper
import com.pritania.util.StringUtil
import com.pritania.dialog.LoadingDialog
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class TopOnPlug private constructor() : IAdPlug {

    private val TAG = javaClass.simpleName
    /**
     * The native ad currently rendered in an info-flow container; it is kept so it can be
     * destroyed when the next ad replaces it or when releaseInfoFlowAd runs.
     */
    private var mNativeAd: NativeAd? = null

    companion object {

        //<editor-fold desc="单例模式">
        @Volatile
        private var _instance: TopOnPlug? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the second check inside the lock stops two threads that both saw
         * null from creating two instances.
         */
        @JvmStatic
        val instance: TopOnPlug
            get() {
                if (_instance == null) {
                    synchronized(TopOnPlug::class.java) {
                        if (_instance == null) {
                            _instance = TopOnPlug()
                        }
                    }
                }
                return _instance!!
            }
        //</editor-fold>
    }

    /**
     * Order matters here: the download switch, debug logging and the custom map (channel and user
     * value, set by TopOnWaterfallFlowGroupHelper.init) are all in place before ATSDK.init runs.
     */
    override fun init(context: Context, adAppId: String, adAppKey: String) {

        // For an app-store build, as AppStoreHelper reports it, direct download is switched off in
        // the toutiao network adapter.
        if (AppStoreHelper.isAppStore(context)) {
            TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        }
        ATSDK.setNetworkLogDebug(AdConfig.IS_DEBUG)
        if (AdConfig.IS_DEBUG) {
            // The integration check runs only in debug builds, together with the network debug log
            // enabled just above.
            ATSDK.integrationChecking(context)
        }
        TopOnWaterfallFlowGroupHelper.init(context)
        ATSDK.init(context, adAppId, adAppKey)
        //测试
        ATSDK.testModeDeviceInfo(context) {
            Log.i(TAG, "deviceInfo: $it")
        }
    }

    //<editor-fold desc="开屏相关">
    override fun showSplashAd(
        context: Activity,
        adPosId: String,
        adAppId: String,
        defaultSplashConfig: String,
        adContainer: ViewGroup,
        callBack: SplashAdCallBack
    ) {
        //开屏广告超时时间3秒
        val splashAd = ATSplashAd(context, adPosId, null, 3000, defaultSplashConfig)
        // The listener is attached before show or loadAd is called, so callbacks from either path
        // reach it.
        splashAd.setAdListener(
            SplashListener(
                splashAd,
                context,
                adContainer,
                callBack
            )
        )

        //开始展示
        if (splashAd.isAdReady) splashAd.show(context, adContainer) else splashAd.loadAd()
    }
    //</editor-fold>

    //<editor-fold desc="Banner相关">
    override fun showBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack?
    ) {
        // The banner spans the full screen width; for example, a 1080 px screen and height 150
        // give a 1080×150 request through the local extra and matching layout params.
        val widthPixels = context.resources.displayMetrics.widthPixels
        val mLocalMap: MutableMap<String, Any> = HashMap()
        mLocalMap["key_width"] = widthPixels
        mLocalMap["key_height"] = height
        val mBannerView = ATBannerView(context)
        mBannerView.placementId = adPosId
        mBannerView.setLocalExtra(mLocalMap)
        mBannerView.layoutParams = FrameLayout.LayoutParams(widthPixels, height)
        mBannerView.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        // Clearing the container first means each call leaves exactly one banner view in it.
        container.removeAllViews()
        container.addView(mBannerView)
        mBannerView.setBannerAdListener(
            BannerListener(
                container,
                callBack
            )
        )
        // Loading starts only after the view is attached and its listener is set.
        mBannerView.loadAd()
    }
    //</editor-fold>

    //<editor-fold desc="激励视频相关">
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * This shows the loading dialog, posts AnimStatusEvent(false), enters the scenario and
     * attaches the user id and custom data as local extras. If the auto-cache has an ad, it is
     * shown at once with AutoRewardListener. Otherwise a one-off ATRewardVideoAd is created and
     * loaded, and it is shown here only if it is ready right after load; otherwise display is left
     * to RewardListener, which holds the ad object.
     */
    override fun showRewardVideoAd(
        context: Activity,
        rewardVideoAdPosId: String,
        interstitialAdPosId: String,
        scenarioId: String,
        callBack: RewardVideoAdCallBack
    ) {
        // The dialog is built for the calling Activity and reused while that Activity asks again.
        // The same instance is passed to the listeners, which are the ones expected to dismiss it.
        if (mLoadingDialog == null || mLoadingDialog!!.ownerActivity !== context) {
            mLoadingDialog = LoadingDialog(context)
        }
        mLoadingDialog!!.show()
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
        EventBusHelper.post(AnimStatusEvent(false))


        ATRewardVideoAutoAd.entryAdScenario(rewardVideoAdPosId, scenarioId)

        // The map allows null values: when the stored uid is null, user_id is put as null. This
        // differs from initAutoAd, which skips the extras when the uid is empty.
        val map = HashMap<String, Any?>()
        val uid: String? = SpUser.getUserInfo().uid
        map["user_id"] = uid
        val data = UserDataUtil.getCustomData(context)
        map["user_custom_data"] = data
        // The extras are set on the auto placement before the ready check and show, so they are in
        // place for this display.
        ATRewardVideoAutoAd.setLocalExtra(rewardVideoAdPosId, map)

        if (ATRewardVideoAutoAd.isAdReady(rewardVideoAdPosId)) {
            val listener = AutoRewardListener(
                context, rewardVideoAdPosId, interstitialAdPosId, scenarioId, callBack, mLoadingDialog
            )
            val loadAdCaches = ATRewardVideoAutoAd.checkValidAdCaches(rewardVideoAdPosId)
            KLog.e("fuck===$loadAdCaches")
            ATRewardVideoAutoAd.show(
                context, rewardVideoAdPosId, scenarioId, listener
            )
        } else {
            // Fallback path when the auto-cache has nothing ready: a fresh ad object with its own
            // scenario entry.
            ATRewardVideoAd.entryAdScenario(rewardVideoAdPosId, scenarioId)

            val rewardVideoAd = ATRewardVideoAd(context, rewardVideoAdPosId)
            rewardVideoAd.setAdListener(
                RewardListener(
                    context, rewardVideoAdPosId, interstitialAdPosId, scenarioId, rewardVideoAd, callBack, mLoadingDialog
                )
            )
            // The same user map is applied to the one-off ad before its load.
            rewardVideoAd.setLocalExtra(map)
            rewardVideoAd.load()
            if (rewardVideoAd.isAdReady) rewardVideoAd.show(context, scenarioId)
        }
    }

    /**
     * This creates and loads a reward ad with no listener and no local extras. The object is not
     * kept, so the load call is the only effect.
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        val rewardVideoAd = ATRewardVideoAd(context, adPosId)
        rewardVideoAd.load()
    }

    /**
     * The work runs on a new background thread, so the caller returns at once. Local extras are
     * attached only when the uid is neither null nor empty, and always before the two auto-cache
     * inits, so the placements have them when caching starts.
     */
    fun initAutoAd(
        context: Context,
        placementIds: Array<String>,
        insertPosIds: Array<String>,
    ) {
        Thread {
            val uid: String? = SpUser.getUserInfo().uid
            if (!TextUtils.isEmpty(uid)) {
                val map = HashMap<String, Any?>()
                map["user_id"] = uid
                val data = UserDataUtil.getCustomData(context)
                map["user_custom_data"] = data
                placementIds.forEach {
                    ATRewardVideoAutoAd.setLocalExtra(it, map)
                }
            }

            //激励 自动缓存
            ATRewardVideoAutoAd.init(context, placementIds, AutoRewardLoadListener())

            //插屏 自动缓存
            ATInterstitialAutoAd.init(context, insertPosIds, AutoInterstitialLoadListener())
        }.start()
    }
    //</editor-fold>

    //<editor-fold desc="信息流相关">
    //缓存
    private val mNativeMap: MutableMap<String, ATNative> = ConcurrentHashMap()
    /**
     * The cache key is the placement plus "width_height", so each placement and size pair has its
     * own ATNative.
     */
    private fun initNative(context: Context, adPosId: String, width: Int, height: Int): ATNative {
        // The network listener only logs failures. Readiness is polled in loadInfoFlowAd through
        // checkAdStatus rather than signalled here.
        val nativeAd = ATNative(context, adPosId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {

            }

            override fun onNativeAdLoadFail(adError: AdError) {
                Log.e(TAG, "onNativeAdLoadFail:" + adError.fullErrorInfo)

            }

        })
        val mLocalMap: MutableMap<String, Any> = HashMap()
        mLocalMap["key_width"] = width
        mLocalMap["key_height"] = height
        mLocalMap["tt_image_height"] = 0 //穿山甲
        mLocalMap["gdtad_height"] = FrameLayout.LayoutParams.WRAP_CONTENT //广点通
        nativeAd.setLocalExtra(mLocalMap)
        mNativeMap[adPosId + "_" + StringUtil.append(width, "_", height)] = nativeAd
        return nativeAd
    }

    /**
     * This looks up or creates the ATNative for this placement and size and requests an ad. If
     * nothing is ready or no ad is returned, it hides the container and stops. The container must
     * be an ATNativeAdView. The new ad then replaces the current one, gets a close handler, is
     * rendered and prepared, and a second request refills the cache.
     */
    override fun loadInfoFlowAd(
        context: Context,
        adPosId: String,
        container: ViewGroup?,
        callBack: InfoFlowAdCallBack?,
        width: Int,
        height: Int
    ) {
        ATNative.entryAdScenario(adPosId, "")

        var atn = mNativeMap[adPosId + "_" + StringUtil.append(width, "_", height)]
        if (atn == null) { //缓存中不存在，则创建一个ATNative并加入缓存中
            atn = initNative(context, adPosId, width, height)
        }
        // The request comes before the status check. If no ad is ready yet, this call only hides
        // the container, and a later call with the same key reuses the same ATNative.
        atn.makeAdRequest()
        val adStatus = atn.checkAdStatus()
        if (!adStatus.isReady) {
            container?.visibility = View.GONE
            Log.e(TAG, "native ad is not ready")
            return
        }
        val nativeAd = atn.getNativeAd("") //获取一个广告的数据
        if (nativeAd == null) {
            container?.visibility = View.GONE
            Log.e(TAG, "native ad is empty")
            return
        }
        // When the container cannot host a native ad, the fetched ad is destroyed here because
        // nothing else holds it; the current mNativeAd stays untouched.
        val view = container as? ATNativeAdView
        if (view == null) {
            nativeAd.destory()
            Log.e(TAG, "native ad container is not an ATNativeAdView")
            return
        }
        //释放上一个广告
        if (null != mNativeAd) {
            // The previous ad is destroyed only after a usable replacement and container exist, so
            // a failed load leaves the shown ad alone.
            mNativeAd!!.destory()
        }
        mNativeAd = nativeAd
        container?.visibility = View.VISIBLE
        // Pressing the close button empties and hides the container, then destroys the current ad
        // through releaseInfoFlowAd.
        mNativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView, entity: ATAdInfo) {
                Log.i(TAG, "native ad onAdCloseButtonClick")
                container?.removeAllViews()
                container?.visibility = View.GONE
                releaseInfoFlowAd()
            }
        });
        //配置自渲染广告所需参数
        mNativeAd!!.renderAdContainer(view, null)

        //刷新广告
        atn.makeAdRequest()
        // prepare comes after renderAdContainer and binds the ad to the same view it was rendered
        // into.
        mNativeAd?.prepare(view, null)
    }

    override fun releaseInfoFlowAd() {
        mNativeAd?.destory()
    }
    //</editor-fold>

    //<editor-fold desc="插屏相关">
    override fun showInsertFullAd(
        context: Activity,
        adPosId: String,
        callBack: RewardVideoAdCallBack?,
        fromRewardVideo: Boolean,
        reportEcpm: Boolean,
        halfInsert: Boolean
    ) {
        // Same auto-cache-first pattern as reward video, with an empty scenario. mLoadingDialog is
        // passed as it stands: it stays null until showRewardVideoAd has run once.
        ATInterstitialAutoAd.entryAdScenario(adPosId, "")
        if (ATInterstitialAutoAd.isAdReady(adPosId)) {
            ATInterstitialAutoAd.show(
                context, adPosId, "", AutoInterstitialListener(
                    context, adPosId, callBack, mLoadingDialog, fromRewardVideo, reportEcpm, halfInsert)
            )
        } else {
            ATInterstitial.entryAdScenario(adPosId, "")
            val mInterstitialAuto = ATInterstitial(context, adPosId)

            mInterstitialAuto.setAdListener(
                InterstitialListener(
                    context, adPosId, mInterstitialAuto, callBack, mLoadingDialog, fromRewardVideo, reportEcpm, halfInsert
                )
            )
            // If the one-off ad is not ready, only load is called, and display depends on
            // InterstitialListener, which holds the ad object.
            if (mInterstitialAuto.isAdReady()) {
                mInterstitialAuto.show(context, "")
            } else {
              mInterstitialAuto.load()
            }
        }
    }
    //</editor-fold>

    override fun release() {

    }

    /**
     * Interstitial ad objects are local to showInsertFullAd and are not stored on this class.
     */
    override fun releaseInsertAd() {
    }

    override fun releaseRewardVideoAd() {
    }

    override fun releaseBannerAd() {
    }
}
