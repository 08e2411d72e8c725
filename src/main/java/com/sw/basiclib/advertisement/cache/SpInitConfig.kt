/*
 * Keeps an OpenAdBean as Gson JSON under one MMKV key and reads it back, falling back to a new
 * OpenAdBean when nothing is stored. Each flag helper re-reads and re-parses the stored JSON on
 * every call, and closeTopOn writes the changed bean back through saveInitConfig.
 */
package com.sw.basiclib.advertisement.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.entity.DiyAutoRewardBean
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.MmkvHelper

/** 初始化配置的MMKV缓存操作类  */
object SpInitConfig {
    private const val INIT_CONFIG = "init_config"
    private val mGson = Gson()

    @JvmStatic
    fun saveInitConfig(openAdBean: OpenAdBean) {
        val json: String = mGson.toJson(openAdBean)
        MmkvHelper.getMmkv()
            .encode(INIT_CONFIG, json)
    }

    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        // The empty default makes a missing key come back as an empty string, which the isEmpty
        // check treats the same as null.
        val json: String? =
            MmkvHelper.getMmkv().decodeString(INIT_CONFIG, "")
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, OpenAdBean::class.java)
        }
        return OpenAdBean()
    }

    @JvmStatic
    fun openTopOn(): Boolean {
        // A Gson parse error from malformed stored JSON is caught here and reported as false.
        try {
            if (getInitConfig() != null) {
                return getInitConfig().isOpenTopOn
            }
        } catch (e: Exception) {
        }
        return false
    }

    @JvmStatic
    fun closeTopOn() {
        if (getInitConfig() != null) {
            // setOpenTopOn returns the bean that is then saved; with no try block here, a parse
            // error reaches the caller.
            val bean = getInitConfig().setOpenTopOn(false)
            saveInitConfig(bean)
        }
    }

    @JvmStatic
    fun openDiyAutoReward(): Boolean {
        try {
            // Returns true only when the stored list exists and holds at least one entry.
            if (getInitConfig() != null && getInitConfig().adList != null) {
                val adList: List<DiyAutoRewardBean> = getInitConfig().adList
                if (adList.isNotEmpty()) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
