/*
 * Holds the sign-in skin list for observers in clockInResult; getClockInList runs
 * getClockInListRequest in viewModelScope, which cancels it when the ViewModel is cleared.
 */
package com.pritania.core.clock_in

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.entity.ClockInBean
import kotlinx.coroutines.launch

class ClockInViewModel : ViewModel() {

    val clockInResult = MutableLiveData<List<ClockInBean>?>()

    fun getClockInList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            getClockInListRequest(map)
        }
    }
}
