/*
 * Binds each ExchangeOrderBean to a row showing its image, its name, a reminder label with a red
 * dot, and a shipping-status text. The status shown comes from a per-order value kept in
 * SpZeroBiddingExchange and keyed by item.num. The first time a num is seen, its server status is
 * stored and shown. Later binds show the stored value, unless the server reports 6. updateStatus
 * turns the codes into label text and controls whether the reminder label is visible.
 */
package com.pritania.core.zero_bidding.exchange

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.util.ImageUtils

class ExchangeBiddingListAdapter :
    BaseQuickAdapter<NewExchangeOrderList.ExchangeOrderBean, BaseViewHolder>(R.layout.item_exchange_bidding_list) {
    override fun convert(holder: BaseViewHolder, item: NewExchangeOrderList.ExchangeOrderBean) {
        val goodContentImage = holder.getView<ImageView>(R.id.iv_goods_content_exchange)
        val goodState = holder.getView<TextView>(R.id.tv_goods_content_state)
        val goodName = holder.getView<TextView>(R.id.tv_goods_name)
        val receiveTip = holder.getView<ImageView>(R.id.iv_goods_content_state)
        val goodStateText = holder.getView<TextView>(R.id.tv_good_session_exchange)
        val redPoint = holder.getView<TextView>(R.id.tv_exchange_list_red_point)

        ImageUtils.loadImg(goodContentImage, item.img)
        goodName.text = item.name
        // canSprint true shows "可催单" in the green colour with the red dot visible; false shows
        // "已催单" in grey and hides the dot.
        if (item.canSprint) {
            goodState.text = "可催单"
            goodState.setTextColor(context.resources.getColor(R.color.color_1EFF62))
            redPoint.visibility = View.VISIBLE
        } else {
            goodState.text = "已催单"
            goodState.setTextColor(R.color.grey_EBE8E8)
            goodState.setTextColor(context.resources.getColor(R.color.grey_EBE8E8))
            redPoint.visibility = View.GONE
        }
        var exchangeStatus: Int
        // A result of -1 is treated as nothing stored for this num, so the server status is saved
        // and displayed as is.
        if (SpZeroBiddingExchange.getExchangeStatus(item.num) == -1) {
            SpZeroBiddingExchange.saveExchangeStatus(item.num, item.status)
            updateStatus(goodStateText, goodState, item.status)
        } else {
            // Example: stored 2 and server 5 shows the text for 2; server 6 overrides any stored
            // value and shows "已发货". The stored value is not updated in this branch.
            exchangeStatus = item.status
            if (exchangeStatus != 6) {
                exchangeStatus = SpZeroBiddingExchange.getExchangeStatus(item.num)
            }
            updateStatus(goodStateText, goodState, exchangeStatus)
        }
    }

    private fun updateStatus(goodStateText: TextView, goodState: TextView, status: Int) {
        // Codes 3 and 4 give the same text. Any code outside 1 to 6 leaves both views as they
        // were, which on a recycled holder means the previous row's values.
        when (status) {
            1 -> {
                goodStateText.text = "信息录入中"
                goodState.visibility = View.VISIBLE
            }
            2 -> {
                goodStateText.text = "信息核对中"
                goodState.visibility = View.VISIBLE
            }
            3 -> {
                goodStateText.text = "备货中"
                goodState.visibility = View.VISIBLE
            }
            4 -> {
                goodStateText.text = "备货中"
                goodState.visibility = View.VISIBLE
            }
            5 -> {
                goodStateText.text = "发货中"
                goodState.visibility = View.VISIBLE
            }
            6 -> {
                goodStateText.text = "已发货"
                // Only status 6 hides the reminder label; each other listed code sets it visible
                // again, which restores it on recycled rows.
                goodState.visibility = View.GONE
            }
        }
    }
}
