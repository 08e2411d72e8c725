/*
 * Declares Retrofit GET endpoints for welfare product lists, with one pair for the game path and
 * one for the skin path. Within each pair the two methods differ only in the Cache-Control request
 * header: five days (60*60*24*5 = 432,000 seconds) or zero.
 */
package com.pritania.core.welfare

import com.pritania.entity.WelfareProductBean
import com.pritania.http.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * Every method sends the token as a header and the map entries as query parameters, then suspends
 * until a Result wrapping a possibly null bean arrives.
 */
interface WelfareService {

    /**
     * 查询游戏福利
     */
    @GET("app/getNewIntegralActivities")
    @Headers("Cache-Control: public, max-age=${60 * 60 * 24 * 5}")
    suspend fun queryCacheEntityWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 查询皮肤福利
     */
    @GET("app/getSkinNewIntegralActivities")
    @Headers("Cache-Control: public, max-age=${60 * 60 * 24 * 5}")
    suspend fun queryCacheSkinWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 查询游戏福利
     */
    @GET("app/getNewIntegralActivities")
    @Headers("Cache-Control: public, max-age=0")
    suspend fun queryEntityWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 查询皮肤福利
     */
    @GET("app/getSkinNewIntegralActivities")
    @Headers("Cache-Control: public, max-age=0")
    suspend fun querySkinWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

}
