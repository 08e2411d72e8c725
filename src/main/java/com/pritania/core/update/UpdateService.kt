/*
 * Retrofit endpoint that posts a parameter map and returns the app's update info wrapped in
 * Result.
 */
package com.pritania.core.update

import com.pritania.http.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface  UpdateService {

    /**
     *检查APP是否更新
     */
    @POST("app/getVersionInfo")
    suspend fun getVersionInfo(@Body map: HashMap<String, Any>): Result<UpdateBean>

}
