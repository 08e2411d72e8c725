/*
 * Exposes the collect-card list to observers through cardCollectResult; getCardCollect runs
 * getCardCollectRequest with the query map in viewModelScope, so the work is cancelled when the
 * ViewModel is cleared.
 */
package com.pritania.core.card_collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.model.bean.CardBean
import kotlinx.coroutines.launch

class CardCollectViewModel : ViewModel() {

    val cardCollectResult = MutableLiveData<List<CardBean.Data>?>()

    fun getCardCollect(map: HashMap<String, Any>) {
        viewModelScope.launch {
            getCardCollectRequest(map)
        }
    }
}
