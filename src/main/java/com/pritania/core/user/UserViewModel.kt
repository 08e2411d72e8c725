/*
 * Runs the account requests of the binding and recovery screens in viewModelScope, each sending
 * the stored token as a header, and posts the outcome to its own LiveData for the screen to
 * observe. Only a resultCode of 1 counts as success. The third-party lookup and the migration send
 * the login parameters of the authorised identity, so the server resolves the same account that a
 * login with it would.
 */
package com.pritania.core.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.http.RetrofitUtils
import com.pritania.login.LoginUtil
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.util.DeviceUtils
import kotlinx.coroutines.launch

/**
 * 账号绑定与找回：each result is null (migrate: false) when the request fails.
 */
class UserViewModel : ViewModel() {

    val accountInfoResult = MutableLiveData<AccountBean?>()
    val thirdAccountResult = MutableLiveData<AccountBean?>()
    val migrateAccountResult = MutableLiveData<Boolean>()
    val getLostInfoResult = MutableLiveData<List<FindBackAccountBean.Item>?>()

    /**
     * A getter, so RetrofitUtils.getService runs again on each access instead of being stored
     * once.
     */
    private val service get() = RetrofitUtils.getService(UserService::class.java)

    fun getAccountInfo() {
        viewModelScope.launch {
            try {
                val result = service.getAccountInfo(SpToken.getToken(), HashMap())
                // Assigning value directly works because viewModelScope runs on the main
                // dispatcher.
                accountInfoResult.value = if (result.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                accountInfoResult.value = null
            }
        }
    }

    /**
     * The third-party account is named by the same fields as its login.
     */
    fun getThirdAccountInfo(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                // The parameter map is built inside try, so a failure while reading it also posts
                // null.
                val map = LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())
                val result = service.getThirdAccountInfo(SpToken.getToken(), map)
                thirdAccountResult.value = if (result.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                thirdAccountResult.value = null
            }
        }
    }

    fun migrateAccount(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                val map = LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())
                val result = service.migrateAccount(SpToken.getToken(), map)
                // Only the success flag is kept; the reply body is not read.
                migrateAccountResult.value = result.resultCode == 1
            } catch (e: Exception) {
                migrateAccountResult.value = false
            }
        }
    }

    /**
     * Tourist accounts log in with the device id as wxId, so the device id finds them.
     */
    fun getLostInfo(context: Context) {
        viewModelScope.launch {
            try {
                // The body holds only wxId, as the device id, with no other fields.
                val map = HashMap<String, String>()
                map["wxId"] = DeviceUtils.getDeviceId(context)
                val result = service.getLostInfo(SpToken.getToken(), map)
                getLostInfoResult.value = if (result.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                getLostInfoResult.value = null
            }
        }
    }
}
