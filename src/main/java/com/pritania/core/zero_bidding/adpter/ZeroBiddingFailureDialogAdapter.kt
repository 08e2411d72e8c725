/*
 * Shows a single-select list of out-bidding product names in which one row at a time is
 * highlighted. Each bind lets the base adapter fill the text through convert, then picks the
 * background by comparing the row with mPosition. A click stores the new position, redraws every
 * row and only then tells the registered Listener.
 */
package com.pritania.core.zero_bidding.adpter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener

class ZeroBiddingFailureDialogAdapter : BaseQuickAdapter<OutBiddingInfo.OutBiddingInfoBean, BaseViewHolder>
    (R.layout.item_zero_bidding_list_product_name), LoadMoreModule {
    /**
     * Index of the highlighted row; starting at 0 highlights the first row before any click, and
     * it is not checked against the list size.
     */
    private var mPosition = 0

    interface Listener {
        fun itemChange(position: Int)
    }

    private var listener: Listener? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val tvContent = holder.getView<TextView>(R.id.tv_zero_bidding_product_name)
        if (mPosition != position) {
            tvContent?.setBackgroundResource(R.drawable.shape_bidding_black)
        } else {
            tvContent?.setBackgroundResource(R.drawable.shape_bidding_black_light)
        }
        tvContent?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The position captured at bind time becomes the selection, and
                // notifyDataSetChanged rebinds all rows so the previous one drops back to the dark
                // background.
                mPosition = position
                notifyDataSetChanged()
                listener?.itemChange(position)
            }

        })

    }

    override fun convert(holder: BaseViewHolder, item: OutBiddingInfo.OutBiddingInfoBean) {
        val tvName = holder.getView<TextView>(R.id.tv_zero_bidding_product_name)
        tvName?.text = item.productName
    }

    fun setListener(mListener: Listener?) {
        this.listener = mListener
    }
}
