/*
 * Launches the welfare-type request with the caller's map in viewModelScope, so it is cancelled
 * when the view model is cleared; observers read welfareTypeResult.
 */
package com.pritania.core.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.entity.Type
import kotlinx.coroutines.launch

class IndexViewModel : ViewModel() {

    val welfareTypeResult = MutableLiveData<List<Type>?>()

    fun getWelfareType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            getWelfareTypeRequest(map)
        }
    }
}
