/*
 * Fetches the welfare type tabs for the index screen and publishes them on welfareTypeResult.
 * Constant.IS_SKIN picks which of the two IndexService endpoints is called. When ads are off, tabs
 * whose titles match listed keywords are removed before the list is posted. A failed reply or an
 * exception posts null.
 */
package com.pritania.core.index

import com.pritania.MyApplication
import com.pritania.config.Constant
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper

import java.util.HashMap

suspend fun IndexViewModel.getWelfareTypeRequest(map: HashMap<String, Any>) {
    run {
        try {
            val result = if (Constant.IS_SKIN) {
                RetrofitUtils.getService(IndexService::class.java).getSkinWelfareType(map)
            } else {
                RetrofitUtils.getService(IndexService::class.java).getEntityWelfareType(map)
            }
            // Only resultCode 1 with a non-null body and list counts as success; every other reply
            // posts null.
            if (result?.resultCode == 1 && result.resultBody != null && result.resultBody.list != null) {
                val welfareTabList = result.resultBody.list

                val context = MyApplication.getAppContext()
                ChannelHelper.getChannel(context)
                if (!AdConfig.OPEN_AD) {
                    // Walks the indices from last to first so removeAt(i) only shifts items
                    // already checked; with three tabs, removing index 2 leaves indices 0 and 1 in
                    // place for the next steps.
                    for (i in welfareTabList.indices.reversed()) {
                        val title = welfareTabList[i].title
                        if (title.contains("点券") || title.contains("手机") || title.contains("电脑") || title.contains("推荐")) {
                            welfareTabList.removeAt(i)
                        } else if (title.contains("热门")
                            || title.contains("王者")
                            || title.contains("和平精英")
                            || title.contains("原神")
                            || title.contains("QQ")
                            || title.contains("金铲铲")
                            || title.contains("英雄")
                            || title.contains("穿越")
                            || title.contains("吃鸡")
                            || title.contains("迷你")
                        ) {
                            welfareTabList.removeAt(i)
                        }
                    }
                }
                welfareTypeResult.value = welfareTabList
            } else {
                welfareTypeResult.value = null
            }
        } catch (e: Exception) {
            welfareTypeResult.value = null
        }
    }
}
