/*
 * Chooses the user's waterfall group label by comparing an eCPM with each stored group's lower
 * bound, and pushes that label with the channel name into ATSDK's custom map. init builds the
 * first map during SDK start-up. The two check methods replace it later through updateCustomInfo,
 * which also saves the label in SpUserValue. Groups are scanned in stored order and the first
 * match wins, so the stored order decides which label applies.
 */
package com.sw.advertisement.topon

import android.content.Context
import android.text.TextUtils
import com.anythink.core.api.ATSDK
import com.pritania.util.log.KLog
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.cache.SpUserValue
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.utils.ChannelHelper
import java.math.BigDecimal
import java.util.HashMap

object TopOnWaterfallFlowGroupHelper {

    /**
     * The lower bound is scaled by 100 before comparing. A bound of 5 gives 500, so a preEcpm of
     * 620.0 matches and that group's label is applied. If no group matches, or the list is null or
     * empty, nothing changes.
     */
    @JvmStatic
    fun checkWaterfallFlowGroup(preEcpm: Double) {
        if (SpWaterfallFlowGroup.getWaterfallFlowGroup() != null && SpWaterfallFlowGroup.getWaterfallFlowGroup().isNotEmpty()) {
            var fullUserValue = ""
            SpWaterfallFlowGroup.getWaterfallFlowGroup().forEach {
                if (BigDecimal(preEcpm.toString()) >= BigDecimal(it.getLowerBound().times(100))) {
                    fullUserValue = it.getLabelName()
                    updateCustomInfo(fullUserValue)
                    return
                }
            }
        }
    }

    /**
     * @return 是否切换成功
     */
    @JvmStatic
    fun checkNextWaterfallFlowGroup(): Boolean {
        if (SpWaterfallFlowGroup.getWaterfallFlowGroup() != null && SpWaterfallFlowGroup.getWaterfallFlowGroup().isNotEmpty()) {
            var fullUserValue = ""
            KLog.e("fuck==checkNextWaterfallFlowGroup==true")
            SpWaterfallFlowGroup.getWaterfallFlowGroup().forEach {
                if (SpUserValue.getUserValue() != it.getLabelName() && BigDecimal(SpAdShowTimes.getLastRewardCpm().toString()) >= BigDecimal(it.getLowerBound().times(100))) {
                    fullUserValue = it.getLabelName()
                    updateCustomInfo(fullUserValue)
                    return true
                }
            }
        }
        return false
    }

    /**
     * The sub-channel is appended after an underscore when present; channel "a" with sub-channel
     * "b" gives "a_b", and without a sub-channel the name is just "a".
     */
    @JvmStatic
    fun init(context: Context) {
        // When useTx2 is set, the stored label is forced to "TX2" before it is read into the map
        // below.
        if (SpUserValue.useTx2()) {
            SpUserValue.setUserValue("TX2")
        }
        val channel = ChannelHelper.getChannel(context)
        val channelName = if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            "$channel${'_'}${ChannelHelper.getSubChannel(context)}"
        } else {
            channel
        }
        val customMap = HashMap<String, Any>()
        customMap["channel"] = channelName
        customMap["uservalue"] = SpUserValue.getUserValue()
        KLog.e("fuck==UserValue==${SpUserValue.getUserValue()}")
        ATSDK.initCustomMap(customMap)
    }

    @JvmStatic
    private fun updateCustomInfo(userValue: String) {
        SpUserValue.setUserValue(userValue)
        KLog.e("fuck==updateCustomInfo==${userValue}")
        val channel = ChannelHelper.getChannel()
        val channelName = if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            "$channel${'_'}${ChannelHelper.getSubChannel()}"
        } else {
            channel
        }
        val customMap = HashMap<String, Any>()
        customMap["channel"] = channelName
        customMap["uservalue"] = userValue
        ATSDK.initCustomMap(customMap)
    }
}
