/*
 * Asks the server whether an update exists and passes any answer to the UI. getVersionInfo
 * launches a coroutine in viewModelScope that builds the request map and calls UpdateService. On
 * resultCode 1 with a body, it runs UpdateHelper and then publishes the body to updateResult. Any
 * exception is swallowed, so a failure leaves updateResult unchanged.
 */
package com.pritania.core.update

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.BaseActivity
import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch

class UpdateViewModel : ViewModel() {

    val updateResult = MutableLiveData<UpdateBean?>()

    fun getVersionInfo(activity: BaseActivity) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
                // childChannel is added only when the sub-channel is non-empty.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
                    map["childChannel"] = ChannelHelper.getSubChannel(MyApplication.getAppContext())
                }
                map["appId"] = ConfigManager.getInstance().getAD_ID()
                map["version"] = AppUtils.getVersionCode(activity).toInt()
                val libVersion = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()
                val response = RetrofitUtils.getService(UpdateService::class.java).getVersionInfo(map)
                // Any other result code, or a null body, publishes nothing.
                if (response.resultCode == 1) {
                    response.resultBody?.let {
                        UpdateHelper(activity).update(it)
                        // The value is assigned directly because viewModelScope runs on the main
                        // thread by default.
                        updateResult.value = response.resultBody
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
