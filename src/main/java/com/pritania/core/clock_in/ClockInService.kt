/*
 * Retrofit interface for the skins offered by the ten-day sign-in; call it from a coroutine.
 */
package com.pritania.core.clock_in

import com.pritania.entity.ClockInBean
import com.sw.basiclib.http.Result2
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ClockInService {

    /**
     * 十日连签可选的皮肤
     */
    @GET("daka/get_cache_pifu")
    suspend fun getClockInList(@QueryMap map: HashMap<String, Any>): Result2<List<ClockInBean>>
}
