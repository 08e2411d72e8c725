/*
 * Enumerates the delivery modes as plain constants, with no data or behavior attached.
 */
package com.sw.basiclib.advertisement.base

/**
 * 投放模式，按cpm，LTV，LTVCount
 */
enum class TfActiveType {
    CPM, LTV_AND_COUNT, LTV
}
