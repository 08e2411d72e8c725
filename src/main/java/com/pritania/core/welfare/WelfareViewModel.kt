/*
 * Loads welfare products through WelfareService and publishes them in LiveData. queryWelfareList
 * picks the skin or game endpoint by Constant.IS_SKIN and always calls the five-day-cache variant
 * first. While the shared HttpConfig.OPEN_WELFARE_CACHE flag is false, it follows with a max-age=0
 * call whose result replaces the first.
 */
package com.pritania.core.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.entity.Product
import com.pritania.entity.WelfareProductBean
import com.pritania.http.HttpConfig
import com.pritania.http.Result
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel() {

    /**
     * Observers get the product list, or null after any failure or unusable response.
     */
    val welfareList = MutableLiveData<List<Product>?>()

    fun queryWelfareList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val welfareService = RetrofitUtils.getService(WelfareService::class.java)
                var result: Result<WelfareProductBean?>
                if (Constant.IS_SKIN) {
                    result = welfareService.queryCacheSkinWelfareList(SpToken.getToken(), map)
                    // Without a cached round yet, fetch fresh data
                    if (!HttpConfig.OPEN_WELFARE_CACHE) {
                        result = welfareService.querySkinWelfareList(SpToken.getToken(), map)
                    }
                } else {
                    result = welfareService.queryCacheEntityWelfareList(SpToken.getToken(), map)
                    // Same flag check as the skin branch: until a success sets the flag, each
                    // query makes two requests.
                    if (!HttpConfig.OPEN_WELFARE_CACHE) {
                        result = welfareService.queryEntityWelfareList(SpToken.getToken(), map)
                    }
                }
                val welfareProductBean = result?.resultBody
                // Success needs resultCode 1 and a non-null list, so code 1 with a null list still
                // posts null.
                if (result?.resultCode == 1 && welfareProductBean?.list != null) {
                    welfareList.value = welfareProductBean.list
                    // From here on, later queries skip the fresh request and use only the cached
                    // variant.
                    HttpConfig.OPEN_WELFARE_CACHE = true
                } else {
                    welfareList.value = null
                }
            } catch (e: Exception) {
                // An exception from either request posts null, even when the first request
                // succeeded.
                welfareList.value = null
            }
        }
    }
}
