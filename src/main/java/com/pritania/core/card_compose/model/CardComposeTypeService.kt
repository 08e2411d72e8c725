/*
 * Retrofit interface for the album's card categories; the suspend call returns a Result wrapper
 * that CardComposeTypeModel checks for code 1.
 */
package com.pritania.core.card_compose.model

import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.http.Result
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CardComposeTypeService {

    /**
     * 图鉴的卡片分类
     */
    @GET("app/getCardType")
    suspend fun getCardType(@QueryMap map: HashMap<String, Any>): Result<List<CardComposeType>>
}
