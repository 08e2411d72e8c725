/*
 * Holds ad-network ids as open properties that default to empty strings, for subclasses to
 * override per app. The companion fields act as process-wide switches, and @JvmField exposes them
 * to Java as plain static fields.
 */
package com.sw.basiclib.advertisement.config

import com.sw.basiclib.advertisement.cache.SpUserValue

open class AdConfig {

    open val groMoreDefaultCsjSplash = ""
    open val groMoreAppId = ""
    open val groMoreSplash = ""
    open val groMoreRewardVideo = ""
    open val groMoreInfoFlow = ""
    open val groMoreNewInsert = ""
    open val groMoreBanner = ""

    open val topOnDefaultSplashConfig = ""
    open val topOnAppId = ""
    open val topOnAppKey = ""
    open val topOnSplash = ""
    open val topOnRewardVideo = ""
    open val topOnInfoFlow = ""
    open val topOnInsert = ""
    open val topOnBanner = ""
    open val topOnRewardHalfInsert = ""
    open val topOnRewardFullInsert = ""
    open val topOnScenarioA = ""
    open val topOnScenarioB = ""
    open val topOnScenarioC = ""

    open val ksAppId = ""
    /**
     * Unlike the other ids, this is a var, and KS_AD_CONTENT_ID in the companion is a separate
     * array.
     */
    open var ksAdContentId = longArrayOf()

    open val applogAppID = ""


    companion object {
        @JvmField
        var IS_DEBUG = false
        @JvmField
        var KS_AD_CONTENT_ID = longArrayOf()
        const val AD_TIME_OUT = 3000

        @JvmField
        var OPEN_AD = true
        @JvmField
        var INVITE_FRIENDS = false

        //--------------------------远端控制广告的判断--------------------------
        @JvmField
        var OPEN_LOCAL_CONFIG = false
        @JvmField
        var OPEN_DOWNLOAD_DIALOG = true
        @JvmField
        var KS_API_ACTIVE = true
        /**
         * Read once, when the companion is first initialized, so a later setUserValue call leaves
         * this copy unchanged until it is reassigned.
         */
        @JvmField
        var USER_VALUE: String? = SpUserValue.getUserValue()
        @JvmField
        var FIRST_OPEN_APP = true

    }
}
