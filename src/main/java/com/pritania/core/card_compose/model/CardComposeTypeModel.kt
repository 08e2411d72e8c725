/*
 * Loads the album categories into cardTypeResult: getCardType runs the suspend request in
 * viewModelScope, and result code 1 with a body publishes the list, while any other code or any
 * thrown exception publishes null. Observers cannot tell a server refusal from a network failure.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

/**
 * 图鉴分类：cardTypeResult 成功时为列表，失败时为 null
 */
class CardComposeTypeModel : ViewModel() {

    val cardTypeResult = MutableLiveData<List<CardComposeType>?>()

    fun getCardType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(CardComposeTypeService::class.java).getCardType(map)
                if (result.resultCode == 1 && result.resultBody != null) {
                    // Setting value directly is allowed because viewModelScope runs on the main
                    // thread.
                    cardTypeResult.value = result.resultBody
                } else {
                    cardTypeResult.value = null
                }
            } catch (e: Exception) {
                cardTypeResult.value = null
            }
        }
    }
}
