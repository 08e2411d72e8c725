/*
 * Stores a user-value string and a TX_2 flag through SPUtils; the value reads back as "TX" until
 * set, and setTx2 only ever writes true.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/** 用户价值的sp缓存操作类  */
object SpUserValue {
    private var USER_VALUE = "USER_VALUE"
    private var USER_VALUE_TX_2 = "USER_VALUE_TX_2"

    @JvmStatic
    fun setUserValue(value: String) {
        SPUtils.put(USER_VALUE, value)
    }

    @JvmStatic
    fun getUserValue(): String {
        return SPUtils.get(USER_VALUE, "TX") as String
    }

    @JvmStatic
    fun setTx2() {
        SPUtils.put(USER_VALUE_TX_2, true)
    }

    @JvmStatic
    fun useTx2(): Boolean {
        return SPUtils.get(USER_VALUE_TX_2, false) as Boolean
    }
}
