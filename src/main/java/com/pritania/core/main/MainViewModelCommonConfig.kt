/*
 * Requests the common config from MainService, sending the channel, the sub-channel when it is
 * non-empty, the ad app id and the version code as a string. Only a response with resultCode 1 and
 * a non-null body is used, and activityLimit is saved to SpConfig only when it is zero or more.
 * Exceptions are caught and logged, not rethrown.
 */
package com.pritania.core.main

import android.text.TextUtils

import com.pritania.MyApplication
import com.pritania.cache.config.SpConfig
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.pritania.util.log.KLog
import com.sw.basiclib.utils.ChannelHelper

import java.util.HashMap

/**
 * 获取常规配置
 */
internal suspend fun getCommonConfig() {
    try {
        val param: MutableMap<String, Any> = HashMap()
        param["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
            param["childChannel"] = ChannelHelper.getSubChannel(MyApplication.getAppContext())
        }
        param["appId"] = ConfigManager.getInstance().getAD_ID()
        param["version_code"] = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()
        val result =
            RetrofitUtils.getService(MainService::class.java).getCommonConfig(param)
        if (result != null && result.resultCode == 1 && result.resultBody != null) {
            if (result.resultBody.activityLimit >= 0) {
                SpConfig.saveNeedActive(result.resultBody.activityLimit)
            }
        }
    } catch (e: Exception) {
        KLog.e("mira==getCommonConfig==", e.message.toString())
    }
}
