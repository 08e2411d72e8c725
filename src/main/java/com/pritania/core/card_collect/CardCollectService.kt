/*
 * Retrofit interface for the collect-card gift list; the suspend method must be called from a
 * coroutine and returns the Result2 wrapper.
 */
package com.pritania.core.card_collect

import com.pritania.model.bean.CardBean
import com.sw.basiclib.http.Result2
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CardCollectService {

    /**
     * 集卡礼包列表
     */
    @GET("card/get_cache_cards")
    suspend fun getCardCollectList(@QueryMap map: HashMap<String, Any>): Result2<List<CardBean.Data>>
}
