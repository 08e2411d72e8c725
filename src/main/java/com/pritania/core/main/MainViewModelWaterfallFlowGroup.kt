/*
 * Requests the waterfall flow group list from MainService, using the same channel, sub-channel,
 * app id and version-code parameters as getCommonConfig. A response is used only when resultCode
 * is 1, the body is non-null and the list is non-empty; an empty or null list leaves whatever
 * SpWaterfallFlowGroup already holds. Exceptions, including request failures, are caught and
 * logged instead of being passed to the suspending caller.
 */
package com.pritania.core.main

import android.text.TextUtils

import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.pritania.util.log.KLog
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.utils.ChannelHelper

import java.util.HashMap

/**
 * 获取瀑布流组
 */
internal suspend fun getWaterfallFlowGroup() {
    try {
        val param: MutableMap<String, Any> = HashMap()
        param["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
            param["childChannel"] = ChannelHelper.getSubChannel(MyApplication.getAppContext())
        }
        param["appId"] = ConfigManager.getInstance().getAD_ID()
        param["version_code"] = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()
        val result =
            RetrofitUtils.getService(MainService::class.java).getWaterfallFlowGroup(param)
        if (result != null && result.resultCode == 1 && result.resultBody != null) {
            if (result.resultBody.list != null && result.resultBody.list.size > 0) {
                SpWaterfallFlowGroup.saveWaterfallFlowGroup(result.resultBody.list)
            }
        }
    } catch (e: Exception) {
        KLog.e("mira==getWaterfallFlowGroup==", e.message.toString())
    }
}
