/*
 * Starts KsAdSDK with an app id and builds content pages from it; call init before
 * getKsContentPage, which needs the SDK's load manager.
 */
package com.sw.basiclib.advertisement.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import com.pritania.util.log.KLog

class KsAdPlug {
    companion object {

        @JvmStatic
        fun init(context: Context, isDebug: Boolean, ksAppId: String) {
            // Notifications are always on; only the debug flag and app id vary per caller.
            val sdkConfig =
                SdkConfig.Builder().appId(ksAppId)
                    .showNotification(true).debug(isDebug).build()
            KsAdSDK.init(context, sdkConfig)
        }

        /**
         * 需要在ks后台去配置对应的内容页
         * @param ksAdContentId 快手后台配置的id
         */
        @JvmStatic
        fun getKsContentPage(ksAdContentId: Long): KsContentPage {
            KLog.e("fuck==ksAdContentId==$ksAdContentId")
            val ksScene: KsScene = KsScene.Builder(ksAdContentId).build()
            // The !! throws NullPointerException if the SDK returns no load manager.
            val ksLoadManager: KsLoadManager = KsAdSDK.getLoadManager()!!
            return ksLoadManager.loadContentPage(ksScene)
        }
    }

}
