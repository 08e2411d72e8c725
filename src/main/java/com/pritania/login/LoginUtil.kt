/*
 * Builds the parameter map for the login request from a third-party user entity plus device and
 * channel data. The entity supplies the id, name and avatar URL, and its platform is mapped to a
 * numeric type code. The app id comes from the config singleton, and channel values come from
 * ChannelHelper. Each device identifier is read in its own try block, so a failure on one only
 * skips that key, and empty values are left out rather than sent blank.
 */
package com.pritania.login

import android.content.Context
import android.text.TextUtils
import com.silas.umeng.OaidHelper
import com.pritania.config.ConfigManager
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.UuidHelper

/**
 * 登录请求参数拼接工具类
 */
object LoginUtil {
    fun getLoginParameter(
        entity: ThreePlatformUserInfoEntity,
        context: Context
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["wxId"] = entity.id
        params["name"] = entity.name//用户昵称
        params["imgUrl"] = entity.iconUrl
        // Platforms other than the three listed add nothing here, so the map then has no "type"
        // entry at all.
        when (entity.loginPlatform) {
            //登录，1为微信  2为qq 3为游客登录
            LoginPlatform.Wechat -> params["type"] = "1"
            LoginPlatform.QQ -> params["type"] = "2"
            LoginPlatform.Tourist -> params["type"] = "3"
            else -> {}
        }
        params["appId"] = ConfigManager.getInstance().AD_ID
        params["channel"] = ChannelHelper.getChannel(context)//渠道号
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            params["childChannel"] = ChannelHelper.getSubChannel(context)//子渠道号
        }
        try {
            val imie: String = UuidHelper.getIMIEStatus(context)
            if (!TextUtils.isEmpty(imie)) {
                // The raw identifier is never put in the map; only its MD5 digest is sent, under
                // the imei key.
                val md5 = MD5.getMd5(imie)
                params["imei"] = md5
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val oaid = OaidHelper.getOaid(context)
            if (!TextUtils.isEmpty(oaid)) {
                params["oaid"] = oaid//用户唯一识别码
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val androidId = UuidHelper.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                params["androidId"] = androidId/*android id*/
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        params["brand"] = UuidHelper.getDeviceBrand()//手机品牌
        params["model"] = UuidHelper.getDeviceModel()//手机型号
        params["version"] = UuidHelper.getSystemVersion()//系统版本

        return params
    }
}
