/*
 * Loads the card collection list from CardCollectService into cardCollectResult. A code other than
 * 1, missing data or any exception sets it to null instead.
 */
package com.pritania.core.card_collect

import com.pritania.http.RetrofitUtils

import java.util.HashMap

suspend fun CardCollectViewModel.getCardCollectRequest(map: HashMap<String, Any>) {
    run {
        try {
            val result = RetrofitUtils.getService(CardCollectService::class.java).getCardCollectList(map)
            if (result?.code == 1 && result.data != null) {
                cardCollectResult.value = result.data
            } else {
                cardCollectResult.value = null
            }
        } catch (e: Exception) {
            cardCollectResult.value = null
        }
    }
}
