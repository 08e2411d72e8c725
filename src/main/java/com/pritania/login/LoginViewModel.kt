/*
 * Runs the login call for a third-party or guest account and reports the outcome through the
 * isLogin LiveData. login builds the parameters with LoginUtil from the application context, shows
 * a loading dialog on the caller's context, and posts them to app/appLogin. The callback closes
 * the dialog on every path. On success it saves the user info, token, score and activity,
 * refreshes the application's score and active values, and then sets isLogin to true. Failures
 * show a toast, and a request error also sets isLogin to false.
 */
package com.pritania.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.silas.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.cache.user.SpUser
import com.pritania.cache.user.UserInfoEntity
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.LoginBean
import com.pritania.http.MyHttpUtil
import com.pritania.http.Result
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.http.ClassCallBack
import kotlinx.coroutines.launch
import okhttp3.Call

class LoginViewModel : ViewModel() {
    /**
     * Observers get true only after all cached values are saved. They get false on a request error
     * or on an exception thrown while the request is being set up. A server-side rejection shows a
     * toast but leaves the value unchanged.
     */
    var isLogin = MutableLiveData<Boolean>()
    fun login(entity: ThreePlatformUserInfoEntity, context: Context) {
        viewModelScope.launch {
            try {
                val appContext = MyApplication.getAppContext()
                val loginParameter = LoginUtil.getLoginParameter(entity, appContext)
                val dialog = LoadingDialog(context)
                dialog.show()
                MyHttpUtil.post("app/appLogin", loginParameter)
                    .execute(object : ClassCallBack<Result<LoginBean>>() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            dialog.cancel()
                            ToastUtil.show("登录失败，请重试")
                            isLogin.setValue(false)
                        }

                        override fun onResponse(response: Result<LoginBean>?, id: Int) {
                            dialog.cancel()
                            // Success needs resultCode 1 and a non-null body. For example, code 1
                            // with a null body falls through to the message toast, or to the
                            // generic toast when resultMsg is empty.
                            if (response != null && response.resultCode == 1 && response.resultBody != null) {
                                val body = response.resultBody!!
                                // The avatar and platform are taken from the local entity, not the
                                // response, while the uid, registration time, name and phone come
                                // from the body.
                                SpUser.saveUserInfo(
                                    UserInfoEntity(body.uid,
                                        body.regTime,
                                        body.name,
                                        body.telephone,
                                        entity.iconUrl,
                                        entity.loginPlatform)
                                )
                                SpToken.saveToken(body.token)
                                SpScore.saveScore(body.integral)
                                SpActive.saveActive(body.activity)
                                MyApplication.updateScore()
                                MyApplication.updateActive()
                                isLogin.setValue(true)
                                // Guest logins skip both the registration event report and the
                                // authorization event report.
                                if (entity.loginPlatform !== LoginPlatform.Tourist) {
                                    TtEventReportHelper.apiReport(context,
                                        TtEventEnum.REGISTER)
                                    TtEventReportHelper.apiReport(context,
                                        TtEventEnum.ThreePlatformAuthLogin)
                                }
                            } else if (response != null && !TextUtils.isEmpty(response.resultMsg)) {
                                ToastUtil.show(response.resultMsg)
                            } else {
                                ToastUtil.show("登录失败，请重试")
                            }
                            dialog.cancel()
                        }
                    })
            } catch (e: Exception) {
                isLogin.value = false
            }
        }
    }
}
