package com.pritania.core.user

import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * None of these paths is in HttpAPI or elsewhere in the code: each is HttpAPI.URL_APP ("app/")
 * followed by the view-model method's name.
 */
interface UserService {

    /**
     * 当前账号的金币、活跃度、兑换记录数
     */
    @POST("app/getAccountInfo")
    suspend fun getAccountInfo(@Header("token") token: String, @Body map: HashMap<String, String>): Result<AccountBean>

    /**
     * 三方账号（登录参数确定）已有的数据
     */
    @POST("app/getThirdAccountInfo")
    suspend fun getThirdAccountInfo(@Header("token") token: String, @Body map: HashMap<String, String>): Result<AccountBean>

    /**
     * 把当前账号的数据迁移到三方账号
     */
    @POST("app/migrateAccount")
    suspend fun migrateAccount(@Header("token") token: String, @Body map: HashMap<String, String>): Result<Any>

    /**
     * 本机用过的游客账号
     */
    @POST("app/getLostInfo")
    suspend fun getLostInfo(@Header("token") token: String, @Body map: HashMap<String, String>): Result<List<FindBackAccountBean.Item>>
}
