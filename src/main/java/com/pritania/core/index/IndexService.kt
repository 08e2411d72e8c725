/*
 * Retrofit GET calls for the entity and skin welfare type lists; each sends the map as query
 * parameters.
 */
package com.pritania.core.index

import com.pritania.entity.TypeListBean
import com.pritania.http.Result

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface IndexService {

    /**
     * 432000 seconds is five days of allowed cache reuse.
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getIntegralCacheType")
    suspend fun getEntityWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>

    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinIntegralCacheType")
    suspend fun getSkinWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>
}
