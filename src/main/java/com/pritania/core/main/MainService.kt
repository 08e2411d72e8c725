/*
 * Retrofit endpoints for the main screen. Each one POSTs the caller's map as the request body and
 * suspends until the wrapped Result arrives.
 */
package com.pritania.core.main

import com.pritania.http.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface MainService {

    /**
     * 获取通用配置
     */
    @POST("config/getCommonConfig")
    suspend fun getCommonConfig(@Body map: MutableMap<String, Any>): Result<CommonConfigBean>

    /**
     * 获取瀑布流组
     */
    @POST("app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(@Body map: MutableMap<String, Any>): Result<WaterfallFlowGroupListBean>
}
