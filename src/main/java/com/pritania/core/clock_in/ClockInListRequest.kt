/*
 * Loads the clock-in list from ClockInService into clockInResult, which is set to null whenever
 * the reply lacks code 1 or data, or the call throws.
 */
package com.pritania.core.clock_in

import com.pritania.http.RetrofitUtils

import java.util.HashMap

suspend fun ClockInViewModel.getClockInListRequest(map: HashMap<String, Any>) {
    run {
        try {
            val result = RetrofitUtils.getService(ClockInService::class.java).getClockInList(map)
            if (result?.code == 1 && result.data != null) {
                clockInResult.value = result.data
            } else {
                clockInResult.value = null
            }
        } catch (e: Exception) {
            clockInResult.value = null
        }
    }
}
