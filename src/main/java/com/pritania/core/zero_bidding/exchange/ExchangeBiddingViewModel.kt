/*
 * Loads the user's exchange-order list from ZeroBiddingService using the stored token and
 * publishes it through biddingListResult. Each getBiddingList call launches a coroutine in
 * viewModelScope, so the work is cancelled when the view model is cleared. A successful response
 * posts resultBody.list. Any other result code, a missing body, or a thrown exception posts null,
 * which observers must treat as a failed load.
 */
package com.pritania.core.zero_bidding.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.http.Result
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class ExchangeBiddingViewModel : ViewModel() {
    /**
     * Assigned with value from viewModelScope, whose default dispatcher is the main thread, as
     * setValue requires.
     */
    var biddingListResult: MutableLiveData<List<NewExchangeOrderList.ExchangeOrderBean>> = MutableLiveData()

    fun getBiddingList(){
        viewModelScope.launch{
            try {
                // 获取 Retrofit Service
                val service = RetrofitUtils.getService(ZeroBiddingService::class.java)
                // 获取 Token
                val token = SpToken.getToken()

                // 调用 Retrofit 请求
                val result:Result<NewExchangeOrderList> = service.getBiddingList(token)
                // Only resultCode 1 with a non-null body counts as success; every other
                // combination falls to the null branch.
                if (null != result && result.resultCode == 1 && result.resultBody != null) {
                    // 成功获取兑换列表
                    val exchangeList = result.resultBody
                    biddingListResult.value = exchangeList.list
                } else {
                    // 失败情况
                    biddingListResult.value = null
                }
            }catch (e: Exception) {
                // 异常情况处理
                biddingListResult.value = null
            }
        }
    }
}
