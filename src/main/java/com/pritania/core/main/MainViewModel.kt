/*
 * Each public method launches the same-named top-level request function in viewModelScope. The
 * imports alias those functions because, inside the class, an unqualified call would resolve to
 * the member itself.
 */
package com.pritania.core.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.pritania.core.main.getCommonConfig as requestCommonConfig
import com.pritania.core.main.getWaterfallFlowGroup as requestWaterfallFlowGroup

class MainViewModel : ViewModel() {

    fun getCommonConfig() {
        viewModelScope.launch {
            requestCommonConfig()
        }
    }

    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            requestWaterfallFlowGroup()
        }
    }
}
