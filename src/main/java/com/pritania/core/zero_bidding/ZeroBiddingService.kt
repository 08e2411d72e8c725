/*
 * Retrofit suspend endpoints for the bidding status lookups: outbid bids, won bids and bidding
 * exchange orders. Each is a GET that sends the user token in a "token" header and returns its
 * payload wrapped in Result, so each must be called from a coroutine.
 */
package com.pritania.core.zero_bidding

import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList
import com.pritania.http.Result
import retrofit2.http.GET
import retrofit2.http.Header

interface ZeroBiddingService {

    /**
     * 被超过（出局）的竞价
     */
    @GET("app/getOutBiddingInfo")
    suspend fun getOutBiddingInfo(@Header("token") token: String): Result<OutBiddingInfo>

    /**
     * 竞价成功记录
     */
    @GET("app/getBiddingSuccessList")
    suspend fun getBiddingSuccess(@Header("token") token: String): Result<ZeroBiddingSuccess>

    /**
     * 我的竞价兑换订单
     */
    @GET("app/getNewExchangeOrderList")
    suspend fun getBiddingList(@Header("token") token: String): Result<NewExchangeOrderList>
}
